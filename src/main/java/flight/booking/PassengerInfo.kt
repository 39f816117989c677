/*
 * Describes a passenger already on a booking, as Gson maps it: an id, names in two forms, a refund
 * flag with a state label, and a title. The English names and title are private with no accessor,
 * so code outside the class sees them only through equals, hashCode, toString or serialization.
 */
package flight.booking

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class PassengerInfo(
    @field:SerializedName("id")
    val id: String = "",
    @field:SerializedName("firstName")
    val firstName: String = "",
    @field:SerializedName("lastName")
    val lastName: String = "",
    @field:SerializedName("firstNameEn")
    private val firstNameEn: String = "",
    @field:SerializedName("lastNameEn")
    private val lastNameEn: String = "",
    @field:SerializedName("isRefunded")
    val isRefunded: Boolean = false,
    @field:SerializedName("persianState")
    val persianState: String = "",
    @field:SerializedName("title")
    private val title: String = ""
):Serializable
