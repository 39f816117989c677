/*
 * A phone number with its kind, provider and nickname; isDeletable and rank are @Transient, so
 * they stay out of JSON and Java serialization.
 */
package app.invite

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserPhoneNumber(
    @SerializedName("phoneNumber")
    var phoneNumber: String = "",
    @SerializedName("class")
    var clasz: String = "mobile",
    @SerializedName("provider")
    var provider: String? = "",
    @SerializedName("nickname")
    var nickname: String = "",
    @Transient
    var isDeletable: Boolean = true,
) : Serializable {
    /**
     * Declared outside the constructor, so the data class equals, hashCode and copy ignore it.
     */
    @Transient
    var rank = 10

    companion object
}
