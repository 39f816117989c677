/*
 * Tags each shop-list row with its view-type number, and each subclass holds that row's data.
 */
package app.shop.holder

import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

/**
 * One row of the shop lists (ProductAdapter, ProductPagingAdapter). viewType picks the holder, and
 * ProductAdapter keeps its rows ordered by it: banner 0, store card 1, spacer 2, store detail 3,
 * text 4, product 5, empty state 7, store 8.
 */
sealed class ShopItem(val viewType: Int) {
    /**
     * -1 marks the row that has no data. It is an object, so every use is the same instance.
     */
    object EmptyItem : ShopItem(-1)
    class UrlItem(val url: String) : ShopItem(0)
    class StoreCardItem(val store: Store) : ShopItem(1)
    class ValueItem(val value: Int) : ShopItem(2)
    class StoreDetailItem(val store: Store) : ShopItem(3)
    class TextItem(val text: String = "") : ShopItem(4)
    class ProductItem(val product: Product) : ShopItem(5)
    /**
     * The image is an Int, which EmptyStateHolder passes to setLogo.
     */
    class LogoItem(val image: Int) : ShopItem(7)
    class StoreItem(val store: Store) : ShopItem(8)
}
