/*
 * Gson-mapped title and value pair for one receipt line; ReceiptFields nests two of these, and
 * either string may be null.
 */
package app.payment.iran

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class ReceiptField(
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("value")
    private val value: String? = null
) : BaseModel() {
    override fun toString(): String {
        return "PelvoLorReceiptField(title=$title, value=$value)"
    }
}
