/*
 * Builds a showcase screen in code: a six-column grid list under a colored header card with a
 * faint logo, a second image and a wallet action button layered over its top. setUp reads rv, so
 * onCreateView must already have run. setUp then takes the activity's MainViewModel, sends a
 * search action, and launches coroutines that feed view-model flows into helper collectors and add
 * spacer rows to the adapter. On each resume a scroll listener is attached after a short delay. It
 * reports the scroll offset to the view model and shows or hides the wallet item, and that
 * animation also shifts the header card and logo. Touches on the list go through a GestureDetector
 * without being consumed.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import app.action.Action2
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import app.util.dpToPx
import app.feed.holders.ItemAdapter
import app.feed.holders.SectionItem
import app.gesture.RecyclerGestureListener
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import app.sheet.ActionButtonView
import app.sheet.actionButton
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraint
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import app.util.setTintColor
import app.deeplink.DeepLinkRouter

@AndroidEntryPoint
class MainShowcaseFragment : Hilt_MainShowcaseFragment(), RecyclerView.OnItemTouchListener {

    companion object {
        /**
         * Each scroll after the skipped first one sends the vertical offset to showProgress. It
         * then grows the wallet item when the offset is 16 px or less and shrinks it otherwise.
         * For example, an offset of 40 gives forward = false, so the item shrinks unless its scale
         * is already 0.
         */
        private fun RecyclerView.attachScrollListener(view: MainShowcaseFragment) {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The first scroll callback after resuming is skipped.
                    if (!view.scrollHandled) {
                        view.scrollHandled = true
                        return
                    }
                    view.also { f ->
                        f.mViewModel.showProgress(f.rv.computeVerticalScrollOffset())
                        // computeVerticalScrollOffset returns pixels, so 16 is a pixel threshold,
                        // not dp.
                        f.animateWalletItem(f.rv.computeVerticalScrollOffset() <= 16)
                    }
                }
            })
            // Runs once as soon as the listener is attached, so the wallet item matches the
            // current offset before any scroll happens.
            view.animateWalletItem(
                view.rv.computeVerticalScrollOffset() <= 16
            )
        }

        // Scales and fades the wallet item and moves the header card and logo with the animated value.
        private fun updateAnimationFrame(
            view: MainShowcaseFragment,
            animator: ValueAnimator
        ) {
            // Runs from 0 to 1 when growing and from 1 to 0 when shrinking; it drives scale, alpha
            // and both margins together.
            val f = animator.animatedValue as Float
            view.walletItemUi.apply {
                root.scaleX = f
                root.scaleY = f
                root.alpha = f
            }

            return view.tabBarCar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                val t = (view.toolbarHeight / 2).toFloat()
                // With toolbarHeight 168, t is 84. At f = 1 the margin is -252, the same as the
                // initial layout value. At f = 0 it is -336, so the card rises by half a toolbar
                // height.
                topMargin = -(view.toolbarHeight * 1.5F).toInt() - (t * (1 - f)).toInt()
            }.also {
                view.ivLogo.updateLayoutParams<FrameLayout.LayoutParams> {
                    // For the same 168 px, the margin goes from 168 at f = 1 to 252 at f = 0. The
                    // logo moves down inside the card by exactly the amount the card moves up, so
                    // it stays still on screen.
                    topMargin = view.toolbarHeight + (view.toolbarHeight / 2 * (1 - f)).toInt()
                }
            }
        }
    }

    /**
     * Assigned while onCreateView builds the list.
     */
    lateinit var rv: RecyclerView

    /**
     * Created inside a coroutine in setUp; spanSizeLookup reads its items list.
     */
    lateinit var mAdapter: ItemAdapter

    lateinit var mViewModel: MainViewModel

    var element: Element? = null

    /**
     * Fed every touch event that reaches the list through onInterceptTouchEvent.
     */
    private lateinit var gestureDetector: GestureDetector

    lateinit var walletItemUi: ActionButtonView

    private lateinit var tabBarCar: MaterialCardView

    private lateinit var ivLogo: ImageView

    /**
     * The theme's actionBarSize in pixels, read in onCreateView before any view that sizes itself
     * from it is added.
     */
    private var toolbarHeight: Int = 0

    /**
     * Kept so onDestroyView can cancel the pairsFlow collection.
     */
    private var collectJob: Job? = null

    /**
     * Reset in onResume so the listener ignores its first callback.
     */
    private var scrollHandled = false

    /**
     * Set when an animation starts and cleared when it ends or is cancelled; while it is set,
     * animateWalletItem starts nothing.
     */
    private var animating = false

    fun updateItemName(itemName: String) {
    }

    /**
     * Opens what a showcase element links to; an element without a link opens nothing.
     */
    fun showElement(element: Element?) {
        element?.link?.let { DeepLinkRouter.routeLink(it, requireActivity()) }
    }

    override fun setUp(view: View) {
        // Scoped to the activity, so every caller in the same activity gets this same instance.
        mViewModel = ViewModelProvider(requireActivity()).get()
        gestureDetector = GestureDetector(requireContext(), RecyclerGestureListener(rv, rv, 0))
        // launchWhenCreated suspends the block while the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated {
            mViewModel.eventFlow.send(Action2.ShowSearchAction)
        }
        collectJob = lifecycleScope.launchWhenCreated {
            // collectLatest cancels the previous collector run when a new value arrives.
            mViewModel.pairsFlow.collectLatest(ShowMarkupSheetCoroutine(this@MainShowcaseFragment))
        }
        // Collection pauses whenever the fragment leaves the resumed state.
        lifecycleScope.launchWhenResumed {
            mViewModel.sliderBannerFlow.collectLatest(ImageItemCollector(this@MainShowcaseFragment))
        }
        lifecycleScope.launchWhenCreated {
            // The adapter is attached and the spacers added only after this coroutine runs, not
            // synchronously within setUp.
            mAdapter = ItemAdapter(EmptyAction, ShowcaseEventHandler(this@MainShowcaseFragment))
            rv.run {
                adapter = mAdapter
                addOnItemTouchListener(this@MainShowcaseFragment)
                // The first row is a spacer two toolbars tall, so list content starts below the
                // header card and the wallet button.
                mAdapter.addItem(
                    SectionItem.SpaceItem(
                        -.5f,
                        toolbarHeight * 2
                    )
                )
            }
            mAdapter.addItem(
                SectionItem.SpaceItem(
                    2f,
                    dpToPx(requireActivity(), 16)
                )
            )
            // These three run only once the adapter and spacers exist, because they are launched
            // from within this block.
            lifecycleScope.launchWhenCreated(ShowcaseCreatedCoroutine(this@MainShowcaseFragment))
            lifecycleScope.launchWhenResumed(ShowcaseResumedCoroutine(this@MainShowcaseFragment))
            lifecycleScope.launchWhenCreated(ShowcaseCollectorFragment(this@MainShowcaseFragment))
        }
    }

    override fun onDestroyView() {
        collectJob?.cancel()
        // Cancelling lifecycleScope's children stops every coroutine launched by this fragment,
        // while the scope stays usable when the view is created again.
        lifecycleScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    @SuppressLint("Recycle")
    private fun animateWalletItem(forward: Boolean) {
        // Stops a second animation from starting from an endpoint while another is still running.
        if (animating) return
        with(walletItemUi) {
            // Already fully shown or fully hidden in the requested direction, so nothing runs.
            if (root.scaleX == 1f && forward) return
            if (root.scaleX == 0f && !forward) return
            // Growing animates from 0 to 1 and shrinking from 1 to 0, always from an endpoint
            // rather than from the current scale.
            ValueAnimator.ofFloat(if (forward) 0f else 1f, if (forward) 1f else 0f).apply {
                duration = 200
                // This and the next two listeners each handle one callback: end clears the flag,
                // start sets it, and cancel clears it.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        animating = false
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {
                        animating = true
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {
                        animating = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {}

                })
                // Every frame applies the current value through updateAnimationFrame.
                addUpdateListener { updateAnimationFrame(this@MainShowcaseFragment, it) }
                start()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = requireContext().frameLayout {

        add(constraintLayout {

            // In right-to-left layout, start and end constraints map to the right and left sides.
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            add(recyclerView {
                rv = this
                // Six spans let a ShowCaseItem take 2 spans, giving three per row; every other
                // item takes all 6, a full row.
                layoutManager = GridLayoutManager(null, 6, RecyclerView.VERTICAL, false).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when (mAdapter.items[position]) {
                                is SectionItem.ShowCaseItem -> 2
                                is SectionItem.TextItem -> 6
                                else -> 6
                            }
                        }
                    }
                }
                isVerticalScrollBarEnabled = false
                // Together with clipToPadding = false, the 54 dp bottom padding lets the last rows
                // scroll clear of the bottom edge while still drawing inside the padding.
                setPadding(paddingLeft, paddingTop, paddingRight, dip(54))
                clipToPadding = false
            }, lParams(matchConstraint, matchConstraint) {
                startOfParent()
                endOfParent()
                topOfParent()
                bottomOfParent()
            })

            requireActivity().theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize)).apply {
                toolbarHeight =
                    getDimensionPixelSize(0, -1)
                // Recycling a TypedArray returns it to the framework's pool once it has been read.
                recycle()
            }

            // The card is three toolbars tall with its top pulled up by one and a half toolbars.
            // At 168 px it is 504 px tall and shows its lower 252 px.
            add(view<MaterialCardView> {
                tabBarCar = this
                setCardBackgroundColor(Color.parseColor("#883CF2"))
                radius = dp(48).toFloat()
                cardElevation = 0f
                add(imageView {
                    ivLogo = this
                    setImageResource(2131231286)
                    setTintColor(2131099918)
                    alpha = .1f
                }, lParams(dip(143), dip(144)) {
                    // Matches the value updateAnimationFrame sets at f = 1.
                    topMargin = toolbarHeight
                })
            }, lParams(matchConstraint, toolbarHeight * 3) {
                startOfParent()
                endOfParent()
                topToTop = PARENT_ID
                topMargin = -(toolbarHeight * 1.5f).toInt()
            })

            // Centered horizontally, 16 dp below the top, and added after the card so it draws
            // above it.
            add(imageView {
                setImageResource(2131231284)
                setTintColor(2131099918)

            }, lParams(wrapContent, wrapContent) {
                startOfParent()
                endOfParent()
                topToTop = PARENT_ID
                topMargin = dip(16)
            })

            // The wallet button sits one toolbar height from the top and from each side, and it is
            // 59 dp tall.
            add(actionButton { walletItemUi = this }.root, lParams(matchParent, dip(59)) {
                topToTop = PARENT_ID
                topMargin = toolbarHeight
                startToStart = PARENT_ID
                marginStart = toolbarHeight
                endToEnd = PARENT_ID
                marginEnd = toolbarHeight
            })
        }, lParams(matchParent, matchParent))
    }

    /**
     * Returning false means the list never hands the gesture over, so it keeps scrolling normally
     * while the detector watches the same events.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        return false
    }

    /**
     * Only called after onInterceptTouchEvent returns true, which it never does here.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    /**
     * scrollHandled is reset before the listener is attached, so the next first callback is
     * skipped. The listener is attached 100 ms later through the list's own message queue.
     */
    override fun onResume() {
        scrollHandled = false
        rv.postDelayed({ rv.attachScrollListener(this) }, 100L)
        super.onResume()
    }
}
