/*
 * Gson-mapped server reply holding a success flag and optional info text, which stay false and
 * null when absent.
 */
package ir.mimelin.android.data.model.api.learnIncome

import androidx.annotation.Keep
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

@Keep
data class LearnAsReadResponse (
    @SerializedName("success")
    var isSuccess: Boolean = false,
    @SerializedName("info")
    var info: String? = null,
): BaseModel()
