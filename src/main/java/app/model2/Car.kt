package app.model2

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName

/**
 * A car brand of the insurance lists (products/bime/cars).
 */
data class Car(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("nameEn")
    val nameEn: String = "",
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("models")
    val models: ArrayList<CarModel>? = null,
    @SerializedName("type")
    val type: String = ""
) : TitledLogoItem {
    override val itemId: String get() = id ?: nameEn
    override val logoUrl: String get() = logo ?: ""
    override val title: String get() = name ?: ""
    fun getName() = name
}
