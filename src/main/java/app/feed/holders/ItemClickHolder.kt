/*
 * Binds a banner item to an image root with 16dp side and bottom margins. A URL takes precedence
 * over a local drawable: the URL goes through loadImageWithCallback with a placeholder, and the
 * drawable goes through a Coil request aimed at the view. Clicking anywhere on the root sends the
 * item to the adapter's callback.
 */
package app.feed.holders

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.core.ViewHost
import app.util.loadImageWithCallback
import ir.mimelin.android.R
import coil.Coil
import coil.request.ImageRequest

class ItemClickHolder(ui: ViewHost, private val onItemClick: (SectionItem) -> Unit) :
    BaseViewHolder<SectionItem.BannerItem, ViewHost>(ui) {

    override fun bind(data: SectionItem.BannerItem, position: Int) {
        val layout = ui.root.apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                rightMargin = 16.dpToPx(ui.root.context)
                leftMargin = 16.dpToPx(ui.root.context)
                gravity = Gravity.CENTER
                bottomMargin = 16.dpToPx(ui.root.context)
            }
        }
        // Loading only happens when the root is an ImageView; otherwise just the layout and click
        // listener are applied.
        when (val image = ui.root) {
            is ImageView -> {
                // When both bannerUrl and drawableRes are null, no load is requested.
                if (data.bannerUrl != null) {
                    image.loadImageWithCallback(
                        data.bannerUrl,
                        R.drawable.ic_placeholder_course
                    )
                } else if (data.drawableRes != null) {
                    // Coil accepts a drawable resource id as request data, and target(image) makes
                    // it set the result directly on the view.
                    val builder = ImageRequest.Builder(image.context)
                        .data(data.drawableRes).target(image)
                    val imageRequest = builder.build()
                    Coil.imageLoader(image.context).enqueue(imageRequest)
                }
            }
        }
        layout.setOnClickListener { onItemClick(data) }
    }
}
