/*
 * Binds a showcase item by applying its spaceHeight as the spacer view's height.
 */
package app.spacer

import shop.showcase.ShopShowCaseResponse
import viewholder.BindingViewHolder

class SpacerHeightViewHolder(ui: SpacerView) : BindingViewHolder<SpacerView>(ui) {

    override fun bind(data: ShopShowCaseResponse.Data.ShowcaseItem, position: Int) {
        binding.setHeight(data.spaceHeight)
    }
}
