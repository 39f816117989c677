/*
 * Gson models of recurring bill payments: Item nests BillTypeDetails, which nests Info with the
 * title and icon URL. Every field is nullable with a null default, so a key absent from the JSON
 * stays null. All of them are Serializable, so an Item can be put in a Bundle.
 */
package recurring

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The user's recurring (automatic) bill payments. */
class RecurringPayment {

    /**
     * One recurring payment: the bill type it pays (name and icon in [billTypeDetails]), the
     * amount in rials, and how often it is paid, in days (1, 7 or 30).
     */
    data class Item(
        @SerializedName("billTypeDetails") val billTypeDetails: BillTypeDetails? = null,
        @SerializedName("amount") val amount: Long? = null,
        @SerializedName("period") val period: Int? = null
    ) : Serializable

    data class BillTypeDetails(
        @SerializedName("info") val info: Info? = null
    ) : Serializable

    data class Info(
        @SerializedName("title") val title: String? = null,
        @SerializedName("iconUrl") val iconUrl: String? = null
    ) : Serializable
}
