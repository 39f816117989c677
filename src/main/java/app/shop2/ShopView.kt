/*
 * Screen callbacks that the shop presenter uses to show products, stores, sub-categories and extra
 * info. It extends the payment view.
 */
package app.shop2

import api.shop.response.ShopMoreInfoResponse
import api.shop.response.SubCategory
import app.inject.base.PaymentView
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

interface ShopView : PaymentView {

    fun showProducts(products: List<Product>)

    fun showMoreInfo(moreInfoResponse: ShopMoreInfoResponse.Data?)

    fun showSubCategories(subCategories: List<SubCategory>?)

    fun showStores(stores: List<Store>)
}
