/*
 * @SerializedName makes Gson read and write oneWay and roundTrip instead of the constant names.
 */
package app.deeplink

import com.google.gson.annotations.SerializedName

/**
 * Kind of a flight search: one way or there and back.
 */
enum class TripType(val value: String, val namePersian: String) {
    @SerializedName("oneWay")
    ONE_WAY("oneWay", "یک طرفه"),

    @SerializedName("roundTrip")
    ROUND_TRIP("roundTrip", "رفت و برگشت")
}
