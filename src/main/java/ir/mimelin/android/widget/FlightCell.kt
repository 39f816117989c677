/*
 * Groups flight row views in an object; the only one defined here is FlightTypeTextView, a text
 * view whose selected state also switches its colour.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.AnyRes
import androidx.annotation.ColorRes
import app.util.getColorCompat
import ir.mimelin.android.R

/**
 * Holder of the flight rows' views; the flight purchase sheet reads only its flight-type label.
 */
object FlightCell {

    /**
     * The flight's type (charter or systemic). The selected state marks a charter flight: its text
     * takes the accent colour, otherwise the colour it was built with.
     */
    @SuppressLint("ViewConstructor")
    class FlightTypeTextView(
        context: Context,
        @AnyRes style: Int = 0,
        textSizeInSp: Float = 14f,
        @ColorRes private val textColor: Int = 0
    ) : HSTextView(context, style, textSizeInSp, textColor) {

        fun setSelectedState(selected: Boolean) {
            isSelected = selected
            val color = if (selected) R.color.colorTextAccent else textColor
            // A colour of 0 means none was given, so unselecting a view built without textColor
            // keeps its current colour. Selecting always applies the accent colour, because a
            // generated resource id is never 0.
            if (color != 0) setTextColor(getColorCompat(context, color))
        }
    }
}
