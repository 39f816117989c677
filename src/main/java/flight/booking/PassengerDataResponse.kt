/*
 * Holds the Gson-mapped reply that says which passenger details must be collected: a request
 * number for each direction and a list of PassengerDataInput entries. Each entry's Boolean flags
 * mark fields as required, and PassengerRequest2.isValidFor checks a passenger's entered values
 * against one such entry.
 */
package flight.booking

import app.model.base.BaseModel
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
class PassengerDataResponse : BaseModel() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: PassengerDataPayload? = null

    @StabilityInferred(parameters = 0)
    class PassengerDataPayload : Serializable {
        @SerializedName("departureRequestNumber")
        val departureRequestNumber: String = ""

        @SerializedName("returnRequestNumber")
        val returnRequestNumber: String = ""

        /**
         * Defaults to an empty list when the key is absent, so callers can iterate without a null
         * check.
         */
        @SerializedName("passengerDataInputs")
        val passengerDataInputs: java.util.ArrayList<PassengerDataInput> = java.util.ArrayList()
    }

    /**
     * Each flag defaults to false, so a flag the server omits leaves that field unrequired;
     * passengerType defaults to an empty string.
     */
    data class PassengerDataInput (
        @SerializedName("dateOfBirth")
        val dateOfBirth: Boolean = false,

        @SerializedName("englishName")
        val englishName: Boolean = false,

        @SerializedName("nationalId")
        val nationalId: Boolean = false,

        @SerializedName("passportExpirationDate")
        val passportExpirationDate: Boolean = false,

        @SerializedName("passportNumber")
        val passportNumber: Boolean = false,

        @SerializedName("persianName")
        val persianName: Boolean = false,

        @SerializedName("passengerType")
        val passengerType: String = "",
    ): Serializable
}
