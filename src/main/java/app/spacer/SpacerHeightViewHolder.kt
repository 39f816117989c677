package app.spacer

import shop.showcase.ShopShowcaseResponse
import viewholder.BindingViewHolder

class SpacerHeightViewHolder(ui: SpacerView) : BindingViewHolder<SpacerView>(ui) {

    override fun bind(data: ShopShowcaseResponse.ShowcaseData.ShowcaseItem, position: Int) {
        // The height comes straight from the item, in pixels, on every bind.
        binding.setHeight(data.spaceHeight)
    }
}
