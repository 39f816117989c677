/*
 * Display formatting, validation and small UI helpers for the app, all kept in one stateless
 * object. Date output goes through PersianDate, which converts a java.util.Date to Solar Hijri
 * fields and names once in its constructor; the date formatters then only pad and join those
 * fields. The two spannable builders size their text through spToPx, which reads display metrics
 * from the application context held by Base. showImagePicker wires its dialog buttons to
 * onGalleryClick, onCameraClick and dismissDialog, and each of these closes the dialog before
 * doing anything else. Phone, card and IBAN helpers work on plain strings and report failure as
 * false or an empty string rather than throwing.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.util.Base64
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import app.databinding.BottomActionsBinding
import com.github.dhaval2404.imagepicker.ImagePicker
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.helper.CustomTypefaceSpan
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.deeplink.Operator

object AppHelpers {
    /**
     * Groups with US separators, so 1234567 gives "1,234,567". NumberFormat rejects a null
     * argument, and the catch then returns "".
     */
    @JvmStatic
    fun formatNumber(number: Long?): String {
        return try {
            val format: NumberFormat = NumberFormat.getNumberInstance(Locale.US)
            format.format(number)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The dialog is dismissed before the picker starts. The picker's request code and result
     * intent are passed to the listener unchanged.
     */
    @JvmStatic
    fun onGalleryClick(
        dialog: AlertDialog,
        imagePicker: ImagePicker.Builder,
        listener: (Int, Intent?) -> Unit,
        view: View?
    ) {
        dialog.dismiss()
        imagePicker.galleryOnly().start { requestCode: Int, intent: Intent? ->
            listener.invoke(
                requestCode,
                intent
            )
        }
    }

    /**
     * Same flow as onGalleryClick, but the picker is limited to the camera.
     */
    @JvmStatic
    fun onCameraClick(
        dialog: AlertDialog,
        imagePicker: ImagePicker.Builder,
        listener: (Int, Intent?) -> Unit,
        view: View?
    ) {
        dialog.dismiss()
        imagePicker.cameraOnly().start { requestCode: Int, intent: Intent? ->
            listener.invoke(
                requestCode,
                intent
            )
        }
    }

    /**
     * The dialog itself comes from TextBitmapRenderer.createDialog. It is made non-cancelable, so
     * it must be dismissed in code. Any exception while inflating or building gives null, so
     * callers must handle a missing dialog.
     */
    fun createLoadingDialog(context: Context): Dialog? {
        return try {
            val view: View = View.inflate(context, R.layout.loading_dialog_layout, null)
            view.findViewById<View>(R.id.image_progress)
            val dialog: Dialog? = TextBitmapRenderer.createDialog(context, view)
            dialog?.setCancelable(false)
            dialog
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The two parts are joined by one space that neither span covers. For "12" and "Toman" the
     * text is "12 Toman", with spans [0,2) and [3,8). SPAN_EXCLUSIVE_INCLUSIVE makes text typed at
     * a span's end take that span's style.
     */
    fun buildStartAlignedSpannable(
        startString: String,
        endString: String,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        startFont: Typeface?,
        endFont: Typeface?,
        startSize: Float,
        endSize: Float
    ): SpannableStringBuilder {
        val format: String = String.format("%s %s", startString, endString)
        val strPrice = SpannableStringBuilder(format)
        strPrice.setSpan(
            CustomTypefaceSpan(
                "",
                startFont,
                spToPx(startSize),
                startColor
            ), 0, startString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        strPrice.setSpan(
            CustomTypefaceSpan(
                "",
                endFont,
                spToPx(endSize),
                endColor
            ), startString.length + 1, strPrice.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return strPrice
    }

    /**
     * Same as buildStartAlignedSpannable but with no separator. For "12" and "Toman" the spans are
     * [0,2) and [2,7).
     */
    fun buildJoinedSpannable(
        startString: String,
        endString: String,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        startFont: Typeface?,
        endFont: Typeface?,
        startSize: Float,
        endSize: Float
    ): SpannableStringBuilder {
        val format: String = String.format("%s%s", startString, endString)
        val strPrice = SpannableStringBuilder(format)
        strPrice.setSpan(
            CustomTypefaceSpan(
                "",
                startFont,
                spToPx(startSize),
                startColor
            ), 0, startString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        strPrice.setSpan(
            CustomTypefaceSpan(
                "",
                endFont,
                spToPx(endSize),
                endColor
            ), startString.length, strPrice.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return strPrice
    }

    fun isValidEmail(email: String): Boolean {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * The landline check runs first; the mobile check runs only if it fails.
     */
    fun isValidPhone(telephone: String): Boolean {
        return isValidLandline(telephone) || isValidMobile(telephone)
    }

    /**
     * Spaces are removed first, and a leading 0098 becomes 98. International forms must then be
     * 98, then 9, then nine digits (12 digits in all): "+98 912 345 6789" becomes "989123456789".
     * Local forms must be 09 plus nine digits (11 digits). Any other prefix returns false.
     */
    fun isValidMobile(phone: String): Boolean {
        var newPhone = phone
        newPhone = newPhone.replace(" ", "")
        if (newPhone.startsWith("0098"))
            newPhone = newPhone.replaceFirst("0098", "98")
        return if (newPhone.startsWith("+98") || newPhone.startsWith("98")) {
            // All '+' characters are removed here, not just the leading one, before the 12-digit
            // pattern is matched.
            newPhone = newPhone.replace("+", "")
            Regex("^989[0-9]{2}[0-9]{3}[0-9]{4}\$").matches(newPhone)
        } else if (newPhone.startsWith("09")) {
            Regex("^09[0-9]{2}[0-9]{3}[0-9]{4}\$").matches(newPhone)
        } else false
    }

    /**
     * Only numbers that Operator.fromPhoneNumber classes as MOKHABERAT are checked. They must be
     * 0, two digits from 1 to 8, then eight digits, 11 digits in all.
     */
    fun isValidLandline(telephone: String): Boolean {
        val newPhone = telephone.replace(" ", "")
        val type: Operator? = Operator.fromPhoneNumber(newPhone)
        return if (Operator.MOKHABERAT === type) {
            Regex("^0[1-8]{2}[0-9]{4}[0-9]{4}\$").matches(newPhone)
        } else false
    }

    // IBAN mod-97 check; the country code "IR" is moved to the end as 1827
    fun isValidSheba(sheba: String): Boolean {
        if (sheba.length != 26) return false
        // Lowercase "ir" or any non-digit after the prefix fails here.
        if (!Regex("^IR[0-9]{24}\$").matches(sheba)) return false
        val kodeBank: String = sheba.substring(4, sheba.length)
        val kontrol: String = sheba.substring(2, 4)
        // With IR, two check digits and 22 account digits, this builds a 28-digit number: the 22
        // account digits, then 1827, then the check digits. The IBAN is valid when that number mod
        // 97 equals 1.
        val sum: BigInteger = BigInteger(kodeBank.toString() + "1827" + kontrol)
        val divisor: BigInteger = BigInteger("97")
        val expectedRemainder: BigInteger = BigInteger("1")
        return sum.mod(divisor).compareTo(expectedRemainder) == 0
    }


    /**
     * One ImagePicker builder with crop and compress(1024) is shared by both sources. The dialog
     * is shown at once. The left container opens the gallery, the right container opens the
     * camera, and the action button only closes the dialog.
     */
    fun showImagePicker(activity: Activity, listener: (Int, Intent?) -> Unit) {
        val bottomBinding: BottomActionsBinding =
            BottomActionsBinding.inflate(LayoutInflater.from(activity), null, false)
        val imagePicker: ImagePicker.Builder = ImagePicker.with(activity)
            .crop()
            .compress(1024)
        val dialog: AlertDialog = AlertDialog.Builder(activity)
            .setView(bottomBinding.getRoot())
            .show()
        bottomBinding.leftContainer.setOnClickListener { view: View? ->
            AppHelpers.onGalleryClick(
                dialog, imagePicker, listener, view
            )
        }
        bottomBinding.rightContainer.setOnClickListener { view: View? ->
            AppHelpers.onCameraClick(
                dialog, imagePicker, listener, view
            )
        }
        bottomBinding.actionButton.setOnClickListener { view: View? ->
            AppHelpers.dismissDialog(
                dialog, view
            )
        }
    }

    @JvmStatic
    fun dismissDialog(dialog: AlertDialog, view: View?) {
        dialog.dismiss()
    }

    // Converts sp to pixels without the user's font scale
    fun spToPx(sp: Float): Float {
        val res: Resources = Base.getAppContext().resources
        return sp * res.displayMetrics.scaledDensity /
                Configuration(res.configuration).fontScale
    }

    /**
     * substring(2) keeps the last two digits of the four-digit Solar Hijri year. Year 1402, month
     * 7, day 5 gives "02/07/05"; %02d pads month and day with ASCII zeros.
     */
    fun formatShortDate(date: Date): String {
        val locale = Locale("en_US")
        val persianDate: PersianDate = PersianDate(date)
        val year: String = persianDate.getYear().toString().substring(2)
        val month: String = String.format(locale, "%02d", persianDate.getMonth())
        val day: String = String.format(locale, "%02d", persianDate.getDayOfMonth())
        return year + "/" + month + "/" + day
    }

    /**
     * The output is year first with the full year: year 1402, month 7, day 5 gives "1402/07/05".
     */
    fun formatDayFirstDate(date: Date): String {
        val locale: Locale = Locale("en_US")
        val persianDate: PersianDate = PersianDate(date)
        val year: Int = persianDate.getYear()
        val month: String = String.format(locale, "%02d", persianDate.getMonth())
        val day: String = String.format(locale, "%02d", persianDate.getDayOfMonth())
        return year.toString() + "/" + month + "/" + day
    }

    /**
     * Gives the zero-padded day, a space and the Persian month name, for example "13" followed by
     * the name of month 7.
     */
    fun formatDayWithWeekday(date: Date): String {
        val locale: Locale = Locale("en_US")
        val persianDate: PersianDate = PersianDate(date)
        val day: String = String.format(locale, "%02d", persianDate.getDayOfMonth())
        return day + " " + persianDate.getMonthName()
    }

    /**
     * formatTime's result already starts with a space, so date and time end up two spaces apart,
     * as in "02/07/13  14:30". Non-numeric input raises NumberFormatException in either call, and
     * the catch returns "-".
     */
    fun formatTimestamp(currentTimeMillis: String): String {
        return try {
            formatShortDate(createDate(currentTimeMillis.toLong()))
                .toString() + " " + formatTime(
                currentTimeMillis
            )
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            "-"
        }
    }

    /**
     * The Calendar uses the device's default time zone. The leading space in the pattern is part
     * of the output. Non-numeric input throws here.
     */
    fun formatTime(time: String): String {
        val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.setTimeInMillis(time.toLong())
        return DateFormat.format(" HH:mm", calendar).toString()
    }

    /**
     * The millisecond value is read as time since the Unix epoch.
     */
    fun createDate(time: Long): Date {
        val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.setTimeInMillis(time)
        return calendar.getTime()
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        return Settings.Secure.getString(Base.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Expects "h:mm AM" or "h:mm PM". For PM the hour is hour % 12 + 12, so "3:07 PM" gives
     * "15:07" and "12:05 PM" gives "12:05". For AM the hour is hour % 12, zero-padded, so "12:30
     * AM" gives "00:30". A string with no AM or PM comes back unchanged.
     */
    fun convertTo24Hour(time: String): String {
        if (!time.contains("PM") && !time.contains("AM")) return time
        try {
            val timeSplit: List<String> = time.split(" ")
            val section: String = timeSplit[1]
            if (section == "PM") {
                val hhmm = timeSplit[0].split(":")
                val hh = hhmm[0].toInt() % 12 + 12
                val mm = hhmm[1].toInt()
                val stringBuilder = StringBuilder()
                stringBuilder.append(hh)
                stringBuilder.append(':')
                stringBuilder.append(if (mm < 10) "0$mm" else mm)
                return stringBuilder.toString()
            } else if (section == "AM") {
                val hhmm = timeSplit[0].split(":")
                val hh = hhmm[0].toInt() % 12
                val mm = hhmm[1].toInt()
                val stringBuilder = StringBuilder()
                stringBuilder.append(if (hh < 10) "0$hh" else hh)
                stringBuilder.append(':')
                stringBuilder.append(if (mm < 10) "0$mm" else mm)
                return stringBuilder.toString()
            }
        } catch (ignore: Exception) {
        }
        return time
    }

    fun base64Encode(data: String): String {
        val encodeByteArray: ByteArray = data.toByteArray(StandardCharsets.UTF_8)
        // Base64.DEFAULT wraps lines and adds a trailing newline, so the output is not a single
        // line.
        return Base64.encodeToString(encodeByteArray, Base64.DEFAULT)
    }

    fun base64Decode(data: String): String {
        // The DEFAULT decoder skips whitespace but throws IllegalArgumentException on invalid
        // Base64, and nothing here catches it.
        val decodeByteArray: ByteArray = Base64.decode(data, Base64.DEFAULT)
        return String(decodeByteArray, StandardCharsets.UTF_8)
    }

    /**
     * Null or empty input gives "". The regex is anchored only at the end and needs 13 to 16
     * digits there: "6037991234567890" becomes "6037 9912 3456 7890". With fewer than 13 digits
     * the text is returned unchanged.
     */
    fun formatCardNumberSpaces(cardNumber: String?): String {
        return if (cardNumber == null) ""
        else if (!cardNumber.isEmpty()) {
            cardNumber.replace(
                "([0-9]{4})([0-9]{4})([0-9]{4})([0-9]{1,4})$".toRegex(),
                "$1 $2 $3 $4"
            )
        } else ""
    }

    /**
     * Same grouping as formatCardNumberSpaces, but the groups are separated by four spaces.
     */
    fun formatCardNumberWideSpaces(cardNumber: String?): String {
        return if (cardNumber == null) ""
        else if (!cardNumber.isEmpty()) {
            cardNumber.replace(
                "([0-9]{4})([0-9]{4})([0-9]{4})([0-9]{1,4})$".toRegex(),
                "$1    $2    $3    $4"
            )
        } else ""
    }

    /**
     * Same grouping again, but the groups are separated by dashes.
     */
    fun formatCardNumberDashes(cardNumber: String?): String {
        return if (cardNumber == null) ""
        else if (cardNumber != "") {
            cardNumber.replace(
                "([0-9]{4})([0-9]{4})([0-9]{4})([0-9]{1,4})$".toRegex(),
                "$1-$2-$3-$4"
            )
        } else ""
    }

    // Gregorian date converted to the Solar Hijri calendar
    class PersianDate(MiladiDate: Date) {
        fun getYear(): Int {
            return year
        }

        fun getMonth(): Int {
            return month
        }

        fun getWeekdayName(): String {
            return weekdayName
        }

        fun getMonthName(): String {
            return monthName
        }

        fun getDayOfMonth(): Int {
            return dayOfMonth
        }

        /**
         * These fields hold only the last conversion, and they are set in init. year, month (1-12)
         * and dayOfMonth are Solar Hijri values.
         */
        private var year: Int = 0
        private var month: Int = 0
        private var dayOfMonth: Int = 0
        private var weekdayName: String = ""
        private var monthName: String = ""

        init {
            convertFromGregorian(MiladiDate)
        }

        /**
         * The deprecated Date getters read in the local time zone, and getMonth is zero-based. The
         * day of the Gregorian year comes from a cumulative month-length table: one for years not
         * divisible by 4 and one that counts 29 February. Days after the Solar Hijri new year (day
         * 79, or 80 in leap years before 1996) start Farvardin. Its first 186 days form six 31-day
         * months, and the rest are 30-day months from month 7. Earlier days belong to months 10-12
         * of the previous Solar Hijri year, which is why 622 is subtracted there rather than 621.
         */
        fun convertFromGregorian(
            date: Date
        ) {
            var gYear: Int = date.getYear() + 1900
            var gDay: Int = date.getDate()
            val gMonth: Int = date.getMonth()
            val gWeekday: Int = date.getDay()
            var december: Int = 0
            val shortMonthSizeNonLeapYear = intArrayOf(
                0, 31, 59, 90,
                120, 151, 181, 212, 243, 273, 304, 334
            )
            val longMonthSizeNonLeapYear: IntArray = intArrayOf(
                0, 31, 60, 91,
                121, 152, 182, 213, 244, 274, 305, 335
            )
            if (gYear % 4 != 0) {
                // Worked example, 5 October 2023: table[9] is 273, plus 5 gives 278. Subtracting
                // 79 leaves 199, which is over 186, so 186 more comes off to leave 13. That is
                // month 13 / 30 + 7 = 7, day 13, year 2023 - 621 = 1402.
                december = shortMonthSizeNonLeapYear[gMonth] + gDay
                dayOfMonth = december
                if (december > 79) {
                    december -= 79
                    dayOfMonth = december
                    if (december <= 186) {
                        // A day count that is an exact multiple of 31 is the last day of the month
                        // before: 31 gives month 1, day 31, not month 2, day 0.
                        if (december % 31 == 0) {
                            month = december / 31
                            dayOfMonth = 31
                        } else {
                            month = december / 31 + 1
                            dayOfMonth = december % 31
                        }
                        gYear -= 621
                        year = gYear
                    } else {
                        december -= 186
                        dayOfMonth = december
                        if (december % 30 == 0) {
                            month = december / 30 + 6
                            dayOfMonth = 30
                        } else {
                            month = december / 30 + 7
                            dayOfMonth = december % 30
                        }
                        gYear -= 621
                        year = gYear
                    }
                } else {
                    // This offset counts the days from the start of month 10 to 1 January. It is
                    // 11 instead of 10 after 1996 in years where gYear % 4 == 1. For 1 January
                    // 2023, 1 + 10 = 11 gives month 10, day 11, year 1401.
                    val farvardin = if (gYear > 1996 && gYear % 4 == 1) 11 else 10
                    december = farvardin + december
                    dayOfMonth = december
                    if (december % 30 == 0) {
                        month = december / 30 + 9
                        dayOfMonth = 30
                    } else {
                        month = december / 30 + 10
                        dayOfMonth = december % 30
                    }
                    gYear -= 622
                    year = gYear
                }
            } else {
                december = longMonthSizeNonLeapYear[gMonth] + gDay
                dayOfMonth = december
                var newYearDay: Int = 79
                if (gYear < 1996) newYearDay = 80
                if (december > newYearDay) {
                    december -= newYearDay
                    dayOfMonth = december
                    if (december <= 186) {
                        if (december % 31 == 0) {
                            month = december / 31
                            dayOfMonth = 31
                        } else {
                            month = december / 31 + 1
                            dayOfMonth = december % 31
                        }
                        gYear = gYear.toInt() - 621
                        year = gYear
                    } else {
                        december -= 186
                        dayOfMonth = december
                        if (december % 30 == 0) {
                            month = december / 30 + 6
                            dayOfMonth = 30
                        } else {
                            month = december / 30 + 7
                            dayOfMonth = december % 30
                        }
                        gYear = gYear.toInt() - 621
                        year = gYear
                    }
                } else {
                    // In years divisible by 4 the offset is always 10.
                    december += 10
                    dayOfMonth = december
                    if (december % 30 == 0) {
                        month = december / 30 + 9
                        dayOfMonth = 30
                    } else {
                        month = december / 30 + 10
                        dayOfMonth = december % 30
                    }
                    gYear = gYear.toInt() - 622
                    year = gYear
                }
            }
            // Months outside 1-12 leave monthName as its previous value.
            when (month) {
                1 -> monthName = "فروردين"
                2 -> monthName = "ارديبهشت"
                3 -> monthName = "خرداد"
                4 -> monthName = "تير"
                5 -> monthName = "مرداد"
                6 -> monthName = "شهريور"
                7 -> monthName = "مهر"
                8 -> monthName = "آبان"
                9 -> monthName = "آذر"
                10 -> monthName = "دي"
                11 -> monthName = "بهمن"
                12 -> monthName = "اسفند"
            }
            // Date.getDay counts from 0 for Sunday, and the names follow that order; other values
            // leave weekdayName unchanged.
            when (gWeekday) {
                0 -> weekdayName = "يکشنبه"
                1 -> weekdayName = "دوشنبه"
                2 -> weekdayName = "سه شنبه"
                3 -> weekdayName = "چهارشنبه"
                4 -> weekdayName = "پنج شنبه"
                5 -> weekdayName = "جمعه"
                6 -> weekdayName = "شنبه"
            }
        }
    }
}
