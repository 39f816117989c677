/*
 * Holds optional login fields and turns them into a string map for the login request.
 */
package data.model.auth

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LoginRequest(
    @SerializedName("username")
    private var username: String? = null,
    @SerializedName("phone")
    private var phone: String? = null,
    @SerializedName("password")
    private var password: String? = null,
    @SerializedName("otp")
    private var otp: String? = null,
) : Serializable {

    /**
     * Null fields are left out rather than sent as empty values.
     */
    fun toRequestMap(): Map<String, String> {
        val params = HashMap<String, String>()
        username?.let { params["username"] = it }
        phone?.let { params["phone"] = it }
        password?.let { params["password"] = it }
        otp?.let { params["otp"] = it }
        // A password adds a grant type and client credentials under snake_case keys.
        if (password != null) {
            params["grant_type"] = "password"
            params["client_id"] = "YOUR_CLIENT_ID"
            params["client_secret"] = "YOUR_CLIENT_SECRET"
        }
        // An OTP adds the client credentials under camelCase keys; if both password and OTP are
        // set, both key sets are sent.
        if (otp != null) {
            params["clientId"] = "YOUR_CLIENT_ID"
            params["clientSecret"] = "YOUR_CLIENT_SECRET"
        }
        return params
    }

}
