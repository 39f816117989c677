/*
 * Runs a three-page onboarding carousel, then sends the user on to MainActivity or AuthActivity.
 * onCreate builds every view in code and fills sliderList. It gives the list to a ViewPager2 whose
 * SliderAdapter creates one SlideFragment per Slide, and each fragment plays its Lottie animation
 * while it is the resumed page. A page-scroll callback keeps currentPosition, the title and
 * description texts and the choice between the next/back row and btnStart in step with the pager.
 * The skip and start handlers call mPresenter.setShowed(true) and openNextScreen, which picks the
 * target from isShowed(), forwards the launch extras and finishes.
 */
package ir.mimelin.android.ui.onboarding

import android.animation.Animator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import java.io.Serializable
import javax.inject.Inject
import app.inject.base.PaymentView
import app.onboarding.injection.ToggleView
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.centerText
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.linearLayout
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColor
import app.ui.createIconButton
import app.util.getContextColor
import app.util.getRegularFont
import app.util.hide
import app.util.setVisibleOrGone

@AndroidEntryPoint
class OnBoardingActivity : Hilt_OnBoardingActivity() {

    /**
     * Hilt injects this during super.onCreate, so nothing may touch it before that call; onAttach
     * in onCreate and onDetach in onDestroy bracket its use.
     */
    @Inject
    lateinit var mPresenter: ToggleView<PaymentView>

    private lateinit var viewPager: ViewPager2
    private lateinit var sliderAdapter: SliderAdapter
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var dotsIndicator: DotsIndicator
    private lateinit var btnNext: Button
    private lateinit var btnBack: Button
    private lateinit var btnStart: MaterialButton
    private lateinit var ivIgnore: MaterialButton
    /**
     * Vertical stack of pager, title and description, assigned inside the layout builder in
     * onCreate.
     */
    lateinit var contentLayout: LinearLayout
    /**
     * Holds the next and back buttons; the scroll callback hides it on the last page, where
     * btnStart shows instead.
     */
    private lateinit var frameBtn: FrameLayout

    /**
     * Order here is the page order, and updateTexts must follow the same order when it maps
     * positions to strings.
     */
    lateinit var sliderList: ArrayList<Slide>
    /**
     * Index of the shown page; the scroll callback writes it, and the next/back handlers step from
     * it before moving the pager.
     */
    private var currentPosition = 0

    /**
     * setShowed(true) runs before openNextScreen, so the isShowed() check inside openNextScreen
     * comes after this tap's write.
     */
    fun onSkipClick(view: View) {
        mPresenter.setShowed(true)
        openNextScreen()
    }

    /**
     * Here openNextScreen reads isShowed() before setShowed(true) runs, so the target depends on
     * the value stored before this tap. finish() only asks for the activity to close, so the
     * setShowed call still executes.
     */
    fun onStartClick(view: View) {
        openNextScreen()
        mPresenter.setShowed(true)
    }

    fun onNextClick(view: View) {
        // From page 1, currentPosition becomes 2 and the pager smooth-scrolls there. The scroll
        // callback then writes the position it reports back into currentPosition.
        if (currentPosition < 3) currentPosition++
        viewPager.setCurrentItem(currentPosition, true)
    }

    fun onBackClick(view: View) {
        // On the first page the tap does nothing, so currentPosition never drops below 0.
        if (currentPosition <= 0) return
        currentPosition--
        viewPager.setCurrentItem(currentPosition, true)
    }

    /**
     * Must run before the adapter is built, because SliderAdapter keeps this same list. The pages
     * come out as slide3, slide1, slide2, and each passes one resource id as both its enter and
     * exit value.
     */
    private fun initSlides() {
        sliderList = ArrayList()
        sliderList.apply {
            add(Slide("slide3", 2131886083, 2131886083))
            add(
                Slide(
                    "slide1",
                    2131886092,
                    2131886092
                )
            )
            add(
                Slide(
                    "slide2",
                    2131886089,
                    2131886089
                )
            )
        }
    }

