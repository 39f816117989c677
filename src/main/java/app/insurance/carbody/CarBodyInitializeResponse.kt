package app.insurance.carbody

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Reply of POST/PUT products/bime/car/body: the identifier of the started car body order.
 */
class CarBodyInitializeResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: Data? = null

    class Data : BaseModel() {
        @SerializedName("identifier")
        var identifier: String? = null
    }
}
