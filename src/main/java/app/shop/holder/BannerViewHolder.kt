/*
 * Binds a banner cell: a constraint layout whose first child is a shimmer container that wraps an
 * image. The cell spans the full width, and the shimmer is sized from its constraints to an aspect
 * ratio chosen by shop type. The image fills the shimmer container. The image update is posted to
 * the cell, and an empty URL leaves a running shimmer placeholder instead of an image.
 */
package app.shop.holder

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.deeplink.LayoutParamsFactory
import app.util.loadSmallRoundedImage
import app.util.setCardBackground
import app.view.tree.LayoutSizes
import api.shop.response.ShopType
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

class BannerViewHolder(
    private val cl: ConstraintLayout,
    private val productType : ShopType
) : BaseHolder<ShopItem.UrlItem>(cl) {

    companion object {
        // An empty URL shows a running shimmer placeholder; otherwise the shimmer stops and the image loads.
        private fun updateBannerImage(
            item: ShopItem.UrlItem?,
            imageView: ImageView,
            shimmerFrameLayout: ShimmerFrameLayout
        ) {
            when {
                // A null item or null URL goes to the else branch, which stops the shimmer and
                // loads nothing.
                item?.url?.isEmpty() == true -> {
                    imageView.setCardBackground(0)
                    shimmerFrameLayout.setShimmer(
                        Shimmer.ColorHighlightBuilder()
                            .setBaseColor(ContextCompat.getColor(imageView.context, 2131099821))
                            .setHighlightColor(ContextCompat.getColor(imageView.context, 2131099819))
                            .setAutoStart(true)
                            .setDuration(50)
                            .build()
                    )
                    // The shimmer in effect is the one from the last setShimmer call, here an
                    // alpha highlight going from 0.7 to full opacity.
                    shimmerFrameLayout.setShimmer(
                        Shimmer.AlphaHighlightBuilder()
                            .setBaseAlpha(0.7f)
                            .setHighlightAlpha(1f)
                            .build()
                    )
                    shimmerFrameLayout.startShimmer()
                }
                else -> {
                    shimmerFrameLayout.stopShimmer()
                    shimmerFrameLayout.hideShimmer()
                    item?.url?.let {
                        imageView.loadSmallRoundedImage(it)
                    }
                }
            }
        }
    }

    override fun bind(item: ShopItem.UrlItem?, position: Int) {
        cl.layoutParams = LayoutParamsFactory.createFrameParamsSized(LayoutSizes.matchParent, LayoutSizes.wrapContent.toFloat())

        // The first child must be a ShimmerFrameLayout and its first child an ImageView. Otherwise
        // the casts throw, and first() throws when there are no children.
        val shimmerFrameLayout = cl.children.first() as ShimmerFrameLayout
        val imageView = shimmerFrameLayout.children.first() as ImageView

        shimmerFrameLayout.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        ).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = marginStart
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd = marginEnd
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = topMargin
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = bottomMargin
            // Both dimensions are MATCH_CONSTRAINT, so the ratio sets height from width. A
            // 360px-wide BRAND banner is 202px tall, while 16:9 gives 202.5px.
            dimensionRatio = when (productType) {
                ShopType.BRAND -> "360:202"
                else -> "16:9"
            }
        }

        imageView.layoutParams = FrameLayout.LayoutParams(
            LayoutSizes.matchParent,
            LayoutSizes.matchParent
        )

        imageView.adjustViewBounds = true
        // FIT_XY stretches the image to fill the ratio box, whatever the image's own aspect.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // The update runs on a later main-loop turn, after the layout params set above have been
        // assigned.
        cl.post {
            updateBannerImage(item, imageView, shimmerFrameLayout)
        }
    }
}
