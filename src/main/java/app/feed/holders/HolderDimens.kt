package app.feed.holders

import android.content.Context
import kotlin.math.roundToInt

// dp to px on a given context, as the holders size their views.

fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()

fun Float.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()
