/*
 * Shared tab label setup: caps the label at one line and truncates the overflow at its end.
 */
package text

import android.text.TextUtils
import android.widget.TextView

/**
 * The label template of a custom tab view: one line, cut with an ellipsis at the end when the tab
 * is narrower than its title. Colour, size and font are set by the caller.
 */
fun TextView.setTabTemplate() {
    maxLines = 1
    ellipsize = TextUtils.TruncateAt.END
}
