/*
 * The class wraps one PersianDateImpl. year, month and day read it afresh on each access, so after
 * setSelectedDate they report the new day without any other call.
 */
package persiandate

import ir.hamsaa.persiandatepicker.date.PersianDateImpl

/**
 * A day of the Persian (Jalali) calendar: today when created, or the day last given to
 * [setSelectedDate].
 */
class PersianCalendar {
    private val date = PersianDateImpl()

    val year: Int
        get() = date.persianYear

    val month: Int
        get() = date.persianMonth

    val day: Int
        get() = date.persianDay

    /** Moves to the day of [timestamp] (milliseconds since the epoch). */
    fun setSelectedDate(timestamp: Long) {
        date.setDate(timestamp)
    }
}
