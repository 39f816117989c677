/*
 * Function-form setters over Splitties' padding properties, in pixels; start and end follow the
 * layout direction.
 */
package views

import android.view.View
import splitties.views.endPadding
import splitties.views.padding
import splitties.views.startPadding
import splitties.views.topPadding

/** Splitties' [topPadding] (px), called as a setter function. */
fun View.setPaddingTop(px: Int) {
    // Only the top changes; the other sides keep their padding.
    topPadding = px
}

/** Splitties' padding (px, every side), called as a setter function. */
fun View.setPaddingAll(px: Int) {
    padding = px
}

/** Splitties' [startPadding] (px), called as a setter function. */
fun View.setPaddingStart(px: Int) {
    startPadding = px
}

/** Splitties' [endPadding] (px), called as a setter function. */
fun View.setPaddingEnd(px: Int) {
    endPadding = px
}
