package app.donation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The charity a donation goes to, as sent with a charity transaction.
 */
data class CharityInfo(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("charityType")
    val charityType: Int = 0,
    @SerializedName("orgCharityCode")
    val orgCharityCode: String? = null,
    /** The charity's icon address (the showcase's charity row shows it). */
    @SerializedName("icon")
    val icon: String = ""
) : Serializable
