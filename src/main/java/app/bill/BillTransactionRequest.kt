package app.bill

import app.util.toEnglishDigits
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.TransactionRequest

data class BillTransactionRequest(
    @SerializedName("billId")
    val billId: String,
    @SerializedName("paymentId")
    val paymentId: String,
    @SerializedName("priceRial")
    var priceRial: String,
    @SerializedName("barcode")
    var barcode: String = "",
    @SerializedName("refId")
    var refId: String = "",
) : TransactionRequest() {
    override fun getTitle(): String = ""

    /**
     * Unlike BillMobileInfoRequest, priceRial and barcode are sent without digit normalization.
     */
    fun getMapData(): Map<String, String> = HashMap<String, String>().apply {
        put("billid", this@BillTransactionRequest.billId.toEnglishDigits())
        put("paymentid", this@BillTransactionRequest.paymentId.toEnglishDigits())
        put("priceRial", this@BillTransactionRequest.priceRial)
        // "carBarcode" is only added when barcode is non-empty, so the key is absent rather than
        // blank.
        if (barcode != "")
            put("carBarcode", this@BillTransactionRequest.barcode)
    }
}

/**
 * The refId of a bill inquired by its ids: paymentId without its last five characters, multiplied
 * by 1000, so "1234500000" gives "12345", then 12345000. A paymentId of fewer than five characters
 * makes substring throw; one of exactly five leaves nothing for toLong, which throws, as it does
 * for a rest too large for Long.
 */
internal fun billRefId(paymentId: String): String =
    (paymentId.substring(0, paymentId.length - 5).toLong() * 1000L).toString()
