/*
 * Carries one discount choice mapped by Gson from JSON, with the JSON key "title" stored in titlex
 * and shown as the TitledLogoItem title.
 */
package app.model.insurance

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * month stays null when the JSON has no month key, and equals treats two nulls as equal.
 */
class ThirdPartyDiscount(
    @SerializedName("id")
    private var id: Int = 0,
    @SerializedName("title")
    private var titlex: String = "",
    @SerializedName("month")
    private var month: Int? = null,
): TitledLogoItem, Serializable {
    override val itemId: String get() = id.toString()

    override val title: String get() = titlex

    override val logoUrl: String get() = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThirdPartyDiscount) return false

        if (id != other.id) return false
        if (titlex != other.titlex) return false
        if (month != other.month) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + titlex.hashCode()
        // A null month adds 0, the same as a month of 0, so those two hash alike, yet equals still
        // tells them apart.
        result = 31 * result + (month?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ThirdPartyDiscount(id=$id, titlex=$titlex, month=$month)"
    }

}
