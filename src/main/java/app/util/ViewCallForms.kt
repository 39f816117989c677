package app.util

import android.widget.TextView
import androidx.annotation.ColorInt

/*
 * Call forms some views use for library setters (Splitties' TextView.textColor), written as
 * functions.
 */

/** Sets this view's text colour to [color] (a colour value, not a resource). */
fun TextView.setTextColorCompat(@ColorInt color: Int) = setTextColor(color)
