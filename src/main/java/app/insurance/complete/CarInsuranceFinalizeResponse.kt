package app.insurance.complete

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Reply of products/bime/car/complete: the identifier of the completed insurance order.
 */
class CarInsuranceFinalizeResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: Data? = null

    class Data : BaseModel() {
        @SerializedName("identifier")
        var identifier: String? = null
    }
}
