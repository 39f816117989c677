/*
 * Gson-mapped offer from one insurance company, carrying display texts, ratings, prices before and
 * after discount, gift details and an installment list. Fields are private and have no getters, so
 * values are reachable only through serialization, toString, and the value-based equals and
 * hashCode. Both equals and hashCode cover all 16 fields.
 */
package app.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class BodyInsuranceInvoice(
    @SerializedName("id")
    private val id: Int = 0,
    @SerializedName("companyName")
    private val companyName: String = "",
    @SerializedName("iconUrl")
    private val iconUrl: String = "",
    @SerializedName("satisfaction")
    private val satisfaction: Int = 0,
    @SerializedName("portion")
    private val portion: Int = 0,
    @SerializedName("complaint")
    private val complaint: Int = 0,
    @SerializedName("branch")
    private val branch: Int = 0,
    @SerializedName("discount")
    private val discount: Int = 0,
    @SerializedName("discountTitle")
    private val discountTitle: String = "",
    @SerializedName("description")
    private val description: String = "",
    @SerializedName("giftTitle")
    private val giftTitle: String = "",
    @SerializedName("hasGift")
    private val hasGift: Boolean = false,
    @SerializedName("priceToman")
    private val priceToman: Int = 0,
    @SerializedName("finalPriceToman")
    private val finalPriceToman: Int = 0,
    @SerializedName("installmentPriceToman")
    private val installmentPriceToman: Int = 0,
    @SerializedName("installments")
    private val installments: ArrayList<Any> = ArrayList<Any>()
) : Serializable {

    /**
     * Prices, flags and texts must all match, and the installment lists compare element by element
     * through ArrayList.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BodyInsuranceInvoice) return false

        if (id != other.id) return false
        if (companyName != other.companyName) return false
        if (iconUrl != other.iconUrl) return false
        if (satisfaction != other.satisfaction) return false
        if (portion != other.portion) return false
        if (complaint != other.complaint) return false
        if (branch != other.branch) return false
        if (discount != other.discount) return false
        if (discountTitle != other.discountTitle) return false
        if (description != other.description) return false
        if (giftTitle != other.giftTitle) return false
        if (hasGift != other.hasGift) return false
        if (priceToman != other.priceToman) return false
        if (finalPriceToman != other.finalPriceToman) return false
        if (installmentPriceToman != other.installmentPriceToman) return false
        // List equality is content-based and order-sensitive, so the same installments in a
        // different order make two invoices unequal.
        if (installments != other.installments) return false

        return true
    }

    /**
     * Mixes the same 16 fields as equals using the multiply-by-31 pattern. Strings contribute
     * their content hash, and hasGift contributes 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + companyName.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + satisfaction
        result = 31 * result + portion
        result = 31 * result + complaint
        result = 31 * result + branch
        result = 31 * result + discount
        result = 31 * result + discountTitle.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + giftTitle.hashCode()
        result = 31 * result + (if (hasGift) 1 else 0)
        result = 31 * result + priceToman
        result = 31 * result + finalPriceToman
        result = 31 * result + installmentPriceToman
        // The list hash depends on the list's current contents, so changing the list after the
        // invoice is stored in a hash-based collection changes its hash.
        result = 31 * result + installments.hashCode()
        return result
    }

    override fun toString(): String {
        return "BodyInsuranceInvoice(id=" + id + ", companyName=" + companyName + ", iconUrl=" + iconUrl + ", satisfaction=" + satisfaction + ", portion=" + portion + ", complaint=" + complaint + ", branch=" + branch + ", discount=" + discount + ", discountTitle=" + discountTitle + ", description=" + description + ", giftTitle=" + giftTitle + ", hasGift=" + hasGift + ", priceToman=" + priceToman + ", finalPriceToman=" + finalPriceToman + ", installmentPriceToman=" + installmentPriceToman + ", installments=" + installments + ")"
    }


}
