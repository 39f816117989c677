/*
 * Serializable base for transaction requests; each subclass supplies its own title.
 */
package ir.mimelin.android.data.model.api.transaction

import java.io.Serializable

abstract class TransactionRequest : Serializable {
    abstract fun getTitle(): String
}
