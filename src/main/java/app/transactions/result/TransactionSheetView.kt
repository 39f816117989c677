/*
 * Contract for a view host showing a transaction result: one call supplies the transaction, the
 * other the detail rows.
 */
package app.transactions.result

import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel

interface TransactionSheetView : ViewHost {
    fun setTransaction(transaction: Transaction)
    fun setBottomSheetRows(data: List<BottomSheetRowDataModel>)
}
