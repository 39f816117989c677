/*
 * Binds one showcase item to a brand section. The section collapses when there are no stores;
 * otherwise the tag text, tag colors and the more flag go to showBrands.
 */
package app.brand

import android.graphics.Color
import android.view.ViewGroup
import app.view.tree.DimensionUtils
import app.view.tree.LayoutSizes
import shop.showcase.ShopShowCaseResponse
import viewholder.BindingViewHolder

class BrandBinder(ui: BrandSectionView) :
    BindingViewHolder<BrandSectionView>(ui) {
    override fun bind(
        data: ShopShowCaseResponse.Data.ShowcaseItem,
        position: Int
    ) {
        val stores = data.shopItems
        // Only a non-empty list with a non-null first store counts. For example, an empty list
        // gives height 0 and zero margins, which hides the section.
        val hasItems = stores?.firstOrNull() != null
        binding.root.layoutParams = ViewGroup.MarginLayoutParams(
            LayoutSizes.matchParent(),
            if (hasItems) LayoutSizes.wrapContent() else 0
        ).apply {             topMargin = if (hasItems) DimensionUtils.dpToPx(
            binding.root.context,
            16
        ) else 0
            bottomMargin = if (hasItems) DimensionUtils.dpToPx(
                binding.root.context,
                16
            ) else 0
        }
        if (stores != null) {
            // Also reached for an empty list, though the section stays collapsed. Missing tag
            // values fall back to empty text, white and no dark color.
            binding.showBrands(
                stores,
                data.tag?.persian ?: "",
                data.tag?.parsePrimaryColor ?: Color.WHITE,
                data.tag?.parsePrimaryDarkColor,
                data.hasMore ?: false,
                data.tag?.persian ?: ""
            )
        }
    }
}
