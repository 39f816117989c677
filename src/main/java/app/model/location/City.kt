/*
 * A location city model read by Gson and shown as a titled list item. Its id comes from the city
 * code, and its title comes from the city name. Missing fields fall back to zero or empty
 * defaults.
 */
package app.model.location

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class City(
    @SerializedName("cityCode")
    val cityCode: Int = 0,

    @SerializedName("cityName")
    val cityName: String = "",

    @SerializedName("provinceName")
    val provinceName: String = "",

    @SerializedName("provinceCode")
    val provinceCode: Int = 0,

    @SerializedName("countryName")
    val countryName: String = "",

    @SerializedName("countryCode")
    val countryCode: Int = 0,
) : Serializable, TitledLogoItem
{
    // The id is the city code as text, so code 21 gives "21".
    override val itemId: String
        get() = cityCode.toString()

    override val logoUrl: String
        get() = ""

    override val title: String
        get() = cityName
}
