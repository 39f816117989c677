/*
 * Carries a phone bill payment as a TransactionRequest. getMapData flattens it into
 * lowercase-keyed strings, with every value passed through toEnglishDigits. getTitle and
 * transportStatus turn the phone and transferredTo fields into display text from app resources.
 */
package app.bill

import app.deeplink.Operator
import app.subscription.PaymentBill
import app.util.AppHelpers
import app.util.toEnglishDigits
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.TransactionRequest

data class BillMobileInfoRequest(
    @SerializedName("phone")
    var phone: String,
    @SerializedName("mBillInfo")
    var billInfo: PaymentBill? = null,
    @SerializedName("priceRial")
    var priceRial: String,
    @SerializedName("transferredTo")
    val transferredTo: String = "",
) : TransactionRequest() {
    /**
     * A null billInfo, or a null id inside it, becomes an empty string, so the map always has all
     * four keys.
     */
    fun getMapData(): Map<String, String> = hashMapOf("billid" to (this.billInfo?.billId?.toEnglishDigits() ?: ""),
        "paymentid" to (this.billInfo?.paymentId?.toEnglishDigits() ?: ""),
        "priceRial" to this.priceRial.toEnglishDigits(),
        "phone" to this.phone.toEnglishDigits())

    override fun getTitle() =
        when {
            // The mobile check runs first, so a phone passing both checks gets the mobile title;
            // one passing neither gets the generic title.
            AppHelpers.isValidMobile(phone) -> Base.get().getString(R.string.paying_mobile_bill)
            AppHelpers.isValidLandline(phone) -> Base.get().getString(R.string.paying_telephone_bill)
            else -> Base.get().getString(R.string.paying_the_bill)
        }

    fun transportStatus(): String {
        // Only an exact empty string takes the fixed literal; any other value, even blank spaces,
        // goes to Operator.nameOf.
        return if (this.transferredTo == "") "ترابرد نشده"
        else {
            Base.get().getString(R.string.transfer_number_response, Operator.nameOf(this.transferredTo))
        }
    }
}
