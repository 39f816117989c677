/*
 * Binds a store item into a BrandItemView, alternating margins by position parity. Even positions
 * get 4 on the left and 16 on the right, and odd positions get the reverse. The top and bottom
 * always get 16.
 */
package app.shop.holder

import android.view.Gravity
import app.brand.BrandItemView
import app.deeplink.LayoutParamsFactory

class StoreViewHolder(val shopStoreItemView: BrandItemView, private val onItemClick: (item: ShopItem) -> Unit) : BaseHolder<ShopItem.StoreItem>(shopStoreItemView.root) {
    override fun bind(item: ShopItem.StoreItem?, position: Int) {
        shopStoreItemView.root.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
            LayoutParamsFactory.matchParent,
            LayoutParamsFactory.wrapContent,
            Gravity.CENTER,
            leftMargin = if (position % 2 == 0) 4f else 16f,
            topMargin = 16f,
            rightMargin = if (position % 2 == 0) 16f else 4f,
            bottomMargin = 16f
        )
        // A missing store or field is passed on as an empty string, and a click passes the item to
        // onItemClick only when it is not null.
        shopStoreItemView.bind(item?.store?.title ?: "", item?.store?.icon ?: "", item?.store?.shopId ?: "") {
           item?.let { onItemClick.invoke(it) }
        }
    }
}
