/*
 * Holds the initialize reply: the Transaction under data and the success flag, of which only the
 * Transaction, possibly null, is readable through getData.
 */
package app.model3

import androidx.compose.runtime.internal.StabilityInferred
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

@StabilityInferred(parameters = 0)
data class ThirdPartyInitializeResponse(

    @SerializedName("data")
    private val data: Transaction? = null,

    @SerializedName("success")
    private val isSuccess: Boolean? = null

) : BaseModel() {
    fun getData(): Transaction? = data
}
