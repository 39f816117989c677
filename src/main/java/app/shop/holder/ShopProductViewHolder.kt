/*
 * Binds one product row of a shop list. It applies a margin of 8 on each side and forwards count
 * changes and clicks to the constructor callbacks. A null item leaves only the layout params set.
 */
package app.shop.holder

import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.ShopProductsItemView

import api.shop.response.ShopType

import app.deeplink.LayoutParamsFactory

class ShopProductViewHolder(
    private val shopProductsItemView: ShopProductsItemView,
    private val productType: ShopType,
    private val onItemClick: (shopItem: ShopItem) -> Unit,
    private val onProductCountChangeListener: (product: Product, isIncrease: Boolean) -> Unit
) : BaseHolder<ShopItem.ProductItem>(shopProductsItemView) {

    override fun bind(shopItem: ShopItem.ProductItem?, position: Int) {
        shopProductsItemView.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
            width = LayoutParamsFactory.matchParent,
            height = LayoutParamsFactory.wrapContent,
            gravity = 0,
            leftMargin = 8F,
            topMargin = 8F,
            rightMargin = 8F,
            bottomMargin = 8F
        )
        // The view's count callback is narrowed to this item's product and the increase flag, and
        // its first argument is dropped.
        shopItem?.let { item ->
            shopProductsItemView.bind(item.product, productType) { _, isIncrease ->
                onProductCountChangeListener(item.product, isIncrease)
            }
            // onItemClick runs before the view's setOnShopItemsClickListener is called.
            shopProductsItemView.setOnItemClickListener {
                onItemClick(shopItem)
                shopProductsItemView.setOnShopItemsClickListener()
            }
        }
    }
}
