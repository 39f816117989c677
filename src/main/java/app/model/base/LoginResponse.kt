/*
 * Models a login reply: a success flag, info text and LoginData holding access token, refresh
 * token, expiry and token type, each defaulting to an empty string. Callers read the tokens
 * through getData, which is null when the reply has no data.
 */
package app.model.base

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("success")
    private var isSuccess: Boolean = false,
    @SerializedName("data")
    private var data: LoginData? = null,
    @SerializedName("info")
    private var info : String = "",
) : BaseModel(){

    data class LoginData(
        @SerializedName("access_token")
        private var accessToken: String = "" ,
        @SerializedName("refresh_token")
        private var refreshToken: String = "" ,
        @SerializedName("expires_in")
        private var expireIn: String = "" ,
        @SerializedName("token_type")
        private var tokenType: String = "" ,
    ) : BaseModel() {

            fun getAccessToken() = accessToken

            fun getRefreshToken() = refreshToken

            fun getTokenType() = tokenType

        override fun toString(): String {
            return "Data(accessToken=$accessToken, refreshToken=$refreshToken, expireIn=$expireIn, tokenType=$tokenType)"
        }
    }

    fun getData() = data

    fun getInfo() = info

    override fun toString(): String {
        return "LoginResponse(isSuccess=$isSuccess, data=$data, info=$info)"
    }
}
