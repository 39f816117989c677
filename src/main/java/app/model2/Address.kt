package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A postal address of an insurance order (policy holder or delivery).
 */
data class Address(
    @SerializedName("province")
    val province: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("postalCode")
    val postalCode: String? = null,
    @SerializedName("phone")
    val phone: String? = null
) : Serializable
