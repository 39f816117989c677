/*
 * Binds a skeleton item to a full-width, centered view whose click runs the adapter's page-up
 * callback. On its first bind, each holder starts an endless up-and-down animation on its root.
 */
package app.feed.holders

import android.animation.ObjectAnimator
import android.view.Gravity
import android.widget.FrameLayout
import app.ui.core.ViewHost

class ScrollTopViewHolder(
    ui: ViewHost,
    private val onScrollPageUp: () -> Unit
) : BaseViewHolder<SectionItem.SkeletonItem, ViewHost>(ui) {

    /**
     * Kept per holder, so a recycled holder does not start a second animator. The animation runs
     * at most once per holder instance, not once per item.
     */
    private var animated = false

    override fun bind(data: SectionItem.SkeletonItem, position: Int) {
        ui.root.apply {
            setOnClickListener { onScrollPageUp() }
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                rightMargin = 16.dpToPx(context)
                leftMargin = 16.dpToPx(context)
                gravity = Gravity.CENTER
            }
        }
        if (!animated) {
            animated = true
            // With a single value, ObjectAnimator moves from the current translationY to 50
            // pixels. REVERSE with INFINITE repeats then bobs the view back and forth, 1000 ms
            // each way.
            val translationAnimator = ObjectAnimator.ofFloat(ui.root, "translationY", 50f).apply {
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
                duration = 1000 // Duration of the animation in milliseconds
            }
            translationAnimator.start()
        }
    }
}
