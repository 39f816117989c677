/*
 * Holds the fields of a mobile top-up purchase and turns them into request parameters, a display
 * title and formatted text. Direct requests add the plan type and the phone number to the
 * parameters, and their title is chosen by type. Other requests use the generic charge title with
 * the operator name. Every user-facing string is read from app resources through Base.get().
 */
package ir.mimelin.android.data.model.api.transaction

import androidx.annotation.Keep
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred
import app.deeplink.Operator
import app.invite.UserPhoneNumber
import app.util.toEnglishDigits
import ir.mimelin.android.Base
import ir.mimelin.android.R

@Keep
@StabilityInferred(parameters = 0)
data class MobileTopUpTransactionRequest(
    var operator: String? = "",
    var mobile: UserPhoneNumber? = null,
    var priceRial: String = "",
    var transferredTo: String = "",
    var isDirect: Boolean = false,
    var type: String? = "",
    @StyleRes
    var themeId: Int = R.style.AppTheme,
    var isFCM: Boolean = false
) : TransactionRequest() {

    /**
     * Price and phone digits are converted to English digits before sending, and the key isdirect
     * is lower case. Type and mobile are sent only for direct requests, and transferredTo is sent
     * only when it is not empty.
     */
    fun getMapData(): MutableMap<String, String> {
        val data = HashMap<String, String>()
        data["operator"] = operator ?: ""
        data["priceRial"] = priceRial.toEnglishDigits()
        data["isdirect"] = isDirect.toString()
        if (isDirect)
            if (type != null)
                data["type"] = type!!
        if (transferredTo != "") data["transferredTo"] = transferredTo
        if (isDirect) data["mobile"] =
            mobile?.phoneNumber?.toEnglishDigits() ?: ""
        return data
    }

    override fun getTitle(): String = if (isDirect) {
        // A type that matches none of the listed values falls through to the offline charge title
        // with two trailing dots.
        when {
            type == Operator.Type.AMAZING_IRANCELL.value -> Base.get().getString(Operator.Type.AMAZING_IRANCELL.chargeTitle)
            type == Operator.Type.AMAZING_RIGHTEL.value -> Base.get().getString(Operator.Type.AMAZING_RIGHTEL.chargeTitle)
            type == Operator.Type.LADIES.value -> Base.get().getString(Operator.Type.LADIES.chargeTitle)
            type == Operator.Type.YOUNG.value -> Base.get().getString(Operator.Type.YOUNG.chargeTitle)
            type == Operator.Type.IRANCELL_POSTPAID_BILL.value -> Base.get()
                .getString(Operator.Type.IRANCELL_POSTPAID_BILL.chargeTitle)
            type == Operator.Type.NORMAL.value -> "${Base.get().getString(R.string.title_charge_mobile)} " +
                Operator.getOperatorTitle(operator)
            else -> "${Base.get().getString(R.string.title_charge_offline)}.."
        }
    } else {
        "${Base.get().getString(R.string.title_charge_mobile)} ${
            Operator.getOperatorTitle(operator)
        }"
    }

    fun transportStatus(): String {
        return if (transferredTo == "") "-" else Base.get()
            .getString(R.string.reserve_mobile_topup_desc, Operator.getOperatorTitle(transferredTo))
    }

    /**
     * Converts rial to toman by integer division by ten, so "50005" gives "5000". Text that is not
     * a whole number makes toInt throw.
     */
    fun priceToman(): String {
        return if (priceRial.isNotEmpty()) "${priceRial.toInt() / 10}" else ""
    }

}
