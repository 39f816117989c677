/*
 * Serializable payload that Gson maps from short JSON keys into an intent string and three untyped
 * parameter lists.
 */
package ir.mimelin.android.data.model.api.service

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class FireBaseData(

    @SerializedName("i")
    var intent: String = "",

    @SerializedName("sp")
    var stringParams: List<Any> = listOf(),

    @SerializedName("ip")
    var intParams: List<Any> = listOf(),

    @SerializedName("lp")
    var longParams: List<Any> = listOf(),

) : Serializable
