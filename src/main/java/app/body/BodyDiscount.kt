/*
 * Gson-mapped discount option shown as a TitledLogoItem. The JSON key "title" lands in titlex,
 * which the title property exposes, and equality covers id, titlex and month.
 */
package app.body

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BodyDiscount(
    @SerializedName("id")
    private val id: Int = 0,
    @SerializedName("title")
    private val titlex: String = "",
    @SerializedName("month")
    private val month: Int? = null
) : TitledLogoItem, Serializable {

    override val logoUrl: String get() {
        return ""
    }

    override val title: String get() {
        return titlex
    }

    override val itemId: String get() {
        return "$id"
    }

    override fun toString(): String {
        return "BodyDiscount(id=" + id + ", titlex=" + titlex + ", month=" + month + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BodyDiscount) return false

        if (id != other.id) return false
        if (titlex != other.titlex) return false
        if (month != other.month) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + titlex.hashCode()
        // A null month adds 0, so it hashes like month 0, yet the two still compare unequal.
        result = 31 * result + (month?.hashCode() ?: 0)
        return result
    }
}
