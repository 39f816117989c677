/*
 * Gson-mapped result of a bill payment. It holds status fields (success, httpCode, code, message),
 * card and amount details, reference values (invoice, rrn, token, timestamp) and a generic extra
 * payload whose type T the caller picks.
 */
package app.payment.iran

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * T is declared out, so a receipt of a subtype can stand in for a receipt of its supertype. Only
 * extra is public; every other field is private and is read only through toString.
 */
data class BillPaymentReceipt<out T>(
    @SerializedName("extra")
    val extra: T? = null,
    @SerializedName("maskedPAN")
    private val maskedPAN: String? = null,
    @SerializedName("amount")
    private val amount: Long? = null,
    @SerializedName("success")
    private val success: Boolean? = null,
    @SerializedName("httpCode")
    private val httpCode: Int? = null,
    @SerializedName("message")
    private val message: String? = null,
    @SerializedName("code")
    private val code: String? = null,
    @SerializedName("timestamp")
    private val timestamp: Long? = null,
    @SerializedName("invoice")
    private val invoice: String? = null,
    @SerializedName("rrn")
    private val rrn: String? = null,
    @SerializedName("token")
    private val token: String? = null
) : BaseModel() {
    /**
     * Concatenates all eleven fields in declaration order; a null field prints as null.
     */
    override fun toString(): String {
        return "PelvoLorRecipt(extra=$extra, maskedPAN=$maskedPAN, amount=$amount, success=$success, " +
            "httpCode=$httpCode, message=$message, code=$code, timestamp=$timestamp, invoice=$invoice, " +
            "rrn=$rrn, token=$token)"
    }
}
