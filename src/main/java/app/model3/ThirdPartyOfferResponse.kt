/*
 * Wraps an offer reply as a success flag defaulting to false plus an optional OfferData list.
 */
package app.model3

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class ThirdPartyOfferResponse(
	@SerializedName(value = "success")
	var isSuccess: Boolean = false,
	@SerializedName(value = "data")
	var data: List<OfferData>? = null
) : BaseModel()
