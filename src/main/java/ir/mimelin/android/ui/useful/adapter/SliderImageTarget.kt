/*
 * Receives the Coil result for one slider holder and finishes the slide: it stops the shimmer,
 * shows the play icon for video previews, resizes the image to the picture's own ratio, and hands
 * the drawable to Coil again with the image view as target.
 */
package ir.mimelin.android.ui.useful.adapter

import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import ir.mimelin.android.data.model.api.element.Element
import app.util.show

class SliderImageTarget(private val holder: SliderAdapter.SliderViewHolder, private val data: Element?) : Target {

    override fun onStart(placeholder: Drawable?) {

    }

    /**
     * On failure nothing changes, so the slide keeps the shimmer and loading background set at
     * bind time.
     */
    override fun onError(error: Drawable?) {

    }

    override fun onSuccess(result: Drawable) {
        holder.view.imageView.background = null
        (holder.itemView as ShimmerFrameLayout).hideShimmer()

        // show the play icon for videos and match the image's dimension ratio
        if (data?.isVideoPreview == true)
            holder.view.ivPlay.show()
        // A 1200 by 600 picture gives "1200:600"; the layout params are reassigned only when the
        // ratio differs, since reassigning them requests a new layout.
        if ((holder.view.imageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio != "${result.intrinsicWidth}:${result.intrinsicHeight}") {
            with(holder.view.imageView) {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = "${result.intrinsicWidth}:${result.intrinsicHeight}"
                }
            }
        }

        // enqueue the loaded drawable into the image view.
        val request = ImageRequest.Builder(holder.view.imageView.context)
            .data(result)
            .target(holder.view.imageView).build()
        holder.view.imageView.context.imageLoader.enqueue(request)
    }
}
