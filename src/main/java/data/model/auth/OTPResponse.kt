/*
 * Gson-mapped reply to an OTP request, holding a nullable success flag and an info message.
 */
package data.model.auth

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class OTPResponse(
    @SerializedName("success")
    private val isSuccess: Boolean? = null,
    @SerializedName("info")
    private val info: String = ""
) : BaseModel() {
    /**
     * Null when the reply omitted success.
     */
    fun getSuccess(): Boolean? {
        return isSuccess
    }

    fun getInfo(): String {
        return info
    }
}
