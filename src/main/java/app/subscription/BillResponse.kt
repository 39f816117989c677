/*
 * Gson-mapped bill response whose data holds an info PriceOption. That option carries the bill
 * type id and Toman and Rial prices as strings, and getTitle turns the type id into a localized
 * label.
 */
package app.subscription

import app.deeplink.BillType
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import java.io.Serializable

class BillResponse : BaseModel() {

	@SerializedName("success")
	private val success: Boolean = false

	@SerializedName("data")
	var data: BillData? = null

	inner class BillData : Serializable {
		@SerializedName("info")
		var info: PriceOption? = null
	}

	class PriceOption : Serializable {

		@SerializedName("type")
		var type: String? = null

		@SerializedName("typeId")
		var typeId: Int = 0

		@SerializedName("priceToman")
		var priceToman: String? = null

		@SerializedName("priceRial")
		var priceRial: String? = null

		fun getTitle(): String {
			// typeId is converted to a string and passed to BillType.fromId, and the result fills
			// the price_paid format string resource taken from the context that Base.get()
			// returns.
			return Base.get().getString(R.string.price_paid, BillType.fromId(typeId.toString() + ""))
		}

	}
}
