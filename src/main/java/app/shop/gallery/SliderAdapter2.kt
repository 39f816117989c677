/*
 * Shows a row of 70dp thumbnails for a list of elements, marking the selected one with a stroke
 * colour. onBindViewHolder picks an image source for each element: a url is loaded through Coil
 * into ImageTarget, a drawable resource is set directly, and otherwise only the shimmer is
 * stopped. A tap reports the whole list and the position to itemClickListener, then moves the
 * selected flag to that element.
 */
package app.shop.gallery

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.getContextColor
import app.util.hide
import app.util.resetImage
import app.util.setDefaultBackground
import com.facebook.shimmer.ShimmerFrameLayout
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.shop.fragments.product.ImagesItemView

class SliderAdapter2(sliders: MutableList<Element>, val itemClickListener: ((List<Element>, Int) -> Unit)?) :
    RecyclerView.Adapter<SliderAdapter2.ImageViewHolder>() {
    /**
     * Holds the caller's list itself, not a copy, so additions and selection changes are visible
     * to the caller too.
     */
    private var items: MutableList<Element> = sliders

    class ImageViewHolder(val view: ImagesItemView) : RecyclerView.ViewHolder(view) {
        /**
         * Handle of the load started by the last bind, cancelled before the holder is bound again.
         */
        var disposable: Disposable? = null
    }

    /**
     * Receives a url load for one holder; onSuccess casts itemView to ShimmerFrameLayout, so the
     * item view must be one.
     */
    class ImageTarget(private val holder: ImageViewHolder) : Target {

        // Called with the loaded drawable
        override fun onSuccess(result: Drawable) {
            (holder.itemView as ShimmerFrameLayout).hideShimmer()
            holder.view.imageView.setDefaultBackground()
            holder.view.setDefaultBackground()
            holder.view.imageView.background = null
            holder.view.background = null
            // Hands the already-loaded drawable to a second Coil request that targets the inner
            // image view to display it.
            with(holder.view.imageView) {
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(result)
                        .target(this)
                        .build()
                )
            }
        }

        /**
         * Failures and starts do nothing, so a failed load never hides the shimmer.
         */
        override fun onError(error: Drawable?) {
        }

        override fun onStart(placeholder: Drawable?) {
        }
    }

    /**
     * Calls the listener first, then leaves exactly one element selected: with three items and
     * position 1 the flags become false, true, false. Stroke colours follow only when rows are
     * bound again.
     */
    private fun onItemClick(position: Int, view: View) {
        itemClickListener?.invoke(items, position)
        for ((i, _) in items.withIndex()) {
            items[i].isItemSelected = i == position
        }
    }

    fun addItem(item: Element) {
        items.add(item)
        notifyItemInserted(items.lastIndex)
    }

    fun addItems(sliders: List<Element>) {
        sliders.forEachIndexed { index, slider ->
            try {
                // Each element is added and announced at its own index; an exception from either
                // step is caught and the loop goes on.
                items.add(slider)
                notifyItemInserted(items.lastIndex)
            } catch (e: Exception) {
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = items[position]
        holder.view.apply {
            // 70dp square with a 12dp end margin and 4dp above and below; at density 3 that is
            // 210px, 36px and 12px.
            layoutParams = FrameLayout.LayoutParams(
                (70 * context.resources.displayMetrics.density).toInt(),
                (70 * context.resources.displayMetrics.density).toInt()
            ).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                marginEnd = (12 * context.resources.displayMetrics.density).toInt()
                topMargin = (4 * context.resources.displayMetrics.density).toInt()
                bottomMargin = (4 * context.resources.displayMetrics.density).toInt()
            }
            imageView.resetImage()
            if (item.isItemSelected) {
                cardView.setStrokeColor(getContextColor(R.color.colorS1000))
            } else {
                cardView.setStrokeColor(getContextColor(R.color.colorG50))
            }
            ivPlay.hide()
        }

        val url = item.picture?.url ?: ""
        val placeholder = item.picture?.drawableRes ?: -1

        // Cancels a load still pending from an earlier bind, so it cannot land in this recycled
        // holder.
        holder.disposable?.dispose()
        holder.disposable = null
        // The url takes priority; an element with both a url and a drawable resource loads the
        // url.
        when {
            url.isNotEmpty() -> {
                val request = ImageRequest.Builder(holder.view.context)
                    .data(url)
                    .target(ImageTarget(holder))
                    .build()
                holder.disposable = holder.view.context.imageLoader.enqueue(request)
            }
            placeholder != -1 -> {
                holder.view.hideShimmer()
                holder.view.imageView.background = null
                holder.view.setDefaultBackground()
                holder.view.imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.view.context, placeholder
                    )
                )
            }
            else -> {
                // No source at all: the shimmer stops and no image is set.
                holder.view.hideShimmer()
                holder.view.setDefaultBackground()
            }
        }
        holder.itemView.setOnClickListener {
            onItemClick(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = ImagesItemView(parent.context)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

}
