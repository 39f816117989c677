/*
 * Gson model for a transaction reply. Only the Transaction in data is readable from outside, and
 * it is null when absent.
 */
package data.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

class TransactionResponse : BaseModel() {

    @SerializedName("success")
    private var success: Boolean = false

    @SerializedName("data")
    var data: Transaction? = null
        private set

    @SerializedName("info")
    private var info: String = ""

}
