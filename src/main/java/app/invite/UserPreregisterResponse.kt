/*
 * Gson-mapped response to a preregistration request: a top-level success flag and info string wrap
 * a Data object that splits per-phone-number outcomes into successful and unSuccessful lists, each
 * item carrying its own success flag.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserPreregisterResponse(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("info")
    val info: String? = null
) : BaseModel() {

    /**
     * Both lists default to empty in the constructor; Data itself does not implement Serializable,
     * unlike its item types.
     */
    data class Data(
        @SerializedName("successful")
        val successful: ArrayList<SuccessfulItem> = arrayListOf(),
        @SerializedName("unSuccessful")
        val unSuccessful: ArrayList<UnSuccessfulItem> = arrayListOf()
    )

    /**
     * Only phoneNumber is non-null, defaulting to an empty string; referralId may be null.
     */
    data class SuccessfulItem(
        @SerializedName("phoneNumber")
        val phoneNumber: String = "",
        @SerializedName("success")
        val success: Boolean? = null,
        @SerializedName("referralId")
        val referralId: String? = null
    ) : Serializable

    /**
     * Failure text arrives as two separate nullable fields, reason and reasonFa; phoneNumber
     * defaults to an empty string.
     */
    data class UnSuccessfulItem(
        @SerializedName("reason")
        val reason: String? = null,
        @SerializedName("reasonFa")
        val reasonFa: String? = null,
        @SerializedName("phoneNumber")
        val phoneNumber: String = "",
        @SerializedName("success")
        val success: Boolean? = null
    ) : Serializable
}
