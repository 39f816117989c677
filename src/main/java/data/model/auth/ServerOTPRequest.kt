/*
 * Builds the form parameters used to ask the server to send an OTP to a phone.
 */
package data.model.auth

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServerOTPRequest(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("referId")
    var referId: String? = null,
    @SerializedName("password")
    var password: String? = null,
) : Serializable {

    /**
     * The phone is always included; password and referId are added only when non-null, so
     * ServerOTPRequest(phone = x) yields a one-entry map.
     */
    fun toRequestMap(): Map<String, String> {
        val params = HashMap<String, String>()
        params["phone"] = phone
        password?.let { params["password"] = it }
        referId?.let { params["referId"] = it }
        return params
    }

}
