/*
 * Gson-mapped reply that lists the bill batch. The outer envelope holds success, info and data,
 * and data holds an overall rial total, cart names, the bill items and an ExtraInfo block. Every
 * field is nullable with a null default, so callers must null-check at each level.
 */
package app.bill

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class BillBatchPaymentListResponse(
    @SerializedName("data")
    val data: BillBatchListData? = null,

    @SerializedName("success")
    val success: Boolean? = null,

    @SerializedName("info")
    val info: String? = null,

    ) : BaseModel() {

    /**
     * The items use the JSON key "BillBatch" with a capital B, unlike every other key here, so the
     * annotation maps it to the lowercase property. cartNames may also contain null entries.
     */
    data class BillBatchListData(
        @SerializedName("overallPriceRial")
        val overallPriceRial: Int? = null,

        @SerializedName("cartNames")
        val cartNames: List<String?>? = null,

        @SerializedName("BillBatch")
        val billBatch: List<BillBatchItem>? = null,

        @SerializedName("extraInfo")
        val extraInfo: ExtraInfo? = null,
    )

    data class BillBatchItem(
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

        @SerializedName("billType")
        val billType: String? = null,

        @SerializedName("billOwner")
        val billOwner: String? = null,
    )

    /**
     * Holds display text, an isEnabled flag and an overallMaxRial amount, any of which may be null
     * when absent from the JSON.
     */
    data class ExtraInfo(
        @SerializedName("textToShow")
        val textToShow: String? = null,

        @SerializedName("isEnabled")
        val isEnabled: Boolean? = null,

        @SerializedName("overallMaxRial")
        val overallMaxRial: Int? = null,
    )
}
