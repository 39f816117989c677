/*
 * Reads a list of transactions with a total count, and the nested Data here shadows payment.Data.
 */
package payment

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

data class TransactionResponse(
    @SerializedName("success")
    private val success: Boolean = false,
    @SerializedName("data")
    val data: Data? = null
) : BaseModel() {

    /**
     * The list defaults to empty, and totalTransactionsCount is private, so callers see only the
     * list.
     */
    data class Data(
        @SerializedName("transactions")
        val transactions: ArrayList<Transaction> = ArrayList(),
        @SerializedName("totalTransactionsCount")
        private val totalTransactionsCount: Int = 0
    )
}
