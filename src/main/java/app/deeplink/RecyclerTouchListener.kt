/*
 * Feeds row touches to a GestureDetector: a confirmed tap fires onClick from
 * onInterceptTouchEvent, and a long press fires onLongClick from the detector's callback.
 */
package app.deeplink

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports taps and long presses on the rows of [recyclerView] to [clickListener], with the row's
 * view and adapter position; touches that hit no row are ignored. The touch itself is never
 * consumed, so the rows' own views still get it.
 */
class RecyclerTouchListener(
    context: Context?,
    private val recyclerView: RecyclerView,
    private val clickListener: ClickListener?
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Answering true makes onTouchEvent return true on a tap's up event, which is what
        // triggers onClick.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            clickListener?.onLongClick(child, recyclerView.getChildAdapterPosition(child))
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // Because of the short-circuit order, the detector only sees events that land on a row,
        // and none at all without a listener.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child))
        }
        // Never intercepting leaves scrolling and the rows' own handlers working, which is why the
        // two methods below stay empty.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
