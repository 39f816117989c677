/*
 * Describes a car model read by Gson and shown in lists as a TitledLogoItem. It is also
 * Serializable, so instances can go through Java serialization.
 */
package app.model2

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Model(
  @SerializedName("name")
  private val name: String? = null,
  @SerializedName("nameEn")
  private val nameEn: String? = null,
  @SerializedName("carBrand")
  private val carBrand: String? = null,
  @SerializedName("type")
  private val type: String? = null,
  @SerializedName("carBrandName")
  private val carBrandName: String? = null
) : TitledLogoItem, Serializable {
    /**
     * No logo is offered, so the logo URL is always an empty string.
     */
    override val logoUrl: String get() = ""
    /**
     * itemId prefers nameEn, then carBrand, then an empty string. title prefers name, then
     * carBrandName, then an empty string.
     */
    override val itemId: String get() = nameEn ?: carBrand ?: ""
    override val title: String get() = name ?: carBrandName ?: ""
    fun getCarBrandName() = carBrandName
    fun getName() = name

    fun getNameEn() = nameEn

    fun getCarBrand() = carBrand

    fun getType() = type
}
