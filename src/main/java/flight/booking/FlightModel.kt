/*
 * Holds one flight as read from JSON through Gson's SerializedName keys, with nested value types
 * for properties, pricing, airline and airplane, and is Serializable so it can be passed around
 * whole. Its filter predicates each take one filter value and answer whether this flight passes
 * it, treating an empty or unset filter as a pass. The date and time helpers parse the departure
 * strings by splitting on fixed separators and fall back to "-" or 0 when parsing fails. The two
 * enums map server strings to string resources and fall back to UNKNOWN.
 */
package flight.booking

import app.persiandate.DateHelper
import ir.mimelin.android.R
import app.util.AppHelpers
import app.util.Logger
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The SerializedName keys must match the server JSON exactly, including "arraivalTime" and
 * "arraivalDate". Because every parameter has a default, Kotlin also generates a no-argument
 * constructor for this class.
 */
data class FlightModel(
    @SerializedName("flightId")
    val flightId: String = "",

    @SerializedName("flightNumber")
    val flightNumber: String = "",

    @SerializedName("departureDate")
    val departureDate: String = "",

    @SerializedName("departureTime")
    val departureTime: String = "",

    @SerializedName("arraivalTime")
    val arraivalTime: String = "",

    @SerializedName("arraivalDate")
    val arraivalDate: String? = "",

    @SerializedName("capacity")
    val capacity: Int? = 0,

    @SerializedName("properties")
    val properties: Properties? = null,

    @SerializedName("pricing")
    val pricing: Pricing? = null,

    @SerializedName("isForeign")
    val isForeign: Boolean = false,

    @SerializedName("description")
    val description: String = "",

    @SerializedName("reservable")
    val reservable: Boolean = false,

    @SerializedName("updateTime")
    val updateTime: String = "",

    @SerializedName("airline")
    val airLine: AirLine? = null,

    @SerializedName("airplane")
    val airPlane: AirPlane? = null,

    @SerializedName("departure")
    val departure: Airport? = null,

    @SerializedName("arrival")
    val arrival: Airport? = null,

    ) : Serializable {


    /**
     * seatClass is what matchFilterPassengerClass compares, and flightType is what
     * matchesFlightType compares; SeatClass.fromType and FlightKind.fromType can turn these
     * strings into enum values.
     */
    data class Properties(
        @SerializedName("flightType")
        val flightType: String? = "",

        @SerializedName("foreign")
        val foreign: Boolean = false,

        @SerializedName("seatClass")
        val seatClass: String = "",

        @SerializedName("cabinType")
        val cabinType: String = ""
    ) : Serializable

    data class Pricing(
        @SerializedName("adult")
        val adult: Int = 0,
        @SerializedName("child")
        val child: Int = 0,
        @SerializedName("infant")
        val infant: Int = 0
    ) : Serializable

    /**
     * codeName is the key that matchesAirline looks up in the airline filter map.
     */
    data class AirLine(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("codeName")
        val codeName: String = "",
        @SerializedName("logoUrl")
        val logoUrl: String = ""
    ) : Serializable

    data class AirPlane(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("codeName")
        val codeName: String = "",
        @SerializedName("manufacturer")
        val manufacturer: String = "",
    ) : Serializable

    /**
     * valid and selected are declared in the body, not the constructor, so they are left out of
     * equals, hashCode, toString and copy; a copy() starts with valid = true and selected = false
     * again.
     */
    var valid: Boolean = true
    var selected: Boolean = false


    // is flight ok for passenger class
    fun matchFilterPassengerClass(seatClass: String): Boolean {
        Logger.logDebug("filtering by seat class: flight class is ${properties?.seatClass} , seatClass = $seatClass")
        if (seatClass == "") return true
        return (properties?.seatClass == seatClass)
    }


    /**
     * Unlike the seat class check, this comparison ignores case, so "Charter" matches "charter". A
     * null properties or flightType fails any non-empty filter.
     */
    fun matchesFlightType(type: String): Boolean {
        Logger.logDebug("filtering by flightType: flightType is ${properties?.flightType} , flightType = $type")
        if (type == "") return true
        return (properties?.flightType?.equals(type, true) == true)
    }

    // is flight ok for time filter
    fun matchFilterTime(time: String): Boolean {
        Logger.logDebug("filtering by time: time=$time")
        if (time == "") return true
        val timeParts = time.split("-")
        val minHour = timeParts[0].toInt()
        val maxHour = timeParts[1].toInt()

        Logger.logDebug("filtering by time: minHour=$minHour , maxHour=$maxHour")
        // Only the part before the first space is parsed as "H:mm"; a trailing "PM" suffix moves
        // the hour into the afternoon.
        val timeAndSuffix = departureTime.split(" ")
        val clockParts = timeAndSuffix[0].split(":")
        var hour = clockParts[0].toInt()
        val min = clockParts[1].toInt()
        // getOrNull keeps times that have no suffix from failing the index.
        if (timeAndSuffix.getOrNull(1) == "PM" && hour < 12) hour += 12
        Logger.logDebug("filtering by time: flight time is${departureTime} , hour = $hour")
        // Any minutes round the hour up. For example, "3:15 PM" becomes 15 and then 16, which
        // passes "12-18" but fails "12-15". "9:00" stays 9 and passes "6-9".
        if (min > 0) hour++
        return (hour in minHour..maxHour)
    }

    /**
     * Takes the date part before "T" as year-month-day, hands it to DateHelper and joins
     * DateHelper's year, month and day with "-". Any split or number error falls through to "-".
     */
    fun formatDepartureDate(): String {
        try {
            val d = departureDate.split("T")[0].split("-")
            val year = d[0].toInt()
            val month = d[1].toInt()
            val day = d[2].toInt()
            val dh = DateHelper()
            dh.setDate(year, month, day)
            return "${dh.year()}-${dh.month()}-${dh.day()}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "-"
    }


    /**
     * Gives back the stored departureTime string.
     */
    val departureTime12h: String?
        get() {
            return try {
                departureTime
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    AppHelpers.convertTo24Hour(departureTime)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    departureTime
                }
            }
        }

    /**
     * Reads the clock part after "T" in departureDate, not departureTime, and returns minutes
     * since midnight. For example, "...T14:30:00" gives 14*60+30 = 870. A date without "T" or with
     * unparsable numbers yields 0.
     */
    fun getDepartureMinutes(): Long {
        try {
            val d = departureDate.split("T")[1].split(":")
            val hour = d[0].toInt()
            val min = d[1].toInt()
            return hour * 60L + min
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }

    // check for airline
    fun matchesAirline(airLines: HashMap<String, Boolean>): Boolean {
        Logger.logDebug("checking for airline. this airline is $airLines")
        System.out.println(airLines)
        if (airLines.isEmpty()) return true
        // if at least one company is true
        var have = false
        for ((_, value) in airLines) {
            if (value) {
                have = true
                break
            }
        }
        if (!have) {                  // if no company is true - so all companies ok
            return true
        }
        return if (airLine == null) true else airLines.containsKey(airLine.codeName) && airLines[airLine.codeName] ?: false
    }


    /**
     * value is the server string and persianNameRes is the string resource shown for it.
     */
    enum class SeatClass(val value: String, val persianNameRes: Int) {

        FIRST_CLASS_DISCOUNTED("first-class-discounted", R.string.service_class_discounted_first),
        ECONOMY_UPGRADABLE_TO_BUSINESS("economy-upgradable-to-business", R.string.service_class_upgradable_to_business),
        BUSINESS("business", R.string.service_class_business),
        BUSINESS_DISCOUNTED("business-discounted", R.string.service_class_discounted_business),
        SHUFFLE_SERVICE("shuffle-service", R.string.service_class_shuffle_service),
        FIRST_CLASS("first-class", R.string.service_class_first),
        CONDITIONAL_RESERVATION("conditional-reservation", R.string.service_class_conditional_reservation),
        BUSINESS_PREMIUM("business-premium", R.string.service_class_business_premium),
        ECONOMY_DISCOUNTED("economy-discounted", R.string.service_class_discounted_economic),
        ECONOMY_DISCOUNTED_UPGRADABLE_TO_BUSINESS("economy-discounted-upgradable-to-business", R.string.service_class_discounted_upgradable_to_business),
        FIRST_CLASS_PREMIUM("first-class-premium", R.string.service_class_premium_first),
        FIRST_CLASS_SUPERSONIC_DISCONTINUED("first-class-supersonic-discontinued", R.string.service_class_first_supersonic_discontinued),
        ECONOMY("economy", R.string.service_class_economic),
        SHUTTLE_SERVICE_NO_RESERVATION_NEEDED_SEAT_GUARANTEED("shuttle-service-no-reservation-needed-seat-guaranteed", R.string.service_class_shuttle_service_seat_guaranteed),
        ECONOMY_PREMIUM("economy-premium", R.string.service_class_economy_premium),

        UNKNOWN("unknown", R.string.unknown),
        ;

        companion object {

            /**
             * Matching is exact and case-sensitive, and any string not listed below returns
             * UNKNOWN.
             */
            fun fromType(type: String): SeatClass {
                return when (type) {
                    ECONOMY.value -> ECONOMY
                    FIRST_CLASS.value -> FIRST_CLASS
                    FIRST_CLASS_DISCOUNTED.value -> FIRST_CLASS_DISCOUNTED
                    ECONOMY_UPGRADABLE_TO_BUSINESS.value -> ECONOMY_UPGRADABLE_TO_BUSINESS
                    BUSINESS.value -> BUSINESS
                    BUSINESS_DISCOUNTED.value -> BUSINESS_DISCOUNTED
                    SHUFFLE_SERVICE.value -> SHUFFLE_SERVICE
                    CONDITIONAL_RESERVATION.value -> CONDITIONAL_RESERVATION
                    BUSINESS_PREMIUM.value -> BUSINESS_PREMIUM
                    ECONOMY_DISCOUNTED.value -> ECONOMY_DISCOUNTED
                    ECONOMY_DISCOUNTED_UPGRADABLE_TO_BUSINESS.value -> ECONOMY_DISCOUNTED_UPGRADABLE_TO_BUSINESS
                    FIRST_CLASS_SUPERSONIC_DISCONTINUED.value -> FIRST_CLASS_SUPERSONIC_DISCONTINUED
                    ECONOMY_PREMIUM.value -> ECONOMY_PREMIUM
                    else -> UNKNOWN
                }
            }

            /**
             * Unrecognised types resolve to R.string.unknown through UNKNOWN.
             */
            fun persianNameResFor(type: String): Int {
                return fromType(type).persianNameRes
            }
        }
    }


    enum class FlightKind(
        val value: String,
        val persianNameRes: Int,
    ) {
        CHARTER(
            value = "charter",
            persianNameRes = R.string.service_kind_charter
        ),
        SYSTEM(
            value = "system",
            persianNameRes = R.string.service_kind_system,
        ),
        UNKNOWN(
            value = "unknown",
            persianNameRes = R.string.flight_kind_unknown,
        );

        companion object {

            /**
             * Case-sensitive, so "Charter" gives UNKNOWN here even though matchesFlightType would
             * accept it for the filter "charter".
             */
            fun fromType(type: String): FlightKind =
                when (type) {
                    CHARTER.value -> CHARTER
                    SYSTEM.value -> SYSTEM
                    else -> UNKNOWN
                }

            /**
             * Unrecognised types resolve to R.string.flight_kind_unknown.
             */
            fun persianNameResFor(type: String): Int {
                return fromType(type).persianNameRes
            }
        }
    }

}
