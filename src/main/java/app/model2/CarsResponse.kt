package app.model2

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Reply of products/bime/cars: the car makes and models insurance can be bought for.
 */
class CarsResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: ArrayList<Model>? = null
}
