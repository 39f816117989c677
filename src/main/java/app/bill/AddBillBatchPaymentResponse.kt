/*
 * Gson-mapped reply to adding a bill to the batch. It wraps a success flag, an info string and the
 * added bill, and every field defaults to null when its key is missing.
 */
package app.bill

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class AddBillBatchPaymentResponse(
    @SerializedName("data")
    val data: AddBillBatchPaymentData? = null,

    @SerializedName("success")
    val success: Boolean? = null,

    @SerializedName("info")
    val info: String? = null

) : BaseModel() {

    /**
     * Carries the added bill with the same keys as BillBatchItem in the list response, apart from
     * billType and billOwner.
     */
    data class AddBillBatchPaymentData(
        @SerializedName("priceRial")
        val priceRial: Int? = null,

        @SerializedName("billId")
        val billId: String? = null,

        @SerializedName("description")
        val description: String? = null,

        @SerializedName("payId")
        val payId: String? = null,

        @SerializedName("cartName")
        val cartName: String? = null,
    )
}
