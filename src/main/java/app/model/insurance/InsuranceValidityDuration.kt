/*
 * Represents one selectable validity period mapped by Gson from JSON and offers it to list UI code
 * through TitledLogoItem, with duration as the title.
 */
package app.model.insurance

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InsuranceValidityDuration(
    @SerializedName("id")
    private var id: Int = 0,
    @SerializedName("duration")
    private var duration: String = "",
): TitledLogoItem, Serializable {
    /**
     * Turns the numeric id into text, so id 12 gives "12". equals still compares both id and
     * duration.
     */
    override val itemId: String get() = id.toString()

    override val title: String get() = duration

    /**
     * Returns a fixed empty value that no field feeds.
     */
    override val logoUrl: String get() = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceValidityDuration) return false

        if (id != other.id) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "InsuranceValidityDuration(id=$id, duration=$duration)"
    }

}
