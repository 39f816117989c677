/*
 * Reads the system display density rather than a context's, so 32dp at density 2.75 gives 88px.
 */
package app.view.tree

import android.content.res.Resources
import android.widget.ImageView
import androidx.annotation.DrawableRes
import kotlin.math.roundToInt

/** Side of the square app-bar logo: 32dp, in px. */
fun iconSize(): Int = (32 * Resources.getSystem().displayMetrics.density).roundToInt()

fun ImageView.setImage(@DrawableRes resId: Int) {
    setImageResource(resId)
}
