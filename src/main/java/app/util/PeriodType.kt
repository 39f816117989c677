/*
 * Period lengths, weekly or monthly, each paired with its lowercase string type.
 */
package app.util

enum class PeriodType(val type: String) {
    WEEKLY("weekly"), MONTHLY("monthly")
}
