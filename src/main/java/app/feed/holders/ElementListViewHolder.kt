/*
 * Binds a carousel item to a SliderUi, which renders the inner elements and reports clicks on
 * them. Each click is re-wrapped as a carousel holding only the clicked element, then forwarded to
 * the adapter's callback.
 */
package app.feed.holders

import androidx.recyclerview.widget.RecyclerView
import app.sheet.SliderUi

class ElementListViewHolder(ui: SliderUi, private val onItemClick: (SectionItem) -> Unit) :
    BaseViewHolder<SectionItem.CarouselItem, SliderUi>(ui) {

    override fun bind(data: SectionItem.CarouselItem, position: Int) {
        ui.root.apply {
            // Uses RecyclerView layout params, where the other holders here use FrameLayout
            // params.
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
        // The callback receives a new CarouselItem whose list has exactly one entry, the clicked
        // element, rather than the whole bound carousel.
        ui.bindSlider(data) { itemData ->
            onItemClick(SectionItem.CarouselItem(0f, arrayListOf(itemData)))
        }
    }
}
