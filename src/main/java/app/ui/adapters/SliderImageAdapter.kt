/*
 * Feeds image links to a banner slider. Each slide loads its link and is then set to scale inside
 * its bounds, keeping the image's proportions.
 */
package app.ui.adapters

import android.widget.ImageView
import ss.com.bannerslider.adapters.SliderAdapter
import ss.com.bannerslider.viewholder.ImageSlideViewHolder

class SliderImageAdapter : SliderAdapter() {
    private var links = ArrayList<String>()

    override fun onBindImageSlide(position: Int, viewHolder: ImageSlideViewHolder?) {
        viewHolder?.bindImageSlide(links[position])
        (viewHolder?.itemView as ImageView).run {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            adjustViewBounds = true
        }
    }

    override fun getItemCount(): Int = links.size

    fun setLinks(liveLinks: ArrayList<String>) {
        // Stores the given list by reference, and getItemCount reads its size. SliderViewHolder
        // sets the links before attaching this adapter.
        this.links = liveLinks
    }
}
