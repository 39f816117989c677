/*
 * Extension letting any TextView apply a style resource through TextViewStyleApplier.
 */
package app.textstyle

import android.widget.TextView
import androidx.annotation.StyleRes
import android.widget.TextViewStyleApplier

fun TextView.applyStyle(@StyleRes styleRes: Int) {
    TextViewStyleApplier(this).apply(styleRes)
}
