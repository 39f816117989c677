/*
 * A province model read by Gson and shown as a titled list item. Its id comes from provinceCode
 * and its title from provinceName. It is Serializable, so it can be passed between screens.
 */
package app.model.location

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ## Model استاندارد استان/شهرستان
 */
data class Province(
    @SerializedName("provinceName")
    val provinceName: String = "",

    @SerializedName("countryName")
    val countryName: String = "",

    @SerializedName("provinceCode")
    val provinceCode: Int = 0,

    @SerializedName("countryCode")
    val countryCode: Int = 0,
) : TitledLogoItem, Serializable
{
    // The id is the province code as text, so code 0 gives "0" when the field is missing.
    override val itemId: String
        get() = provinceCode.toString()

    override val logoUrl: String
        get() = ""

    override val title: String
        get() = provinceName
}
