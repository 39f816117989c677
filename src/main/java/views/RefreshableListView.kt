/*
 * Builds a view tree in code: a SwipeRefreshLayout holding a FrameLayout that stacks a vertical
 * RecyclerView and a centred empty-state text, exposed as root through ViewHost. Whoever holds
 * refreshLayout sets its refresh listener and stops its spinner.
 */
package views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.core.ViewHost
import ir.mimelin.android.R

/**
 * A pull-to-refresh list with an empty state in its place (the list of recurrent donations): the
 * screen puts its own toolbar above [root].
 */
class RefreshableListView(override val ctx: Context) : ViewHost {

    val recyclerView = RecyclerView(ctx).apply {
        layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
    }

    private val emptyView = TextView(ctx).apply {
        setText(R.string.text_view_charity_empty_view)
        gravity = Gravity.CENTER
        // Hidden at the start, so a new list shows the RecyclerView until showEmptyState(true) is
        // called.
        visibility = View.GONE
    }

    val refreshLayout = SwipeRefreshLayout(ctx).apply {
        // SwipeRefreshLayout takes one child, so a FrameLayout overlays the list and the empty
        // text.
        addView(FrameLayout(ctx).apply {
            addView(recyclerView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(emptyView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))
        }, MATCH_PARENT, MATCH_PARENT)
    }

    override val root: View get() = refreshLayout

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    /** The empty state shows instead of the list while [show] is true. */
    fun showEmptyState(show: Boolean) {
        // Exactly one of the two views is visible after any call.
        emptyView.visibility = if (show) View.VISIBLE else View.GONE
        recyclerView.visibility = if (show) View.GONE else View.VISIBLE
    }
}

fun createRefreshableList(ctx: Context): RefreshableListView = RefreshableListView(ctx)
