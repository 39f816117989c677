package app.model2

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Reply of shop/cities and products/bime/cities: provinces with their cities.
 */
class CityResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: ArrayList<Province>? = null
}
