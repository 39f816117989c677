/*
 * Holds one passenger as Gson reads it from JSON and builds display names from it, using the local
 * name when it has text and the English name otherwise. resolveFirstName and resolveLastName feed
 * getFullName, and getTitledName puts the title in front of that.
 */
package flight.booking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PassengerResponse(
    @SerializedName("firstName")
    val firstName: String? = "",
    @SerializedName("lastName")
    val lastName: String? = "",
    @SerializedName("firstNameEn")
    val firstNameEn: String? = "",
    @SerializedName("lastNameEn")
    val lastNameEn: String? = "",
    @SerializedName("passengerType")
    val passengerType: String? = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("dateOfBirth")
    val dateOfBirth: String? = "",
    @SerializedName("nationalId")
    val nationalId: String? = "",
    @SerializedName("passportNumber")
    val passportNumber: String? = "",
    @SerializedName("passportExpirationDate")
    val passportExpirationDate: String? = "",
    @SerializedName("nationality")
    val nationality: String? = "",
) : Serializable {

    fun resolveFirstName(): String {
        return when {
            // A name made only of spaces counts as missing, so firstName "  " with firstNameEn
            // "Ali" gives "Ali", and both blank gives "".
            firstName.isNullOrBlank().not() -> firstName.orEmpty()
            firstNameEn.isNullOrBlank() -> ""
            else -> firstNameEn.orEmpty()
        }
    }

    fun resolveLastName(): String {
        return when {
            lastName.isNullOrBlank().not() -> lastName.orEmpty()
            lastNameEn.isNullOrBlank() -> ""
            else -> lastNameEn.orEmpty()
        }
    }

    /**
     * When both parts resolve to "", the result is a single space.
     */
    fun getFullName(): String = "${resolveFirstName()} ${resolveLastName()}"

    /**
     * With title "Mr" this gives "Mr. Ali Reza". An empty title still leaves the ". " in front.
     */
    fun getTitledName(): String = "$title. ${getFullName()}"

}
