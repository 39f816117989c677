/*
 * Models a charge-options response as a tree that Gson fills: data holds direct and PIN top-up
 * sections, each section lists operators, each operator lists types, and each type lists integer
 * prices. Every level is nullable, so readers must null-check at each step down.
 */
package app.bill

import app.model.base.BaseModel

import com.google.gson.annotations.SerializedName

data class DynamicChargesResponse(

	@field:SerializedName("data")
	val data: Data? = null,

	@field:SerializedName("success")
	val success: Boolean? = null,

	@field:SerializedName("info")
	val info: String? = null
):BaseModel()

{
	/**
	 * The JSON keys are en and fa, not the property names, so renaming a property is harmless but
	 * the key strings must match the server.
	 */
	data class TypesItem(

		@field:SerializedName("en")
		val enName: String? = null,

		@field:SerializedName("fa")
		val faName: String? = null,

		@field:SerializedName("prices")
		val prices: List<Int>? = null
	)

	data class OperatorsItem(

		@field:SerializedName("types")
		val types: List<TypesItem>? = null,

		@field:SerializedName("en")
		val enName: String? = null,

		@field:SerializedName("fa")
		val faName: String? = null
	)

	data class TopUpPin(

		@field:SerializedName("operators")
		val operators: List<OperatorsItem>? = null
	)

	/**
	 * Same shape as TopUpPin but a distinct type, so the two sections cannot be swapped by
	 * mistake.
	 */
	data class TopUpDirect(

		@field:SerializedName("operators")
		val operators: List<OperatorsItem>? = null
	)

	data class Data(

		@field:SerializedName("topUpDirect")
		val topUpDirect: TopUpDirect? = null,

		@field:SerializedName("topUpPin")
		val topUpPin: TopUpPin? = null
	)
}