    /**
     * Follows the sliderList order: 0 shows the slide3 strings, 1 the slide1 strings and 2 the
     * slide2 strings. Any other position leaves both texts unchanged.
     */
    private fun updateTexts(position: Int) {
        when (position) {
            0 -> {
                tvTitle.text = getString(R.string.slide3_title)
                tvDescription.text = getString(R.string.slide3_descript)
            }
            1 -> {
                tvTitle.text = getString(R.string.slide1_title)
                tvDescription.text = getString(R.string.slide1_descript)
            }
            2 -> {
                tvTitle.text = getString(R.string.slide2_title)
                tvDescription.text = getString(R.string.slide2_descript)
            }
        }
    }

    /**
     * The two branches differ only in the target activity. Both carry the extras copied from the
     * launching intent and set FLAG_ACTIVITY_CLEAR_TOP. finish() then removes the onboarding
     * screen, so back does not return to it.
     */
    fun openNextScreen() {
        if (mPresenter.isShowed()) {
            val nextIntent = Intent(this, MainActivity::class.java)
            nextIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            nextIntent.putExtras(extras)
            startActivity(nextIntent)
        } else {
            val nextIntent = Intent(this, AuthActivity::class.java)
            nextIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            nextIntent.putExtras(extras)
            startActivity(nextIntent)
        }
        finish()
    }

    /**
     * Created with the activity and filled in onCreate; if the launching intent had no extras it
     * stays empty, and putExtras adds nothing.
     */
    private val extras = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached before any view exists, so no click handler can reach it
        // unattached.
        mPresenter.onAttach(this)
        attachPresenter(mPresenter)
        // A null extras bundle skips the copy.
        intent.extras?.let { extras.putAll(it) }

        initSlides()

