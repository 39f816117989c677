/*
 * Holds one insurer's offer for a third-party policy as Gson maps it: company details, penalty
 * figures, further integer fields, discount and gift text, installments and a list of
 * InsurancePrices. Three body properties, thirdPartyCover, selectedPrice and selectedDuration, sit
 * outside the constructor and start null. Because they are ordinary fields, they are included when
 * the object is serialized. equals, hashCode and toString cover the eighteen constructor fields
 * and skip those three, so picking a price or a duration changes neither equality nor the hash.
 */
package app.model.insurance

import app.model.marker.EmptyMarkerTwo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ThirdpartyInsuranceInvoice(
    @SerializedName("id")
    private var id: Int = 0,
    @SerializedName("companyName")
    private var companyName: String = "",
    @SerializedName("iconUrl")
    private var iconUrl: String = "",
    @SerializedName("totalPenaltyToman")
    private var totalPenaltyToman: Int = 0,
    @SerializedName("dayPenaltyCounts")
    private var dayPenaltyCounts: Int = 0,
    @SerializedName("penaltyPerDayToman")
    private var penaltyPerDayToman: Int = 0,
    @SerializedName("satisfaction")
    private var satisfaction: Int = 0,
    @SerializedName("portion")
    private var portion: Int = 0,
    @SerializedName("complaint")
    private var complaint: Int = 0,
    @SerializedName("branch")
    private var branch: Int = 0,
    @SerializedName("discount")
    private var discount: Int = 0,
    @SerializedName("discountTitle")
    private var discountTitle: String? = "",
    @SerializedName("description")
    private var description: String = "",
    @SerializedName("giftTitle")
    private var giftTitle: String = "",
    @SerializedName("hasGift")
    private var hasGift: Boolean = false,
    @SerializedName("installments")
    private var installments: ArrayList<Any> = arrayListOf(),
    @SerializedName("prices")
    private var prices: ArrayList<InsurancePrices> = arrayListOf(),
    private var obligationCeil: EmptyMarkerTwo? = null
): Serializable {

    /**
     * Declared in the body, so Gson can fill it from the JSON key but constructor calls cannot set
     * it. With no key in the JSON it stays null.
     */
    @SerializedName("thirdPartyCover")
    private var thirdPartyCover: EmptyMarkerTwo? = null

    /**
     * Left out of equals and hashCode, so an invoice keeps the same place in hash-based
     * collections while this selection changes.
     */
    @SerializedName("selectedPrice")
    private var selectedPrice: InsurancePrices? = null

    @SerializedName("selectedDuration")
    private var selectedDuration: InsuranceValidityDuration? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThirdpartyInsuranceInvoice) return false

        if (id != other.id) return false
        if (companyName != other.companyName) return false
        if (iconUrl != other.iconUrl) return false
        if (totalPenaltyToman != other.totalPenaltyToman) return false
        if (dayPenaltyCounts != other.dayPenaltyCounts) return false
        if (penaltyPerDayToman != other.penaltyPerDayToman) return false
        if (satisfaction != other.satisfaction) return false
        if (portion != other.portion) return false
        if (complaint != other.complaint) return false
        if (branch != other.branch) return false
        if (discount != other.discount) return false
        if (discountTitle != other.discountTitle) return false
        if (description != other.description) return false
        if (giftTitle != other.giftTitle) return false
        if (hasGift != other.hasGift) return false
        if (installments != other.installments) return false
        // Compares the price lists element by element and in order, using InsurancePrices.equals,
        // so the same prices in another order make two invoices unequal.
        if (prices != other.prices) return false
        if (obligationCeil != other.obligationCeil) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + companyName.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + totalPenaltyToman
        result = 31 * result + dayPenaltyCounts
        result = 31 * result + penaltyPerDayToman
        result = 31 * result + satisfaction
        result = 31 * result + portion
        result = 31 * result + complaint
        result = 31 * result + branch
        result = 31 * result + discount
        // A null discountTitle adds 0 to the hash.
        result = 31 * result + (discountTitle?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + giftTitle.hashCode()
        result = 31 * result + (if (hasGift) 1 else 0)
        // installments holds untyped Gson values, so its hash depends on whatever structures Gson
        // built for each element.
        result = 31 * result + installments.hashCode()
        result = 31 * result + prices.hashCode()
        result = 31 * result + (obligationCeil?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ThirdpartyInsuranceInvoice(id=$id, companyName=$companyName, iconUrl=$iconUrl, totalPenaltyToman=$totalPenaltyToman, dayPenaltyCounts=$dayPenaltyCounts, penaltyPerDayToman=$penaltyPerDayToman, satisfaction=$satisfaction, portion=$portion, complaint=$complaint, branch=$branch, discount=$discount, discountTitle=$discountTitle, description=$description, giftTitle=$giftTitle, hasGift=$hasGift, installments=$installments, prices=$prices, obligationCeil=$obligationCeil)"
    }


}
