/*
 * Maps a shop address from JSON through Gson, with province and city as nested name objects, and
 * joins the parts that are present into one Persian display line. The two flags marked transient
 * hold UI state, and Gson skips transient fields when it reads or writes JSON.
 */
package ir.mimelin.android.data.model.api.shop.address

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import app.model.base.BaseModel
import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

@Keep
@StabilityInferred(parameters = 0)
data class Address(
    @SerializedName("addressId")
    var addressId: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("province")
    var province: NameInfo? = null,

    @SerializedName("city")
    var city: NameInfo? = null,

    @SerializedName("postalAddress")
    var address: String? = null,

    @SerializedName("postalCode")
    var postalCode: String? = null,

    @field:Transient
    var isSelected: Boolean = false,
    @field:Transient
    var isLoading: Boolean = false
) : BaseModel() {

    /**
     * Appends each part only when it is non-null and non-empty, in the order province, city,
     * street address and postal code. Each later part carries its own leading separator, so when
     * all four are empty the result is an empty string.
     */
    fun getFullAddress(): String {
        val mAddress = StringBuilder()
        if (!province?.nameFa.isNullOrEmpty()) {
            mAddress.append("استان ")
            mAddress.append(province?.nameFa)
        }
        if (!city?.nameFa.isNullOrEmpty()) {
            mAddress.append("، شهرستان ")
            mAddress.append(city?.nameFa)
        }
        if (!address.isNullOrEmpty()) {
            mAddress.append("، ")
            mAddress.append(address)
        }
        if (!postalCode.isNullOrEmpty()) {
            mAddress.append("، کدپستی: ")
            mAddress.append(postalCode)
        }
        return mAddress.toString()
    }

    @Keep
    @StabilityInferred(parameters = 0)
    data class NameInfo(
        @SerializedName("nameFa")
        val nameFa: String? = null,
        @SerializedName("name")
        var nameEn: String? = null
    ) : BaseModel(), TitledLogoItem {
        /**
         * Fills the list-item contract from this object: the Persian name is the display title and
         * the name field is the id, each falling back to an empty string, and the logo is always
         * empty.
         */
        override val title: String get() {
            return nameFa ?: ""
        }

        override val logoUrl: String get() {
            return ""
        }

        override val itemId: String get() {
            return nameEn ?: ""
        }

    }

}
