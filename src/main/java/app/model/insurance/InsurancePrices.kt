/*
 * Holds one price option as Gson maps it from JSON, with the JSON key "title" stored in titlex,
 * and is Serializable so it can travel in Java-serialized form. Every constructor parameter has a
 * default, so Kotlin also emits a no-arg constructor, and any key missing from the JSON keeps 0 or
 * an empty string. equals and hashCode read the same six fields, so equal objects always hash
 * alike.
 */
package app.model.insurance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InsurancePrices(
    @SerializedName("id")
    private var id: String = "",
    @SerializedName("title")
    private var titlex: String = "",
    @SerializedName("priceToman")
    private var priceToman: Int = 0,
    @SerializedName("finalPriceToman")
    private var finalPriceToman: Int = 0,
    @SerializedName("coverToman")
    private var coverToman: Int = 0,
    @SerializedName("installmentPriceToman")
    private var installmentPriceToman: Int = 0,
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsurancePrices) return false

        if (id != other.id) return false
        if (titlex != other.titlex) return false
        if (priceToman != other.priceToman) return false
        if (finalPriceToman != other.finalPriceToman) return false
        if (coverToman != other.coverToman) return false
        if (installmentPriceToman != other.installmentPriceToman) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31. Int overflow wraps silently, so
     * large toman amounts still give a valid hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + titlex.hashCode()
        result = 31 * result + priceToman
        result = 31 * result + finalPriceToman
        result = 31 * result + coverToman
        result = 31 * result + installmentPriceToman
        return result
    }

    override fun toString(): String {
        return "Prices(id=$id, titlex=$titlex, priceToman=$priceToman, finalPriceToman=$finalPriceToman, coverToman=$coverToman, installmentPriceToman=$installmentPriceToman)"
    }
}