        // RTL makes the first page sit on the right and reverses swipe direction.
        // offscreenPageLimit 1 keeps one neighbouring page built on each side of the current one.
        viewPager = ViewPager2(this).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            isUserInputEnabled = true
            offscreenPageLimit = 1
        }

        // The lambda is empty, so animation-end positions reported by the fragments are ignored
        // here.
        sliderAdapter = SliderAdapter(this, sliderList) {
        }
        viewPager.adapter = sliderAdapter

        // The callback uses frameBtn and btnStart, which are lateinit and assigned further down in
        // this method. They must stay assigned before setContentView attaches the pager.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The last page shows the start button instead of next/back
                frameBtn.setVisibleOrGone(viewPager.adapter?.let { position != it.itemCount - 1 } ?: true)
                // Mirror of the line above. With 3 items, position 2 gives frameBtn false and
                // btnStart true, and positions 0 and 1 give the reverse. With no adapter, the row
                // shows and btnStart hides.
                btnStart.setVisibleOrGone(viewPager.adapter?.let { position == it.itemCount - 1 } ?: false)
                // This runs on every scroll frame, not only once a page settles, so the texts and
                // currentPosition follow whatever position each frame reports.
                updateTexts(position)
                currentPosition = position
            }
        })

        tvTitle = textView {
            centerText()
            setTypeface(ResourcesCompat.getFont(this@OnBoardingActivity, 2131296267), Typeface.BOLD)
            textColor = color(2131099873)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }

        tvDescription = textView {
            centerText()
            typeface = getRegularFont(this@OnBoardingActivity)
            textColor = color(2131099818)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        // Inflated with a null parent, so its layout params come from the add call in the layout
        // builder; the cast requires the layout's root to be a DotsIndicator.
        dotsIndicator = layoutInflater.inflate(2131558642, null, false) as DotsIndicator
        dotsIndicator.apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            dotsColor = getContextColor(2131099846)
            // With dots not clickable, only swipes and the next/back buttons change pages.
            dotsClickable = false
            selectedDotColor = getContextColor(2131099873)
            // Called after the adapter is assigned, so the indicator sees the pager's items.
            setViewPager2(viewPager)
        }

        // This one dimension serves as both corner radius and height for the start, next and back
        // buttons.
        val radius = resources.getDimension(2131165281).toInt()

        btnStart = MaterialComponentsStyles(this).button.unelevated {
            includeFontPadding = false
            textColor = color(2131099918)
            typeface = ResourcesCompat.getFont(context, 2131296263)
            textSize = 14f
            setText(R.string.start)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099889)
            cornerRadius = radius
            height = resources.getDimension(2131165281).toInt()
            // Enabled buttons take the first colour. Any state lacking state_enabled matches the
            // negated entry and takes the second. Entries are matched in order.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, 2131099888),
                    ContextCompat.getColor(context, 2131099819)
                )
            )
        }
        btnStart.setOnClickListener { view -> onStartClick(view) }

        // The icon sits before the text; START follows the layout direction.
        btnNext = MaterialComponentsStyles(this).button.unelevatedWithIcon {
            includeFontPadding = false
            setIconTintResource(2131099918)
            typeface = ResourcesCompat.getFont(context, 2131296261)
            textSize = 14f
            setText(R.string.next)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            textColor = color(2131099918)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconSize = dip(24)
            iconPadding = dip(8)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099889)
            setIconResource(2131231041)
            cornerRadius = radius
            height = resources.getDimension(2131165281).toInt()
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, 2131099888),
                    ContextCompat.getColor(context, 2131099819)
                )
            )
            iconTint = ContextCompat.getColorStateList(context, 2131099918)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        }
        btnNext.setOnClickListener { view -> onNextClick(view) }

        // The back button uses its own text, ripple and enabled background colours, unlike start
        // and next, which share theirs.
        btnBack = MaterialComponentsStyles(this).button.unelevated {
            includeFontPadding = false
            textColor = color(2131099822)
            typeface = ResourcesCompat.getFont(context, 2131296261)
            textSize = 14f
            setText(R.string.back_onboarding)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099874)
            cornerRadius = radius
            height = resources.getDimension(2131165281).toInt()
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, 2131100759),
                    ContextCompat.getColor(context, 2131099819)
                )
            )
        }
        btnBack.setOnClickListener { view -> onBackClick(view) }

        // Small icon button in the top end corner that skips the rest of onboarding through
        // onSkipClick.
        ivIgnore = createIconButton(
            2131231168,
            2131099818,
            backgroundColorRes = 2131100759,
            rippleStateColorRes = 2131099874
        ).apply {
            setOnClickListener { view -> onSkipClick(view) }
        }

        // FrameLayout draws children in add order, later ones on top: content, dots, button row,
        // start button, then the skip icon.
        val layout = frameLayout {
            contentLayout = linearLayout {
                orientation = LinearLayout.VERTICAL

                // The negative top margins pull the pager up, and the title up into the pager's
                // lower area.
                add(viewPager, lParams(width = matchParent, height = wrapContent) {
                    topMargin = dip(-32)
                    gravity = Gravity.CENTER
                })

                add(tvTitle, lParams(width = matchParent, height = wrapContent) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = dip(-40)
                })

                add(tvDescription, lParams(width = matchParent, height = wrapContent) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    minimumWidth = dip(64)
                    val margin = dip(64)
                    rightMargin = margin
                    leftMargin = margin
                    topMargin = dip(16)
                })
            }
            add(contentLayout, lParams(width = matchParent, height = matchParent))

            // The dots sit 100dp above the bottom, clear of the button row placed 32dp above it.
            add(dotsIndicator, lParams(width = wrapContent, height = wrapContent, gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL) {
                bottomMargin = dip(100)
            })

            // Next and back share one full-width frame, pinned to its start and end bottom
            // corners.
            frameBtn = frameLayout {
                add(btnNext, lParams(width = wrapContent, height = wrapContent, gravity = Gravity.START or Gravity.BOTTOM))
                add(btnBack, lParams(width = wrapContent, height = wrapContent, gravity = Gravity.END or Gravity.BOTTOM))
                bringToFront()
            }
            add(frameBtn, lParams(width = matchParent, height = matchParent) {
                val margin = dip(16)
                rightMargin = margin
                leftMargin = margin
                bottomMargin = dip(32)
            })
            // Hidden at first; only the scroll callback shows it, on the last page.
            btnStart.hide()
            btnStart.bringToFront()
            add(btnStart, lParams(width = matchParent, height = wrapContent) {
                val margin = dip(32)
                rightMargin = margin
                leftMargin = margin
                this.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = margin
            })

            add(ivIgnore, lParams(width = dip(32), height = dip(32), gravity = Gravity.END or Gravity.TOP) {
                topMargin = dip(32)
                marginEnd = dip(32)
            })
        }

        // No scroll callback may have fired yet, so page 0's texts are set directly.
        updateTexts(currentPosition)
        setContentView(layout)
    }

    override fun onDestroy() {
        // Detaches the presenter before super.onDestroy tears down the activity.
        mPresenter.onDetach()
        super.onDestroy()
    }

    /**
     * One pager page: it reads its Slide from arguments, loads that Slide's animation into a
     * square Lottie view and plays it while resumed.
     */
    class SlideFragment : Fragment() {
        private lateinit var anim: LottieAnimationView
        private var animationEndCallback: (() -> Unit)? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
            // Built with the activity as context and returned without being attached to container;
            // the pager attaches it.
            return with(requireActivity().constraintLayout()) {
                anim = LottieAnimationView(context)
                // With both dimensions matchConstraints, a 1:1 ratio and all four edges on the
                // parent, the view becomes the largest centred square that fits.
                add(anim, lParams(matchConstraints, matchConstraints) {
                    dimensionRatio = "1:1"
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                })
                this
            }
        }

        /**
         * Cancelling and resetting progress to 0 makes the next onResume replay from the first
         * frame. FragmentStateAdapter lets only the current page reach RESUMED, so neighbouring
         * pages stay still.
         */
        override fun onPause() {
            anim.cancelAnimation()
            anim.progress = 0f
            super.onPause()
        }

        override fun onResume() {
            playAnimation()
            super.onResume()
        }

        private fun playAnimation() {
            anim.playAnimation()
        }

        /**
         * animRes must be a raw resource; bindSlide supplies Slide.enterAnim.
         */
        private fun loadAnimation(@RawRes animRes: Int) {
            anim.setAnimation(animRes)
        }

        fun bindSlide(model: Slide) {
            loadAnimation(model.enterAnim)
        }

        /**
         * Kept only in this field and not in arguments; onAnimationEnd invokes it when set.
         */
        fun setOnAnimationEndListener(listener: () -> Unit) {
            animationEndCallback = listener
        }

        /**
         * Binding happens here because anim only exists once onCreateView has run. Without an ITEM
         * argument, no animation is loaded.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            arguments?.let { bundle ->
                bundle.get(ITEM)?.let { item -> bindSlide(item as Slide) }
            }
            anim.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) { animationEndCallback?.invoke() }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        companion object {
            private const val ITEM = "ITEM"

            /**
             * The Slide goes into arguments as a Serializable, so a recreated fragment can read it
             * back; the end listener is set separately by the adapter.
             */
            fun newInstance(item: Slide) = SlideFragment().apply {
                arguments = bundleOf(ITEM to item)
            }
        }
    }

    /**
     * Creates each page's fragment on demand from the shared slide list.
     */
    class SliderAdapter(
        fa: FragmentActivity,
        private val list: ArrayList<Slide>,
        private val onAnimationEndListener: (Int) -> Unit
    ) : FragmentStateAdapter(fa) {
        /**
         * Wraps the listener with the page index; for example, the fragment for page 1 reports 1
         * when its animation ends.
         */
        override fun createFragment(position: Int): Fragment =
            SlideFragment.newInstance(list[position]).apply {
                setOnAnimationEndListener { onAnimationEndListener(position) }
            }

        override fun getItemCount(): Int = list.size
    }

    /**
     * Serializable so it can travel in fragment arguments; SlideFragment loads enterAnim as a raw
     * animation resource.
     */
    class Slide(val name: String, val enterAnim: Int, val exitAnim: Int, var isInEnterMode: Boolean = true) : Serializable
}
