/*
 * Holds one phone bill inquiry result mapped by Gson, with every field defaulting to empty or
 * zero. It also carries an operator that is set apart from the constructor.
 */
package app.bill

import app.deeplink.Operator
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SelnoRelPhone(
        @SerializedName("billId")
        val billId: String = "",
        @SerializedName("paymentId")
        val paymentId: String = "",
        @SerializedName("price")
        val price: Int = 0,
        @SerializedName("priceRial")
        val priceRial: Int = 0,
        @SerializedName("type")
        val type: String = "",
        @SerializedName("typeId")
        val typeId: Int = 0,
        @SerializedName("persianDescription")
        val persianDescription: String = "",
        @SerializedName("extraInfo")
        val extraInfo: kotlin.collections.ArrayList<BillWater.ExtraInfo> = kotlin.collections.ArrayList()
) : Serializable {
    /**
     * Declared in the body, this field stays out of equals, hashCode, toString and copy.
     */
    var phoneInfo: Operator? = null
}
