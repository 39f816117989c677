/*
 * Gson-mapped bank entry exposed to lists through TitledLogoItem. Every constructor parameter has
 * a default, so Kotlin also emits a no-argument constructor, and JSON without id or name yields 0
 * and an empty name.
 */
package app.body

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BodyBank(
    @SerializedName("id")
    private val id: Int = 0,
    @SerializedName("name")
    private val name: String = ""
) : TitledLogoItem, Serializable {

    /**
     * No logo source exists here, so every bank reports an empty URL.
     */
    override val logoUrl: String get() {
        return ""
    }

    override val title: String get() {
        return name
    }

    override val itemId: String get() {
        return "$id"
    }

    override fun toString(): String {
        return "BodyBank(id=" + id + ", name=" + name + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BodyBank) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        return result
    }
}
