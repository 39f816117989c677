/*
 * Fixed age groups, each tied to the string the server uses.
 */
package app.deeplink

/**
 * Passenger age groups of a flight booking, by the value the server uses.
 */
enum class PassengerType(val value: String) {
    ADULT("adult"), CHILD("child"), INFANT("infant")
}
