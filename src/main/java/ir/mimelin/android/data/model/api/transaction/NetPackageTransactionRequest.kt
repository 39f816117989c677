/*
 * Describes a data package purchase: getMapData flattens its fields into strings with English
 * digits, and priceToman turns the rial price into tomans.
 */
package ir.mimelin.android.data.model.api.transaction

import androidx.annotation.Keep
import app.deeplink.Operator
import app.invite.UserPhoneNumber
import app.util.toEnglishDigits
import ir.mimelin.android.Base
import ir.mimelin.android.R
import java.util.HashMap

@Keep
data class NetPackageTransactionRequest(
    var operator: String? = "",
    var packageId: String = "",
    var packageName: String = "",
    var mobile: UserPhoneNumber? = null,
    var priceRial: String = "",
    var simType: String = ""
) : TransactionRequest() {

    override fun getTitle(): String =
        Base.get().getString(R.string.increase_cell_credit) + " " + Operator.displayName(operator)

    fun getMapData(): Map<String, String> {
        val map = HashMap<String, String>()
        // A null operator or mobile becomes an empty string, and packageName is not put in the
        // map.
        map["operator"] = operator ?: ""
        map["packageId"] = packageId
        map["mobile"] = mobile?.phoneNumber?.toEnglishDigits() ?: ""
        map["priceRial"] = priceRial.toEnglishDigits()
        map["simType"] = simType
        return map
    }

    /**
     * Integer division drops the remainder, so "12345" becomes "1234"; an empty or non-numeric
     * priceRial makes toInt throw.
     */
    fun priceToman() = (priceRial.toInt() / 10).toString()
}
