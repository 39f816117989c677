/*
 * Contract for a sheet that shows one cart transaction and reports actions as strings.
 */
package app.cart2

import api.shop.response.CartTransactionsItem
import app.ui.core.ViewHost

interface SheetView : ViewHost {
    fun setOnAction(onAction: (String) -> Unit)
    fun showData(data: CartTransactionsItem)
}
