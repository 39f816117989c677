/*
 * Holds one water bill mapped to and from JSON by Gson, each property bound to the key in its
 * annotation. Since every parameter has a default, keys missing from the JSON keep the empty
 * string, zero or empty list.
 */
package app.bill

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BillWater(
    @SerializedName("billId") var billId: String = "",
    @SerializedName("paymentId") var paymentId: String = "",
    @SerializedName("price") var price: Int = 0,
    @SerializedName("priceRial") var priceRial: Int = 0,
    @SerializedName("ownerName") var ownerName: String = "",
    @SerializedName("province") var province: String = "",
    @SerializedName("address") var address: String = "",
    @SerializedName("postalCode") var postalCode: String = "",
    @SerializedName("type") var type: String = "",
    @SerializedName("typeId") var typeId: Int = 0,
    @SerializedName("currentDate") var currentDate: String = "",
    @SerializedName("previousDate") var previousDate: String = "",
    @SerializedName("persianDate") var persianDate: String = "",
    @SerializedName("extraInfo") var extraInfo: ArrayList<ExtraInfo> = ArrayList<ExtraInfo>()
) :Serializable{
    /**
     * Must stay Serializable, because serializing a BillWater also writes each item of its
     * extraInfo list.
     */
    data class ExtraInfo(
        @SerializedName("title") var title: String = "",
        @SerializedName("description") var description: String = ""
    ):Serializable
}
