package dimens

import android.content.Context
import android.util.TypedValue

/** A text size in sp, in pixels (as a spannable's absolute size takes it). */
fun Context.textSizeToPx(sp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), resources.displayMetrics).toInt()
