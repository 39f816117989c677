/*
 * Callbacks get the touched row view and its adapter position, which may be
 * RecyclerView.NO_POSITION.
 */
package app.deeplink

import android.view.View

/** Taps on the rows of a list watched by [RecyclerTouchListener]. */
interface ClickListener {
    fun onClick(view: View, position: Int)

    fun onLongClick(view: View, position: Int)
}
