/*
 * Stateless Context and String extensions for theme lookup, status-bar colour, receipt URLs and
 * converting digits between ASCII and Persian or Arabic-Indic forms.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.Window
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * resolveRefs is true, so an attribute that points at a drawable yields that drawable's id; if the
 * theme lacks the attribute, resourceId keeps its default of 0.
 */
@DrawableRes
fun Context.getThemeResourceId(@AttrRes attr: Int): Int {
    val value = TypedValue()
    this.theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

fun buildReceiptUrl(transactionId: String): String {
    return String.format("https://app.example/api/transaction/receipt/$transactionId")
}

/**
 * Does nothing when the context is not an Activity, such as the application context.
 */
fun Context.setStatusBarColor(@ColorInt color: Int) {
    if (this is Activity) {
        val window: Window = this.window
        window.statusBarColor = color
    }
}

/**
 * Persian (۰-۹) and Arabic-Indic (٠-٩) digits both map to ASCII, and other characters pass
 * through, so "۱۲٣a" becomes "123a".
 */
fun String.toEnglishDigits() = this
    .replace("۰", "0")
    .replace("۱", "1")
    .replace("۲", "2")
    .replace("۳", "3")
    .replace("۴", "4")
    .replace("۵", "5")
    .replace("۶", "6")
    .replace("۷", "7")
    .replace("۸", "8")
    .replace("۹", "9")
    .replace("٠", "0")
    .replace("١", "1")
    .replace("٢", "2")
    .replace("٣", "3")
    .replace("٤", "4")
    .replace("٥", "5")
    .replace("٦", "6")
    .replace("٧", "7")
    .replace("٨", "8")
    .replace("٩", "9")

/**
 * Only ASCII 0-9 are rewritten, always to the Persian forms; toEnglishDigits reverses it.
 */
fun String.toPersianDigits() = this
    .replace("0", "۰")
    .replace("1", "۱")
    .replace("2", "۲")
    .replace("3", "۳")
    .replace("4", "۴")
    .replace("5", "۵")
    .replace("6", "۶")
    .replace("7", "۷")
    .replace("8", "۸")
    .replace("9", "۹")
