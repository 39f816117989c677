/*
 * Describes an insurance company mapped by Gson from JSON and exposes it to list UI as a
 * TitledLogoItem titled by companyName. The id becomes itemId as text, while equals and hashCode
 * compare all four stored fields, including the untyped image list.
 */
package app.model.insurance

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * thirdHelperImages has elements typed Any, so Gson fills it with its generic JSON values:
 * strings, Doubles, lists and maps. Java serialization of the whole object then also needs each of
 * those elements to be serializable.
 */
class InsureCompany(
    @SerializedName("id")
    private var id: Int = 0,
    @SerializedName("companyName")
    private var companyName: String = "",
    @SerializedName("iconUrl")
    private var iconUrl: String = "",
    @SerializedName("thirdHelperImages")
    private var thirdHelperImages: ArrayList<Any> = arrayListOf(),
    ): TitledLogoItem, Serializable {
    override val itemId: String get() = id.toString()

    override val title: String get() = companyName

    override val logoUrl: String get() = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsureCompany) return false

        if (id != other.id) return false
        if (companyName != other.companyName) return false
        if (iconUrl != other.iconUrl) return false
        if (thirdHelperImages != other.thirdHelperImages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + companyName.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + thirdHelperImages.hashCode()
        return result
    }

    override fun toString(): String {
        return "InsureCompany(id=$id, companyName=$companyName, iconUrl=$iconUrl, thirdHelperImages=$thirdHelperImages)"
    }
}
