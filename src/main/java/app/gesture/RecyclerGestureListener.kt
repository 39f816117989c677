/*
 * Decides, scroll step by scroll step, whether a parent view may take over touches from a list
 * nested inside it. A press first claims the gesture for the list. Each scroll step then hands
 * mostly horizontal motion to the parent, and keeps or releases vertical motion based on the
 * position and on whether the list can still scroll that way.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.Logger.logDebug
import kotlin.math.abs

class RecyclerGestureListener(
    private val view: View,
    private val recyclerView: RecyclerView,
    private val position: Int
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        // Claiming on touch-down stops the parent from intercepting before the first scroll step
        // has been measured.
        view.parent.requestDisallowInterceptTouchEvent(true)
        return super.onDown(e)
    }

    // Position 0 hands vertical scrolling back to the parent once the list cannot scroll further down,
    // position 1 once it cannot scroll further up; any other position never keeps the gesture.
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        when {
            // Equal horizontal and vertical distances fall to the vertical branch.
            abs(distanceX) > abs(distanceY) -> {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
                when (position) {
                    0 -> {
                        if (distanceY > 0) {
                            // A positive distanceY means the finger moved up and the content
                            // scrolls down. For example, at the bottom canScrollVertically(1) is
                            // false, so the parent gets the gesture.
                            view.parent.requestDisallowInterceptTouchEvent(recyclerView.canScrollVertically(1))
                        } else {
                            view.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    1 -> {
                        logDebug(recyclerView.canScrollVertically(-1).toString())
                        if (distanceY < 0) {
                            view.parent.requestDisallowInterceptTouchEvent(recyclerView.canScrollVertically(-1))
                        } else {
                            view.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    else -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
