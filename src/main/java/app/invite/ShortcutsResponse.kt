/*
 * Gson-mapped response carrying a success flag and an optional list of shortcut transactions,
 * where the list defaults to empty when Data is built without it.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

data class ShortcutsResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: Data? = null
) : BaseModel() {

    data class Data(
        @SerializedName("shortcuts")
        val shortcuts: ArrayList<Transaction> = arrayListOf()
    )
}
