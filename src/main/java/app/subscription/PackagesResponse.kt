/*
 * Gson-mapped package listing nested as data, then categories, each with a period, then the
 * packages in each category. Each ServicePackage keeps its tax-inclusive price in Rial as a string
 * and derives a Toman value from it on demand.
 */
package app.subscription

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PackagesResponse : BaseModel() {

	@SerializedName("success")
	private val success: Boolean = false

	@SerializedName("data")
	var data: CategoriesData? = null

	class CategoriesData : Serializable {
		@SerializedName("categories")
		val categories = ArrayList<Category>()
	}

	class Category : Serializable {
		@SerializedName("period")
		var period: String? = null

		@SerializedName("packages")
		val packages = ArrayList<ServicePackage>()
	}


	class ServicePackage : Serializable {

		@SerializedName("volume")
		private val volume: String? = ""
		@SerializedName("nightly_volume")
		private val nightlyVolume: String? = ""

		@SerializedName("type")
		val type: String? = ""

		@SerializedName("operator")
		val operator: String? = ""

		@SerializedName("id")
		val id: String = ""

		@SerializedName("period")
		val period: String? = ""

		@SerializedName("priceWithTaxRial")
		val priceWithTaxRial: String? = ""

		@SerializedName("title")
		val title: String? = ""

		/**
		 * Divides the Rial price by 10, so "125000" gives 12500. A null price gives null, and a
		 * non-numeric string is caught and gives 0.
		 */
		val priceToman: Long?
			get() {
				try {
					return priceWithTaxRial?.toLong()?.div(10)
				} catch (e: NumberFormatException) {
					return 0L
				}

			}
	}
}
