/*
 * Reads an init reply carrying info text and a nested Data with e, invoiceNumber and identifier.
 * Inside this class, Data names the nested class, not payment.Data.
 */
package payment

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class PelvoLorInitResponse(
    @SerializedName("success")
    private val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("info")
    val info: String? = null
) : BaseModel() {

    data class Data(

        @SerializedName("e")
        val e: String? = null,
        @SerializedName("invoiceNumber")
        val invoiceNumber: String? = null,
        @SerializedName("identifier")
        val identifier: String? = null
    ) : BaseModel()
}
