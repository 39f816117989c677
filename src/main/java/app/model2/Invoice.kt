/*
 * Holds invoice amounts read by Gson under the serialized names and exposes them as display text.
 * Each amount getter turns a non-null number into its decimal string and passes it through
 * toSpannableText, giving null when the field is absent. formatDate turns the timestamp string
 * into a Persian calendar string.
 */
package app.model2

import android.text.SpannableStringBuilder
import app.model.base.BaseModel
import app.util.toSpannableText
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

data class Invoice(
    @SerializedName("date")
    private val date: String? = null,
    @SerializedName("preTaxPrice")
    private val preTaxPrice: Long? = null,
    @SerializedName("totalPrice")
    private val totalPrice: Long? = null,
    @SerializedName("price")
    private val price: Long? = null,
    @SerializedName("discount")
    private val discount: Long? = null,
    @SerializedName("taxCost")
    private val taxCost: Long? = null,
    @SerializedName("paidAmount")
    private val paidAmount: Long? = null,
    @SerializedName("payableAmount")
    private val payableAmount: Long? = null,
    @SerializedName("deliveryCost")
    private val deliveryCost: Int? = null
) : BaseModel() {
    /**
     * Each getter recomputes on every read, so each access builds a new SpannableStringBuilder.
     */
    val priceText: SpannableStringBuilder? get() = price?.let { it.toString().toSpannableText() }
    val discountText: SpannableStringBuilder? get() = discount?.let { it.toString().toSpannableText() }
    val taxCostText: SpannableStringBuilder? get() = taxCost?.let { it.toString().toSpannableText() }
    val totalPriceText: SpannableStringBuilder? get() = totalPrice?.let { it.toString().toSpannableText() }
    val payableAmountText: SpannableStringBuilder? get() = payableAmount?.let { it.toString().toSpannableText() }
    val deliveryCostText: SpannableStringBuilder? get() = deliveryCost?.let { it.toString().toSpannableText() }

    // Drops the fractional seconds before parsing; any parse failure yields null.
    fun formatDate() = date?.let {
        try {
            val simple = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            // If the string has no '.', indexOf returns -1 and substring throws, so formatDate
            // returns null. Everything from the first '.' on is dropped before parsing.
            val result = simple.parse(it.substring(0, date.indexOf('.')))
            // The parsed Date's epoch milliseconds feed a PersianDate, which is formatted with the
            // fixed pattern.
            return@let result!!.time.let { PersianDateFormat.format(PersianDate(it), "j F g:i") }
        } catch (ex: Exception) {
            return@let null
        }
    }
}
