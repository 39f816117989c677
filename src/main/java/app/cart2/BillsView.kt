/*
 * Declares what a bills screen must support: an empty state, hiding progress, totals, highlighting
 * selected pre-invoice rows, and a pay-click callback.
 */
package app.cart2

import api.shop.response.ShopCartsResponse
import splitties.views.dsl.core.Ui

interface BillsView : Ui {
    fun showEmpty()
    fun setOnPayClick(onPayClick: () -> Unit)
    fun hideProgress()
    fun showTotals(billsCount: Int, billsTotalPrice: Int)
    fun showSelection(data: ShopCartsResponse.PreInvoice, selectedItemsIndex: List<Int>)
}
