/*
 * On every bind, replaces the EmptyState root's layout params with new ones built from
 * matchParent() for width and height, ignoring the item's data and position.
 */
package app.spacer

import android.view.ViewGroup
import app.navigation.shop.EmptyState
import app.view.tree.matchParent
import shop.showcase.ShopShowCaseResponse
import viewholder.BindingViewHolder

class SpacerViewHolder(ui: EmptyState) : BindingViewHolder<EmptyState>(ui) {

    override fun bind(data: ShopShowCaseResponse.Data.ShowcaseItem, position: Int) {
        binding.root.layoutParams = ViewGroup.LayoutParams(
            matchParent(), matchParent()
        )
    }
}
