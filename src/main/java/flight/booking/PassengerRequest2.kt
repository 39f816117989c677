/*
 * Collects one passenger's entered details for a booking request and serializes them with Gson.
 * The name getters fall back from the main name fields to the Fa fields and then to an empty
 * string, and isValidFor checks the entry against the required-field flags of a
 * PassengerDataResponse.PassengerDataInput.
 */
package flight.booking

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class PassengerRequest2(
    @SerializedName("firstName")
    var firstName: String? = "",
    @SerializedName("lastName")
    var lastName: String? = "",
    @SerializedName("firstNameFa")
    var firstNameFa: String? = "",
    @SerializedName("lastNameFa")
    var lastNameFa: String? = "",
    @SerializedName("passengerType")
    var passengerType: String? = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("dateOfBirth")
    var dateOfBirth: String? = "",
    @SerializedName("nationalId")
    var nationalId: String? = "",
    @SerializedName("passportNumber")
    var passportNumber: String? = "",
    @SerializedName("passportExpirationDate")
    var passportExpirationDate: String? = "",
    @SerializedName("nationality")
    var nationality: String? = "",
    @SerializedName("refund")
    private var refund: Refund? = null
) : Serializable {

    /**
     * A null or whitespace-only lastName gives an empty string; any other value is returned
     * unchanged.
     */
    val safeLastName: String
        get() = if (lastName.isNullOrBlank()) "" else lastName ?: ""
    val safeFirstName: String
        get() = if (firstName.isNullOrBlank()) "" else firstName ?: ""
    /**
     * Prefers firstName; if it is blank, uses firstNameFa; if both are blank, gives an empty
     * string. Example: firstName " " with firstNameFa "A" gives "A".
     */
    val displayFirstName
        get() = if (firstName.isNullOrBlank())
            if (firstNameFa.isNullOrBlank())
                ""
            else firstNameFa ?: ""
        else
            firstName ?: ""
    val displayLastName
        get() = if (lastName.isNullOrBlank())
            if (lastNameFa.isNullOrBlank())
                ""
            else lastNameFa ?: ""
        else
            lastName ?: ""
    /**
     * Always contains the joining space, so two empty parts give " " rather than an empty string.
     */
    val fullName
        get() = "$displayFirstName $displayLastName"

    /**
     * The dot is added even when title is empty: an empty title with fullName "A B" gives ". A B".
     */
    val titledName
        get() = "$title. $fullName"

    /**
     * Checks only the groups whose flag is set and returns false at the first required value that
     * is null or blank; with every flag false it returns true.
     */
    fun isValidFor(mDataInput: PassengerDataResponse.PassengerDataInput): Boolean {
        if (mDataInput.persianName) {
            if (firstNameFa.isNullOrBlank()) return false
            if (lastNameFa.isNullOrBlank()) return false
        }
        if (mDataInput.englishName) {
            if (firstName.isNullOrBlank()) return false
            if (lastName.isNullOrBlank()) return false
        }
        if (mDataInput.dateOfBirth) {
            if (dateOfBirth.isNullOrBlank()) return false
        }
        if (mDataInput.nationalId) {
            if (nationalId.isNullOrBlank()) return false
            // isNullOrBlank has already ruled out null here. A 9-character id fails and 10 or more
            // passes, and the length includes any surrounding spaces.
            if (nationalId!!.length < 10) return false
        }
        if (mDataInput.passportNumber) {
            if (passportNumber.isNullOrBlank()) return false
        }
        if (mDataInput.passportExpirationDate) {
            if (passportExpirationDate.isNullOrBlank()) return false
        }
        return true
    }

    // The string form is labelled "PassengerRequest"
    override fun toString(): String =
        "PassengerRequest(firstName=$firstName, lastName=$lastName, firstNameFa=$firstNameFa, " +
            "lastNameFa=$lastNameFa, passengerType=$passengerType, title=$title, dateOfBirth=$dateOfBirth, " +
            "nationalId=$nationalId, passportNumber=$passportNumber, " +
            "passportExpirationDate=$passportExpirationDate, nationality=$nationality, refund=$refund)"
}
