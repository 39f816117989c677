/*
 * Gson-mapped option with a value, display name, selection flag and optional icon, also usable as
 * a TitledLogoItem for lists.
 */
package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import androidx.annotation.Keep
import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ValueName(
    @SerializedName("value") var value: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("isSelected") var isSelected: Boolean = false,
    @SerializedName("icon") var icon: String? = null
) : Serializable, TitledLogoItem {
    /**
     * The id comes from value, not name, and tracks later changes to value.
     */
    override val itemId: String get() = value
    override val title: String get() = name
    /**
     * icon may be null, so orEmpty turns a missing icon into an empty logoUrl.
     */
    override val logoUrl: String get() = icon.orEmpty()
}
