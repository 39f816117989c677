/*
 * Gson-mapped body that identifies one bill. Its fields are mutable vars, and cartName starts as
 * "BillBatch" unless a caller overwrites it, which includes setting it to null.
 */
package app.bill

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class BillBatchPaymentRequest(
    @SerializedName("billId")
    var billId: String? = null,

    @SerializedName("payId")
    var payId: String? = null,

    @SerializedName("cartName")
    var cartName: String? = "BillBatch",

    @SerializedName("billType")
    var billType: String? = null,

    @SerializedName("billOwner")
    var billOwner: String? = null

) : BaseModel()
