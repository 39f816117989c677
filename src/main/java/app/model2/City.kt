package app.model2

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A city of a province in the insurance and shop city lists.
 */
data class City(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("nameFa")
    val nameFa: String? = null
) : TitledLogoItem, Serializable {
    override val itemId: String get() = name ?: ""
    override val logoUrl: String get() = ""
    override val title: String get() = nameFa ?: ""
}
