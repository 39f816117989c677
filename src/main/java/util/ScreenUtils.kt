package util

import android.content.Context

/**
 * Sizes of the device screen.
 */
object ScreenUtils {
    /** The width of the screen in pixels. */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
