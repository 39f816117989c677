/*
 * Two fixed nationality choices, each a server-facing value paired with its Persian toggle label.
 */
package app.deeplink

/**
 * A passenger's nationality, as NationalityView toggles it: [value] names the kind, [namePersian]
 * is the label drawn on its half of the toggle.
 */
enum class NationalityType(val value: String, val namePersian: String) {
    IR("ir", "ایرانی"),
    OTHER("other", "غیر ایرانی")
}
