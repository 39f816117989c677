/*
 * Shared logic for an auto-advancing carousel on a ViewPager2. bindSliderItems hides the pager
 * when there are no elements. Otherwise it installs a SliderAdapter, sets up peeking pages with
 * margins, restores the saved position and registers a callback that writes the selected position
 * back into the carousel item. It then starts a loop that, every two seconds on the main thread,
 * simulates a swipe through animateFakeDrag unless a scroll is in progress. A WeakHashMap
 * remembers each pager's callback, so a rebind replaces that callback instead of stacking a second
 * one.
 */
package app.sheet

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.feed.holders.SectionItem
import app.ui.dp
import app.util.dpToPx
import app.util.setVisibleOrGone
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.useful.adapter.SliderAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.views.dsl.core.Ui
import java.util.WeakHashMap

interface SliderUi : Ui {

    /**
     * Holds the auto-scroll coroutine; bindSliderItems cancels it before starting a new one.
     */
    var job: Job?

    val viewPager: ViewPager2

    fun bindSlider(
        data: SectionItem.CarouselItem,
        itemClickListener: (element: Element) -> Unit
    )

    object SliderUiDefaults {
        // Weak keys keep this map from holding a pager alive, and each pager has at most one
        // stored callback.
        private val pageCallbacks = WeakHashMap<ViewPager2, ViewPager2.OnPageChangeCallback>()

        fun setupPager(ui: SliderUi) {
            ui.viewPager.apply {
                // Turning off clipping and keeping 3 offscreen pages lets the neighbouring pages
                // draw inside the pager's padding.
                clipToPadding = false
                clipChildren = false
                offscreenPageLimit = 3
                // Child 0 of a ViewPager2 is its internal RecyclerView, which is where the
                // overscroll effect is drawn.
                getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
                val compositePageTransformer = CompositePageTransformer()
                // Adds an 8dp gap between adjacent pages as they move.
                compositePageTransformer.addTransformer(MarginPageTransformer(ui.viewPager.context.dpToPx(8f)))
                ui.viewPager.setPageTransformer(compositePageTransformer)
            }
        }

        fun animateFakeDrag(
            ui: SliderUi,
            pager: ViewPager2,
            reverse: Boolean,
            duration: Long,
            direction: Int
        ) {
            // The drag distance is the screen width minus 152dp. For example, a 1080px screen at
            // density 3 gives 1080 - 456 = 624px.
            val animator = ValueAnimator.ofInt(
                0,
                pager.context.resources.displayMetrics.widthPixels - pager.context.dpToPx(152f)
            )
            // fakeDragBy takes relative offsets, so each frame drags only the change since the
            // previous value.
            var previousValue = 0
            animator.addUpdateListener {
                previousValue = updateFakeDrag(previousValue, direction, reverse, pager, it)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // beginFakeDrag must run before any fakeDragBy call, and endFakeDrag hands the
                    // pager back so it settles on a page.
                    pager.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    pager.endFakeDrag()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = duration
            animator.start()
        }

        fun updateFakeDrag(
            previousValue: Int,
            direction: Int,
            reverse: Boolean,
            pager: ViewPager2,
            valueAnimator: ValueAnimator
        ): Int {
            val currentValue = valueAnimator.animatedValue as Int
            // Turns the running animated value into a per-frame step. For example, values 100 and
            // then 160 give a 60px step.
            val currentPxToDrag = (currentValue - previousValue).toFloat()
            // reverse flips the sign and direction multiplies it again, so reverse combined with
            // direction -1 gives the same sign as neither.
            val new = if (reverse) currentPxToDrag * -1 else currentPxToDrag
            // Once the pager is detached, the drag is skipped but the value is still returned, so
            // the next delta stays correct.
            if (pager.isAttachedToWindow) {
                pager.fakeDragBy(new * direction)
            }
            return currentValue
        }
        fun bindSliderItems(
            ui: SliderUi,
            data: SectionItem.CarouselItem,
            itemClickListener: (element: Element) -> Unit
        ) {
            ui.root.setVisibleOrGone(data.elements.isNotEmpty())
            if (data.elements.isEmpty()) {
                return
            }
            // Written by the page callback and read by the auto-scroll loop, both on the main
            // thread.
            var userScrolling = false

            // The adapter takes nullable elements, and the click lambda drops nulls before calling
            // the listener.
            val adapter = SliderAdapter(data.elements.toMutableList<Element?>(), { element -> element?.let(itemClickListener) }, true)
            ui.viewPager.adapter = adapter
            ui.viewPager.offscreenPageLimit = 3
            setupPager(ui)
            // Leaves 128dp of padding on the left and 8dp on the right; with clipping off,
            // neighbouring pages show in that space.
            ui.viewPager.setPadding(ui.dp(96 + 32), 0, ui.dp(8), 0)

            // When the saved position is the last element, the list is appended once more so a
            // page exists beyond it. For example, 4 elements saved at index 3 give 8 pages.
            if (data.currentItem == data.elements.lastIndex) {
                adapter.addItems(data.elements.toMutableList<Element?>())
            }

            // Unregisters the callback from an earlier bind of this pager before the new one is
            // registered.
            pageCallbacks.remove(ui.viewPager)?.let { ui.viewPager.unregisterOnPageChangeCallback(it) }
            ui.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The modulo maps pages in the appended copy back to an element index. For
                    // example, page 5 with 4 elements stores 1.
                    data.currentItem = position % data.elements.size
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Any drag or settle, fake drags included, counts as scrolling and pauses the
                    // auto-advance.
                    userScrolling = state != ViewPager2.SCROLL_STATE_IDLE
                }
            }.also { pageCallbacks[ui.viewPager] = it })

            // The jump is made without animation, and only when no fake drag is underway, so a
            // running fake drag is left undisturbed.
            if (!ui.viewPager.isFakeDragging) {
                ui.viewPager.setCurrentItem(data.currentItem, false)
            }

            // Cancelling the old loop keeps a rebind from running two auto-scroll loops on the
            // same pager.
            ui.job?.cancel()
            ui.job = CoroutineScope(Dispatchers.Default).launch {
                while (true) {
                    delay(2000) // Amount of waiting time for auto fake drag
                    // Both the scroll check and the drag touch views, so they run on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        if (!userScrolling) {
                            try {
                                animateFakeDrag(ui, ui.viewPager, reverse = false, duration = 500, direction = 1)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }
}
