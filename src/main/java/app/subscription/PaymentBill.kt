/*
 * Gson-mapped payment bill record. Fields keep their null or zero initial values when the JSON
 * omits them, the type appears both as a name and as a string typeId, and the price appears both
 * as an integer in Rial and as a free string.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

class PaymentBill {
    @SerializedName("billId")
    var billId: String? = null

    @SerializedName("paymentId")
    var paymentId: String? = null

    @SerializedName("duration")
    var duration: Int = 0

    @SerializedName("persianDescription")
    var persianDescription: String? = null

    @SerializedName("priceRial")
    var priceRial: Int = 0

    @SerializedName("type")
    var type: String? = null
    @SerializedName("typeId")
    var typeId: String? = null

    @SerializedName("price")
    var price: String? = null
}
