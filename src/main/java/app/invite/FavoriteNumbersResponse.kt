/*
 * Gson maps a response with a success flag and a data object that holds the user's favorite phone
 * numbers, an empty list by default.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FavoriteNumbersResponse : BaseModel() {

    @SerializedName("success")
    var success = false

    @SerializedName("data")
    var data: FavoriteNumbersData? = null

    class FavoriteNumbersData : Serializable {

        @SerializedName("favoriteNumbers")
        var favoriteNumbers = arrayListOf<UserPhoneNumber>()
    }

}
