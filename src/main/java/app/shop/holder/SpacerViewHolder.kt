/*
 * Sizes a blank view to full width and a height of value pixels. A null item or value clears its
 * layout params.
 */
package app.shop.holder

import android.view.View
import android.view.ViewGroup

class SpacerViewHolder(
    private val view: View,
) : BaseHolder<ShopItem.ValueItem>(view) {
    override fun bind(item: ShopItem.ValueItem?, position: Int) {
        view.layoutParams = item?.value?.let { ViewGroup.LayoutParams(-1, it) }
    }
}
