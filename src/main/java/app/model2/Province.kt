/*
 * Describes a province and its cities, read by Gson and shown as a TitledLogoItem with no logo.
 */
package app.model2

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Province(
  @SerializedName("cities")
  private val cities: ArrayList<City> = arrayListOf(),
  @SerializedName("name")
  private val name: String? = null,
  @SerializedName("nameFa")
  private val nameFa: String? = null,
  @SerializedName("users")
  private val users: Long = 0
) : TitledLogoItem, Serializable {
    override val logoUrl: String get() = ""
    /**
     * itemId uses name and title uses nameFa, each falling back to an empty string when null.
     */
    override val itemId: String get() = name ?: ""
    override val title: String get() = nameFa ?: ""
    /**
     * Returns the backing list itself, so changing it changes this province.
     */
    fun getCities() = cities
    fun getName() = name

    fun getNameFa() = nameFa
}
