/*
 * A ViewHost that also exposes a TextView serving as its label.
 */
package app.ui

import android.widget.TextView
import app.ui.core.ViewHost

interface LabelHost : ViewHost {
    val labelView: TextView
}
