/*
 * Holds one gas bill inquiry result as JSON is mapped to it through the Gson names on each field.
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and a missing key keeps its default of empty, zero or an empty list.
 */
package app.bill

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an instance also writes each BillWater.ExtraInfo in extraInfo, so that
 * type has to be serializable too.
 */
data class BillGas(
        @SerializedName("billId")
        val billId: String = "",
        @SerializedName("paymentId")
        val paymentId: String = "",
        @SerializedName("price")
        val price: Int = 0,
        @SerializedName("priceRial")
        val priceRial: Int = 0,
        @SerializedName("persianDate")
        val persianDate: String = "",
        @SerializedName("ownerName")
        val ownerName: String = "",
        @SerializedName("subscriptionNumber")
        val subscriptionNumber: String = "",
        @SerializedName("tax")
        val tax: String = "",
        @SerializedName("type")
        val type: String = "",
        @SerializedName("typeId")
        val typeId: Int = 0,
        @SerializedName("currentDate")
        val currentDate: String = "",
        @SerializedName("previousDate")
        val previousDate: String = "",
        @SerializedName("address")
        val address: String = "",
        @SerializedName("extraInfo")
        val extraInfo: ArrayList<BillWater.ExtraInfo> = kotlin.collections.ArrayList()
) : Serializable
