/*
 * Truncates with toInt: 3dp at density 2.625 is 7.875, giving 7 px.
 */
package app.ui

import android.content.res.Resources

/** Base of the views built in code that size themselves in dp: [dpToPx] at the screen's density. */
abstract class Dimens {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
