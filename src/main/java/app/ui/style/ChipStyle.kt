package app.ui.style

import android.widget.TextView
import app.text.ChipStyler

/**
 * Applies the shared label text style ([ChipStyler]) to this text view.
 */
fun TextView.applyChipStyle() = ChipStyler.style(this)
