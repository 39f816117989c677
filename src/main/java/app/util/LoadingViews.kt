/*
 * Builds two placeholder views used while content loads: a shimmering image strip and a centred
 * looping Lottie animation, both returned as FrameLayouts ready to add to a parent.
 */
package app.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import ir.mimelin.android.R
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.padding

fun Context.createShimmerLoadingView(): FrameLayout {
    // The shimmer starts at creation, so the view animates as soon as it is attached; the image
    // fills the width and keeps its aspect ratio at the top.
    return ShimmerFrameLayout(this).apply {
        backgroundColorResource = R.color.actionableDisablePrimary
        val imageView = context.viewFactory.createView(ImageView::class.java, context.wrapCtxIfNeeded(0))
        imageView.id = View.NO_ID
        imageView.imageResource = R.drawable.load_more_image
        imageView.adjustViewBounds = true
        addView(imageView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            gravity = Gravity.TOP
        })
        startShimmer()
    }
}

fun Context.createLottieLoadingView(): FrameLayout {
    return frameLayout {
        padding = dip(10)
        addView(LottieAnimationView(context).apply {
            playAnimation()
            setAnimation(R.raw.loading)
            // A count of -1 repeats forever, so the animation never stops while the view is shown.
            repeatCount = -1
        }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            // Fixed 60 dp square, centred inside the 10 dp padded frame.
            width = dip(60)
            height = dip(60)
            gravity = Gravity.CENTER
        })
    }
}
