/*
 * A Gson response with a private success flag and optional data holding one url string. When data
 * is absent, it stays null.
 */
package app.model.location

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CityResponse : BaseModel()
{
    @SerializedName("success")
    private var success: Boolean = false

    @SerializedName("data")
    val data: ImageData? = null

    class ImageData : Serializable
    {
        @SerializedName("url")
        val url = ""
    }
}
