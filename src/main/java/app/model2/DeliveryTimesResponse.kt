package app.model2

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Reply of products/bime/deliveryTimes/{identifier}: the time slots a policy can be delivered in.
 */
class DeliveryTimesResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: ArrayList<DeliveryTimesData>? = null

    class DeliveryTimesData : Serializable {
        @SerializedName("date")
        var date: String? = null

        @SerializedName("start")
        var start: String? = null

        @SerializedName("end")
        var end: String? = null
    }
}
