/*
 * Models a zone mapped by Gson from JSON together with its nested list of cities, and shows it in
 * list UI through TitledLogoItem, with name as the title and the id as the item id. Equality and
 * hashing are deep because they include the cities list, so two zones with the same id but
 * different city contents are unequal.
 */
package app.model.insurance

import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InsuranceZone(
    @SerializedName("id")
    private var id: Int = 0,
    @SerializedName("code")
    private var code: String = "",
    @SerializedName("name")
    private var name: String = "",
    @SerializedName("capital")
    private var capital: String = "",
    @SerializedName("cities")
    private var cities: ArrayList<InsuranceCity> = arrayListOf()
): TitledLogoItem, Serializable {
    override val itemId: String get() = id.toString()

    override val title: String get() = name

    override val logoUrl: String get() = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceZone) return false

        if (id != other.id) return false
        if (code != other.code) return false
        if (name != other.name) return false
        if (capital != other.capital) return false
        // ArrayList equality compares the cities element by element and in order, using each
        // city's own equals, so the same cities in another order count as different.
        if (cities != other.cities) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + capital.hashCode()
        result = 31 * result + cities.hashCode()
        return result
    }

    override fun toString(): String {
        return "InsuranceZone(id=$id, code=$code, name=$name, capital=$capital, cities=$cities)"
    }

}
