/*
 * Solar calendar date holder; today() reads the year, month and day from the date picker library's
 * PersianDateImpl.
 */
package time

import ir.hamsaa.persiandatepicker.date.PersianDateImpl

/**
 * A date of the solar (Persian) calendar.
 */
class SolarDate(val year: Int, val month: Int, val day: Int) {
    companion object {
        /** Today, by the device's clock. */
        fun today(): SolarDate = PersianDateImpl().let { SolarDate(it.persianYear, it.persianMonth, it.persianDay) }
    }
}
