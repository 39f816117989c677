package app.view

import android.view.View
import androidx.annotation.ColorInt

/** Paints [view]'s background with the plain [color]. */
fun setBackgroundColor(view: View, @ColorInt color: Int) = view.setBackgroundColor(color)
