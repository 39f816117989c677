package app.spacer

import shop.showcase.ShopShowCaseResponse as ShopShowcaseResponse
import viewholder.BindingViewHolder

class SpacerHeightViewHolder(ui: SpacerView) : BindingViewHolder<SpacerView>(ui) {

    override fun bind(data: ShopShowcaseResponse.Data.ShowcaseItem, position: Int) {
        // The height comes straight from the item, in pixels, on every bind.
        binding.setHeight(data.spaceHeight)
    }
}
