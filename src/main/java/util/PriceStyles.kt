/*
 * Styles a price string as number plus unit, and turns on justified text.
 */
package util

import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.util.formatNumber

/**
 * A price in toman: the grouped number in [baseColor] at [basicTextSize] px, then the unit
 * ("تومان") in [meyegaringColor] at [miaygaringSize] px. Text that is not a number stays as it is.
 */
fun String.formatPriceWithStyles(
    baseColor: Int,
    meyegaringColor: Int,
    basicTextSize: Int,
    miaygaringSize: Int
): CharSequence {
    // Only a whole number parses. So "12500" goes through formatNumber, while "12.5" or plain text
    // is kept unchanged; either way the unit is still appended.
    val number = toLongOrNull()?.let { formatNumber(it) } ?: this
    val text = SpannableStringBuilder(number)
    text.setSpan(ForegroundColorSpan(baseColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text.setSpan(AbsoluteSizeSpan(basicTextSize), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // start marks where the unit begins. Exclusive spans on the number don't spread to text
    // appended after them, so each part keeps its own colour and size.
    val start = text.length
    text.append(" تومان")
    text.setSpan(ForegroundColorSpan(meyegaringColor), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text.setSpan(AbsoluteSizeSpan(miaygaringSize), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}

/** Spreads the words of each full line to both edges (Android 8 and later). */
fun TextView.enableJustification() {
    // justificationMode exists only from API 26, so older devices keep the default alignment.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}
