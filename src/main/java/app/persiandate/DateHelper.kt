/*
 * Keeps one date in both calendars, six fields in all. Every setter writes one side and converts
 * it to the other, so the two sides always describe the same day. Conversion goes through a
 * whole-day count: gregorianDays turns a Gregorian date into the count, and the two converters
 * split a count back into year, month and day. Months are 1-based on both sides.
 */
package app.persiandate

import java.text.ParseException
import java.util.Calendar

/**
 * A date of the Jalali (Persian) calendar, kept together with its Gregorian equivalent.
 * The no-argument constructor gives today.
 */
class DateHelper() {
    private var jYear = 0
    private var jMonth = 0
    private var jDay = 0
    private var gYear = 0
    private var gMonth = 0
    private var gDay = 0

    /**
     * Runs for every constructor, because the secondary ones delegate to this(). Those
     * constructors therefore compute today first and then overwrite it with the given date.
     */
    init {
        setCalendar(Calendar.getInstance())
    }

    constructor(calendar: Calendar) : this() {
        setCalendar(calendar)
    }

    /**
     * A Jalali date.
     */
    constructor(year: Int, month: Int, day: Int) : this() {
        setJalali(year, month, day)
    }

    private fun setCalendar(calendar: Calendar) {
        // Calendar.MONTH is 0-based, so 1 is added to give 1 to 12.
        setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Sets the date from a Gregorian year, month (1-12) and day.
     */
    fun setDate(year: Int, month: Int, day: Int) {
        gYear = year
        gMonth = month
        gDay = day
        // Only the Jalali side is derived here; the Gregorian fields keep the values as given,
        // without normalisation.
        val j = gregorianToJalali(year, month, day)
        jYear = j[0]
        jMonth = j[1]
        jDay = j[2]
    }

    private fun setJalali(year: Int, month: Int, day: Int) {
        jYear = year
        jMonth = month
        jDay = day
        val g = jalaliToGregorian(year, month, day)
        gYear = g[0]
        gMonth = g[1]
        gDay = g[2]
    }

    /**
     * Moves this date [days] days later (through the Gregorian calendar, so months and leap
     * years roll over); a negative count moves it earlier.
     */
    fun addDays(days: Int) {
        val calendar = Calendar.getInstance()
        // clear() removes the time and the other fields, so only the date set next counts.
        calendar.clear()
        // Turns the stored 1-based month back into Calendar's 0-based month before adding the
        // days.
        calendar.set(gYear, gMonth - 1, gDay)
        calendar.add(Calendar.DAY_OF_MONTH, days)
        setCalendar(calendar)
    }

    /** Moves this date [days] days earlier. */
    fun subtractDays(days: Int) = addDays(-days)

    fun year(): Int = jYear
    fun month(): Int = jMonth
    fun day(): Int = jDay
    fun getYear(): Int = jYear
    fun getMonth(): Int = jMonth
    fun getDay(): Int = jDay
    fun getGregorianYear(): Int = gYear
    fun getGregorianMonth(): Int = gMonth
    fun getGregorianDay(): Int = gDay

    /**
     * Days from the start of the Jalali calendar to the given Jalali date, for comparing dates.
     */
    @Throws(ParseException::class)
    fun toDays(year: Int, month: Int, day: Int): Int {
        // Uses only its arguments, never this instance's fields, so it can compare any two Jalali
        // dates through their counts.
        val g = jalaliToGregorian(year, month, day)
        return gregorianDays(g[0], g[1], g[2])
    }

    /**
     * Counts days up to a Gregorian date. For 2000-03-01, gy2 is 2001 because the month is after
     * February, and the leap terms give 501 - 21 + 6 = 486. The result is 355666 + 730000 + 486 +
     * 1 + 59 = 1086212.
     */
    private fun gregorianDays(gy: Int, gm: Int, gd: Int): Int {
        val gDaysInMonth = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
        // After February, the current year counts in the leap terms, so a leap year's 29 February
        // is counted only from March on.
        val gy2 = if (gm > 2) gy + 1 else gy
        return 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + gDaysInMonth[gm - 1]
    }

    /**
     * Trace for 2000-03-01, which has the count 1086212: dividing by 12053 gives 90, so jy = 1375
     * with 1442 left. Dividing by 1461 gives 0. Since 1442 > 365, jy grows by 1441 / 365 = 3 to
     * 1378, and 346 days remain. The else branch gives month 7 + 160 / 30 = 12 and day 1 + 10 =
     * 11, so the date is 1378/12/11.
     */
    private fun gregorianToJalali(gy: Int, gm: Int, gd: Int): IntArray {
        var days = gregorianDays(gy, gm, gd)
        var jy = -1595 + 33 * (days / 12053)
        days %= 12053
        jy += 4 * (days / 1461)
        days %= 1461
        if (days > 365) {
            jy += (days - 1) / 365
            days = (days - 1) % 365
        }
        val jm: Int
        val jd: Int
        // The first six Jalali months have 31 days each, 186 in all, and the later months have 30,
        // which is why the split is at 186.
        if (days < 186) {
            jm = 1 + days / 31
            jd = 1 + days % 31
        } else {
            jm = 7 + (days - 186) / 30
            jd = 1 + (days - 186) % 30
        }
        return intArrayOf(jy, jm, jd)
    }

    /**
     * Trace for 1379/1/1: jy2 is 2974, and the count is -355668 + 1085510 + 720 + 1 + 1 = 730564.
     * Dividing by 146097 gives gy = 2000 with 79 left. Both later branches are skipped, so gd =
     * 80. The month loop, with February at 29 in 2000, then yields 2000-03-20.
     */
    private fun jalaliToGregorian(jy: Int, jm: Int, jd: Int): IntArray {
        val jy2 = jy + 1595
        var days = -355668 + 365 * jy2 + (jy2 / 33) * 8 + ((jy2 % 33) + 3) / 4 + jd +
            if (jm < 7) (jm - 1) * 31 else (jm - 7) * 30 + 186
        var gy = 400 * (days / 146097)
        days %= 146097
        // This branch runs only when more than 36524 days of the block remain; the 1379/1/1 trace
        // skips it.
        if (days > 36524) {
            gy += 100 * (--days / 36524)
            days %= 36524
            if (days >= 365) days++
        }
        gy += 4 * (days / 1461)
        days %= 1461
        if (days > 365) {
            gy += (days - 1) / 365
            days = (days - 1) % 365
        }
        // The remaining count is 0-based within the year, so 1 is added to give a 1-based day of
        // the year.
        var gd = days + 1
        val leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0
        val monthDays = intArrayOf(0, 31, if (leap) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
        var gm = 1
        // Subtracts month lengths until gd fits in the current month. The leap flag, taken from
        // gy, gives February 29 days.
        while (gm <= 12 && gd > monthDays[gm]) {
            gd -= monthDays[gm]
            gm++
        }
        return intArrayOf(gy, gm, gd)
    }
}
