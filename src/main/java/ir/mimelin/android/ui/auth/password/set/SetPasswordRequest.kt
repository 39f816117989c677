/*
 * Gson request body that sends a phone, an OTP code and a new password under the keys phone, otp
 * and password.
 */
package ir.mimelin.android.ui.auth.password.set

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.model.base.BaseModel

@Keep
data class SetPasswordRequest(
    @SerializedName("phone") var phone: String,
    @SerializedName("otp") var otp: String,
    @SerializedName("password") var password: String
) : BaseModel()
