/*
 * Keeps the last ARGB value passed to setColor(Int) in a public field; other color setters leave
 * that field unchanged.
 */
package app.pager

import android.graphics.drawable.GradientDrawable

class ColorTrackingDrawable : GradientDrawable() {

    @JvmField
    var color: Int = 0
    override fun setColor(argb: Int) {
        super.setColor(argb)
        color = argb
    }

}
