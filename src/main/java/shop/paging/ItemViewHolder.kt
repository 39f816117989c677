/*
 * Holds one paging row: each bind resets the root's layout params for the item's subtype, wires
 * the row click to the bound item, then hands the data to the binder.
 */
package shop.paging

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.navigation.shop.CategoryModels
import app.view.tree.DimensionUtils
import app.view.tree.LayoutSizes
import brand.item.BrandItem

open class ItemViewHolder<T: CategoryModels, UI: ItemBinder<T>>(val ui: UI, val onItemClickListener: (CategoryModels) -> Unit): RecyclerView.ViewHolder(ui.root) {
    fun bind(data: T) {
        // Set on every bind so a recycled view drops params left by an earlier item.
        ui.root.layoutParams = FrameLayout.LayoutParams(LayoutSizes.matchParent(), LayoutSizes.wrapContent())

        if(data is CategoryModels.LoadingListItem) {
            // Loading rows get a fixed 120 dip width and fill the parent's height.
            ui.root.layoutParams = FrameLayout.LayoutParams(DimensionUtils.dip(ui.ctx, 120), LayoutSizes.matchParent())
        }
        if(data is CategoryModels.BrandItem) {
            (ui as BrandItem).recycle()
            ui.root.layoutParams = ViewGroup.MarginLayoutParams(LayoutSizes.matchParent(), LayoutSizes.wrapContent()).apply {
                LayoutSizes.setVerticalMargin(this, DimensionUtils.dip(ui.root.context, 5))
                leftMargin = DimensionUtils.dip(ui.root.context, 5)
                rightMargin = leftMargin
            }
        }
        ui.root.setOnClickListener { onItemClickListener.invoke(data) }
        ui.bind(data)
    }
}
