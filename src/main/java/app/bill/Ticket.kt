/*
 * Holds one ticket record that Gson maps from the JSON keys in the annotations; it is Serializable
 * so it can travel through Java serialization.
 */
package app.bill

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Because all parameters have defaults, absent keys leave empty strings or zero rather than
 * failing.
 */
data class Ticket (
	@SerializedName("price") var price: Int = 0,
	@SerializedName("priceRial") var priceRial: Int = 0,
	@SerializedName("billId") var billId: String = "",
	@SerializedName("paymentId") var paymentId: String = "",
	@SerializedName("city") var city: String = "",
	@SerializedName("persianDate") var persianDate: String = "",
	@SerializedName("deliveryType") var deliveryType: String = "",
	@SerializedName("location") var location: String = "",
	@SerializedName("description") var description: String = "",
	@SerializedName("type") var type: String = "",
	@SerializedName("typeId") var typeId: Int = 0
):Serializable
