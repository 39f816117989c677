/*
 * Saved bill entry read by Gson, whose billType string is compared against BillType values to pick
 * an icon, a labelled display line and a bare bill number from the matching field of info. All
 * three use the same chain of checks, so a new type must be added to each. Missing info or nested
 * fields give "-" in the display text and an empty string in the bill number.
 */
package bills

import ir.mimelin.android.R
import app.deeplink.BillType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SavedBill(
    @SerializedName("billType")
    val billType: String = "",

    @SerializedName("identifier")
    val identifier: String = "",

    @SerializedName("billTitle")
    val billTitle: String = "",

    @SerializedName("billTypePersian")
    val billTypePersian: String = "",

    @SerializedName("info")
    val info: UserBillInfo? = null
) : Serializable {

    @Transient
    var sortOrder: Int = 10

    /**
     * The three gas types share one icon; unknown types yield 0, meaning no drawable.
     */
    val iconRes: Int
        get() = when {
            billType == BillType.WATER.value -> R.drawable.img_water
            billType == BillType.ELECTRICITY.value -> R.drawable.img_power
            billType == BillType.GAS.value || billType == BillType.GASSUBSCRIPTIONCODE.value || billType == BillType.GASBILLID.value -> R.drawable.img_gas
            billType == BillType.MOBILE.value -> R.drawable.img_phone
            billType == BillType.LANDLINE.value -> R.drawable.img_landline_5
            billType == BillType.TICKET.value -> R.drawable.ic_traffic
            else -> 0
        }

    /**
     * Plain GAS matches no branch here and, like MUNICIPALITY and unknown types, yields an empty
     * string.
     */
    val displayText: String
        get() = when {
            billType == BillType.WATER.value ->
                "شناسه: " + (info?.water?.billId ?: "-")

            billType == BillType.ELECTRICITY.value ->
                "شناسه: " + (info?.electricity?.billId ?: "-")

            billType == BillType.GASSUBSCRIPTIONCODE.value ->
                "شماره اشتراک: " + (info?.gasSubscriptionCode?.subscriptionCode ?: "-")

            billType == BillType.GASBILLID.value ->
                "شناسه: " + (info?.gasBillId?.billId ?: "-")

            billType == BillType.MOBILE.value ->
                "شماره: " + (info?.phone?.phoneNumber ?: "-")

            billType == BillType.LANDLINE.value ->
                "شماره: " + (info?.landline?.phoneNumber ?: "-")

            billType == BillType.TICKET.value ->
                "شناسه: " + (info?.ticket?.carCardNumber ?: "-")

            billType == BillType.MUNICIPALITY.value -> ""
            else -> ""
        }

    /**
     * Reads the same field displayText shows, but without a label and with an empty string instead
     * of "-" when missing.
     */
    fun getBillNumber(): String = when {
        billType == BillType.WATER.value -> info?.water?.billId ?: ""
        billType == BillType.ELECTRICITY.value -> info?.electricity?.billId ?: ""
        billType == BillType.GASSUBSCRIPTIONCODE.value -> info?.gasSubscriptionCode?.subscriptionCode ?: ""
        billType == BillType.GASBILLID.value -> info?.gasBillId?.billId ?: ""
        billType == BillType.MOBILE.value -> info?.phone?.phoneNumber ?: ""
        billType == BillType.LANDLINE.value -> info?.landline?.phoneNumber ?: ""
        billType == BillType.TICKET.value -> info?.ticket?.carCardNumber ?: ""
        billType == BillType.MUNICIPALITY.value -> ""
        else -> ""
    }

    /**
     * Separates having no saved bill (Empty) from a loaded one (Saved).
     */
    sealed class SavedBillState {
        object Empty : SavedBillState()
        class Saved(val savedBill: SavedBill) : SavedBillState()
    }

    companion object
}
