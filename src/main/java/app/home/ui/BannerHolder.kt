/*
 * Binds a showcase item to a BannerUi, sizing and spacing the row from the item's first element
 * and then passing that element to the UI. With no element, the row gets zero height and zero
 * margins, so it takes no space. Otherwise it wraps its content with 16dp margins, adjusted for
 * the brand shop type and for the first position.
 */
package app.home.ui

import androidx.constraintlayout.widget.ConstraintLayout
import api.shop.response.ShopType
import app.view.tree.LayoutSizes
import shop.showcase.ShopShowCaseResponse
import viewholder.BindingViewHolder

class BannerHolder(
    bannerUi: BannerUi,
    private val productType: ShopType
) : BindingViewHolder<BannerUi>(bannerUi) {

    override fun bind(
        data: ShopShowCaseResponse.Data.ShowcaseItem,
        position: Int
    ) {
        val element = data.elementItems?.firstOrNull()
        // 16dp converted to pixels; at density 2.0 this is 32px.
        val elementMargin = if (element !== null) {
            (16 * binding.root.context.resources.displayMetrics.density).toInt()
        } else {
            0
        }

        binding.root.layoutParams = ConstraintLayout.LayoutParams(
            LayoutSizes.matchParent(), if (element !== null) {
                LayoutSizes.wrapContent()
            } else {
                0
            }
        ).apply {
            // The first brand row sits flush against the top and keeps only the bottom spacing.
            if (productType == ShopType.BRAND && position == 0) {
                topMargin = 0
                bottomMargin = elementMargin
            } else {
                LayoutSizes.applyMargin(this, elementMargin)
            }

            if (productType != ShopType.BRAND) { // in brand products does not have marginHorizontal
                leftMargin = elementMargin
                rightMargin = elementMargin
            } else {
                leftMargin = 0
                rightMargin = 0
            }
        }

        data.elementItems?.firstOrNull()?.let {
            binding.bind(it.isLoading, it.picture?.url ?: "", it)
        }
    }
}
