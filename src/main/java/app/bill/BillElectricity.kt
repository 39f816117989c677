/*
 * Serializable model of one electricity bill as Gson reads it. It carries ids, rial amounts,
 * dates, owner and address text, tariff and cycle details, and a list of extra info entries.
 * Unlike the batch models, no field is nullable, and each defaults to an empty string, zero or an
 * empty list.
 */
package app.bill

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The tax, toll, insurance and day-count values are Strings, while price, priceRial and typeId are
 * Int, so numeric use of the former needs parsing. For Java serialization to succeed, the
 * BillWater.ExtraInfo elements must also be serializable.
 */
data class BillElectricity(
    @SerializedName("billId")
    var billId: String = "",

    @SerializedName("paymentId")
    var paymentId: String = "",

    @SerializedName("price")
    var price: Int = 0,

    @SerializedName("priceRial")
    var priceRial: Int = 0,

    @SerializedName("ownerName")
    var ownerName: String = "",

    @SerializedName("persianDate")
    var persianDate: String = "",

    @SerializedName("address")
    var address: String = "",

    @SerializedName("billPdfUrl")
    var billPdfUrl: String = "",

    @SerializedName("currentDate")
    var currentDate: String = "",

    @SerializedName("customerType")
    var customerType: String = "",

    @SerializedName("cycle")
    var cycle: String = "",

    @SerializedName("insuranceAmount")
    var insuranceAmount: String = "",

    @SerializedName("paytollAmount")
    var paytollAmount: String = "",

    @SerializedName("powerPaytollAmount")
    var powerPaytollAmount: String = "",

    @SerializedName("previousDate")
    var previousDate: String = "",

    @SerializedName("saleYear")
    var saleYear: String = "",

    @SerializedName("tariffType")
    var tariffType: String = "",

    @SerializedName("taxAmount")
    var taxAmount: String = "",

    @SerializedName("totalDays")
    var totalDays: String = "",

    @SerializedName("type")
    var type: String = "",

    @SerializedName("typeId")
    var typeId: Int = 0,

    @SerializedName("extraInfo")
    var extraInfo: ArrayList<BillWater.ExtraInfo> = arrayListOf()

) : Serializable
