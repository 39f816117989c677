package app.model2

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName

/**
 * A model of a car brand in the insurance lists.
 */
data class CarModel(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("nameEn")
    val nameEn: String? = null
) : TitledLogoItem {
    override val itemId: String get() = id ?: nameEn ?: ""
    override val logoUrl: String get() = ""
    override val title: String get() = name ?: ""
    fun getName() = name
}
