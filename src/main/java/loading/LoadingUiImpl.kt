/*
 * Builds a loading view in code: a FrameLayout holding a looping Lottie animation, centred at a
 * fixed height. Everything happens in init, so playback starts as soon as the object is
 * constructed.
 */
package loading

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.ui.dpToPx
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import ir.mimelin.android.R

class LoadingUiImpl(override val ctx: Context) : LoadingUi {

    override val root: FrameLayout

    init {
        val layout = FrameLayout(ctx.wrapCtxIfNeeded(0))
        // -1 is View.NO_ID, so neither view gets an id.
        layout.id = -1

        val layoutContext = layout.context
        val lottie = layoutContext.viewFactory(LottieAnimationView::class.java, layoutContext.wrapCtxIfNeeded(0))
        lottie.id = -1
        lottie.setAnimation(R.raw.loading)
        lottie.repeatMode = LottieDrawable.RESTART
        // INFINITE with RESTART replays the animation from its start forever.
        lottie.repeatCount = LottieDrawable.INFINITE
        lottie.playAnimation()

        // Only the height is fixed, at 54dp converted to pixels; the width wraps the animation.
        val height = dpToPx(54)
        layout.addView(lottie, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height).apply {
            gravity = Gravity.CENTER
        })

        root = layout
    }
}
