/*
 * Contract for the store list UI: a splitties Ui root plus showStores, which StoreListPresenter
 * calls on each bind.
 */
package app.ui.stores

import ir.mimelin.android.data.model.api.shop.Store
import splitties.views.dsl.core.Ui

interface StoreListView : Ui {
    fun showStores(
        title: String,
        primaryColor: Int?,
        primaryDarkColor: Int?,
        hasMore: Boolean,
        query: String,
        stores: List<Store>,
    )
}
