/*
 * Gson fills this from the "data" and "success" keys, giving a transaction list and an optional
 * success flag.
 */
package app.insurance

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

data class MyInsuranceResponse(

    @SerializedName(value = "data")
	val data: List<Transaction> = emptyList(),

    @SerializedName(value = "success")
	val success: Boolean? = null
) : BaseModel()
