/*
 * Holds one insurer's offer as read from JSON under the Gson field names, with every field private
 * and defaulting to empty, false, zero or null. Callers read it only through the getters and
 * format methods below. These either return the raw value or pass its toString text to
 * formatPrice, and they return null when the number is absent. The exception is the total discount
 * text, which always returns a String.
 */
package app.model3

import android.text.SpannableStringBuilder
import androidx.compose.runtime.internal.StabilityInferred
import app.model.base.BaseModel
import app.util.formatPrice
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class OfferData(
    @SerializedName("companyName")
    private val companyName: String = "",

    @SerializedName("indicator")
    private val indicator: Number? = null,

    @SerializedName("extraBimebazarDiscountValue")
    private val extraBimebazarDiscountValue: Number? = null,

    @SerializedName("discountValue")
    private val discountValue: Number? = null,

    @SerializedName("totalDiscountValue")
    private val totalDiscountValue: Number? = null,

    @SerializedName("hasActiveAgency")
    private val hasActiveAgency: Boolean = false,

    @SerializedName("tariff")
    private val tariff: Number? = null,

    @SerializedName("hasInstallmentPayment")
    private val hasInstallmentPayment: Boolean = false,

    @SerializedName("baseTariff")
    private val baseTariff: Number? = null,

    @SerializedName("discount")
    private val discount: Number = 0,

    @SerializedName("cid")
    private val cid: String = "",

    @SerializedName("marketShare")
    private val marketShare: Number? = null,

    @SerializedName("solvencyLevel")
    private val solvencyLevel: Number? = null,

    @SerializedName("companyLogo")
    private val companyLogo: String = "",

    @SerializedName("companyUrlName")
    private val companyUrlName: String = "",

    @SerializedName("discountAmount")
    private val discountAmount: Number? = null,

    @SerializedName("claimCenterNum")
    private val claimCenterNum: Number? = null,

    @SerializedName("hasMobileCompensation")
    private val hasMobileCompensation: Boolean = false,

    @SerializedName("complaintResponseTime")
    private val complaintResponseTime: Number? = null,

    @SerializedName("hasPaymentOnDelivery")
    private val hasPaymentOnDelivery: Boolean = false,

    @SerializedName("specialDiscountRate")
    private val specialDiscountRate: Number? = null,

    @SerializedName("specialDiscount")
    private val specialDiscount: Number? = null,

    @SerializedName("hasInsurerPromotion")
    private val hasInsurerPromotion: Boolean = false,

    @SerializedName("hasExpress")
    private val hasExpress: Boolean = false,

    @SerializedName("chequeImageRequired")
    private val chequeImageRequired: Boolean = false,

    @SerializedName("tax")
    private val tax: Number? = null,

    @SerializedName("deliveryOption")
    private val deliveryOption: String = "",

    @SerializedName("delay")
    private val delay: Number? = null,

    @SerializedName("dailyDelayCost")
    private val dailyDelayCost: Number? = null,

    @SerializedName("delayPenalty")
    private val delayPenalty: Number? = null,

    @SerializedName("newNoDamageFactor")
    private val newNoDamageFactor: Number? = null,

    @SerializedName("newDriverNoDamageFactor")
    private val newDriverNoDamageFactor: Number? = null,

    @SerializedName("description")
    private val description: String = ""
) : BaseModel() {
    // Null when baseTariff is missing; otherwise formatPrice receives whatever the number's
    // toString yields, so the Number type decides the digits it sees.
    fun formatBaseTariff(): SpannableStringBuilder? =
        baseTariff?.toString()?.formatPrice()

    fun getCompanyLogo(): String = companyLogo

    fun getCompanyName(): String = companyName

    fun getCompanyUrlName(): String = companyUrlName

    // Same null-passing path as formatBaseTariff, applied to delayPenalty.
    fun formatDelayPenalty(): SpannableStringBuilder? =
        delayPenalty?.toString()?.formatPrice()

    // Returns a plain String rather than a spannable: it skips formatPrice and places the raw
    // toString text before a fixed suffix, and a null value appears as the text null.
    fun formatTotalDiscountValue(): String = "${totalDiscountValue?.toString()} تومان"

    fun getIndicator(): Number? = indicator

    // Uses the same formatting path as formatBaseTariff, while getTariff exposes the same value
    // unformatted.
    fun formatTariff(): SpannableStringBuilder? = tariff?.toString()?.formatPrice()

    fun getTariff(): Number? = tariff

    fun getTotalDiscountValue(): Number? = totalDiscountValue

    // Truncates to Long before comparing, so 0 and 0.4 give false and 2500 gives true. A missing
    // value also gives true, because null is not equal to 0L. It is recomputed on every read.
    val hasTotalDiscount get() = totalDiscountValue?.toLong() != 0L
}
