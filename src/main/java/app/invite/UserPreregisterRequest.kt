/*
 * The request body for preregistering friends; Gson by default leaves null fields out of the JSON
 * it writes.
 */
package app.invite

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserPreregisterRequest(
    @SerializedName("sendSMS")
    val sendSMS: Boolean? = null,
    @SerializedName("friendNumbers")
    val friendNumbers: ArrayList<String>? = null,
    @SerializedName("referId")
    val referId: String? = null
) : Serializable
