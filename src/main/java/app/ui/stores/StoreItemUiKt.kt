/*
 * Builds a StoreItemUi for the given shop type and returns it only as a StoreSectionView.
 */
package app.ui.stores

import android.content.Context
import api.shop.response.ShopType

fun Context.createStoreItemUi(productType: ShopType): StoreSectionView {
    return StoreItemUi(this, productType)
}
