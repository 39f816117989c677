/*
 * Holds the state of one flight search and booking: trip type, endpoints, dates, the three
 * passenger lists, and the chosen outbound and return flights with their request numbers. Fares
 * are computed on every read rather than stored. Each per-type fare multiplies a list size by the
 * matching price on the chosen flight, and the totals add these up, so changing a list or a flight
 * model changes every total at once. Passengers are addressed by a type string matched against
 * PassengerType values plus a list index. Unknown types or out-of-range indexes change nothing or
 * yield null.
 */
package flight.booking

import app.deeplink.PassengerType
import app.deeplink.TripType
import app.persiandate.PersianDatePicker
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FlightInfo(
    @SerializedName("tripType")
    var tripType: TripType = TripType.ONE_WAY,
    @SerializedName("origin")
    var origin: Airport? = null,
    @SerializedName("destination")
    var destination: Airport? = null,
    @SerializedName("departureDate")
    var departureDate: FlightDate? = null,
    @SerializedName("returnDate")
    var returnDate: FlightDate? = null,

    @SerializedName("adultPassengers")
    val adultPassengers: ArrayList<PassengerRequest2> = arrayListOf(),
    @SerializedName("childPassengers")
    val childPassengers: ArrayList<PassengerRequest2> = arrayListOf(),
    @SerializedName("infantPassengers")
    val infantPassengers: ArrayList<PassengerRequest2> = arrayListOf(),
    @SerializedName("departureFlightModel")
    var departureFlightModel: FlightModel? = null,
    @SerializedName("returnFlightModel")
    var returnFlightModel: FlightModel? = null,
    @SerializedName("departureRequestNumber")
    var departureRequestNumber: String = "",
    @SerializedName("returnRequestNumber")
    var returnRequestNumber: String? = "",
) : Serializable {
    /**
     * A missing flight model or pricing counts as a price of 0; for example, 2 adults at 1500 give
     * 3000.
     */
    val adultDepartureFare: Int
        get() {
            return adultPassengers.size * (departureFlightModel?.pricing?.adult ?: 0)
        }
    val childDepartureFare: Int
        get() {
            return childPassengers.size * (departureFlightModel?.pricing?.child ?: 0)
        }
    val infantDepartureFare: Int
        get() {
            return infantPassengers.size * (departureFlightModel?.pricing?.infant ?: 0)
        }

    /**
     * Uses the same passenger lists as the departure fares, so these are 0 until a return flight
     * model with pricing is set.
     */
    val adultReturnFare: Int
        get() {
            return adultPassengers.size * (returnFlightModel?.pricing?.adult ?: 0)
        }
    val childReturnFare: Int
        get() {
            return childPassengers.size * (returnFlightModel?.pricing?.child ?: 0)
        }
    val infantReturnFare: Int
        get() {
            return infantPassengers.size * (returnFlightModel?.pricing?.infant ?: 0)
        }

    val passengerCount: Int
        get() {
            return adultPassengers.size + childPassengers.size + infantPassengers.size
        }

    val departureTotal: Int
        get() {
            return adultDepartureFare + childDepartureFare + infantDepartureFare
        }

    val returnTotal: Int
        get() {
            return adultReturnFare + childReturnFare + infantReturnFare
        }

    /**
     * Example: a departure total of 3000 plus a return total of 2800 gives 5800; with no return
     * model, this equals departureTotal.
     */
    val total: Int
        get() {
            return departureTotal + returnTotal
        }

    /**
     * Only overwrites an existing slot: an index outside 0 until size, or a type matching none of
     * the three values, leaves every list unchanged, so this never adds a passenger.
     */
    fun replacePassenger(type: String, passengerPosition: Int, passenger: PassengerRequest2) {
        if (type == PassengerType.ADULT.value) {
            if (passengerPosition >= 0 && passengerPosition < adultPassengers.size) {
                adultPassengers[passengerPosition] = passenger
            }
        } else if (type == PassengerType.CHILD.value) {
            if (passengerPosition >= 0 && passengerPosition < childPassengers.size) {
                childPassengers[passengerPosition] = passenger
            }
        } else if (type == PassengerType.INFANT.value) {
            if (passengerPosition >= 0 && passengerPosition < infantPassengers.size) {
                infantPassengers[passengerPosition] = passenger
            }
        }
    }

    /**
     * Returns null both for a type matching no PassengerType value and for an index outside the
     * chosen list.
     */
    fun getPassenger(type: String, passengerPosition: Int): PassengerRequest2? {
        if (type == PassengerType.ADULT.value) {
            return if (passengerPosition >= 0 && passengerPosition < adultPassengers.size) {
                adultPassengers[passengerPosition]
            } else {
                null
            }
        } else if (type == PassengerType.CHILD.value) {
            return if (passengerPosition >= 0 && passengerPosition < childPassengers.size) {
                childPassengers[passengerPosition]
            } else {
                null
            }
        } else if (type == PassengerType.INFANT.value) {
            return if (passengerPosition >= 0 && passengerPosition < infantPassengers.size) {
                infantPassengers[passengerPosition]
            } else {
                null
            }
        }

        return null
    }

    class FlightDate : PersianDatePicker(), Serializable {
        @SerializedName("isSelected")
        var selected: Boolean = false
        /**
         * Zero-pads month and day to two digits, so month 3 and day 7 become 03 and 07; the year
         * is not padded.
         */
        fun formatDate(): String {

            return "$year-${if (month < 10) "0$month" else "$month"}-${if (day < 10) "0$day" else "$day"}"
        }


        /**
         * Unlike formatDate, this uses slashes and no zero padding.
         */
        override fun toString(): String {
            return "FlightDate($year/$month/$day)"
        }
    }
}
