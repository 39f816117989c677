package app.model2

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Reply of products/bime/car/invoice/{identifier}.
 */
class CarInvoiceResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: Invoice? = null
}
