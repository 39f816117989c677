/*
 * A transaction request with no fields, whose title is always empty.
 */
package ir.mimelin.android.data.model.api.transaction

class EmptyTransactionRequest : TransactionRequest() {
    override fun getTitle(): String = ""
}
