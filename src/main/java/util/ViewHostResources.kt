/*
 * Resolves colour and string resources through a ViewHost's ctx, and prepares a text view for
 * description text.
 */
package util

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.ui.core.ViewHost

/** A colour of the app's resources, resolved against the view's context. */
fun ViewHost.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(ctx, id)

/** A string of the app's resources. */
fun ViewHost.stringOf(@StringRes id: Int): String = ctx.getString(id)

/** A product description: its HTML links can be followed, and its lines are spaced out. */
fun TextView.setupDescriptionText() {
    // Without a LinkMovementMethod, link spans in the text are drawn but don't respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
    setLineSpacing(0f, 1.3f)
}
