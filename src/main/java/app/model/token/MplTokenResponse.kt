/*
 * Gson model for a token response: a success flag and an optional Data holding nullable token,
 * expiryDate and type strings. Every constructor parameter has a default, so fields missing from
 * the JSON keep those defaults. The companion maps numeric error types to string resources.
 */
package app.model.token

import androidx.annotation.StringRes
import app.model.base.BaseModel
import app.util.Logger
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.R

data class MplTokenResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("data")
    var data: Data? = null,

) : BaseModel() {

    companion object {

        // Maps an error type to its message resource, 0 when the type is unknown.
        @StringRes
        fun getErrorStringRes(errorType: Int): Int {
            // Logs every lookup, including unknown types, before any mapping happens.
            Logger.logDebug("MplTokenResponse , errorType = " + errorType)
            // For example, errorType 1001 gives R.string.server_error, while an unlisted value
            // such as 500 gives 0. Callers must treat 0 as "no resource" and not pass it to
            // resource lookups.
            return when (errorType) {

                2 -> R.string.time_out_error

                201 -> R.string.dialog_cancel

                2334 -> R.string.device_is_root

                1000 -> R.string.no_connection_error

                1001 -> R.string.server_error

                1002 -> R.string.network_error

                else -> 0

            }
        }
    }

    data class Data(

        @SerializedName("token")
        val token: String? = null,

        @SerializedName("expiryDate")
        val expiryDate: String? = null,

        @SerializedName("type")
        val type: String? = null,
    )
}
