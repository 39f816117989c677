/*
 * Keeps a mutable list of Transaction objects plus paging, loading, expansion and filter values in
 * a ViewModel, so they survive configuration changes.
 */
package ir.mimelin.android.ui.transactions.view

import androidx.lifecycle.ViewModel
import ir.mimelin.android.data.model.api.transaction.Transaction

class TransactionViewModel : ViewModel() {

    val transactions: ArrayList<Transaction> = ArrayList()

    var ratio: Float = 0.0f
    var page: Int = 0
    var loading: Boolean = false
    var hasMore: Boolean = false
    var expanded: Boolean = true

    var filters: Map<String, Boolean> = HashMap()
}
