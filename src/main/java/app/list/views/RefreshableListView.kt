/*
 * Builds a vertical screen with a toolbar titled with the messages string, a divider, and a
 * pull-to-refresh RecyclerView that fills the remaining height. The RecyclerView is created once
 * with the host, while the surrounding layout is created anew whenever root is read. Each build
 * reassigns refreshLayout to its new SwipeRefreshLayout.
 */
package app.list.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.core.ViewHost
import app.ui.core.wrapCtxIfNeeded
import app.ui.createDividerView
import app.ui.createToolbarLayout
import app.util.getDividerHeight
import ir.mimelin.android.R
import splitties.views.dsl.recyclerview.R as RecyclerViewR

class RefreshableListView(override val ctx: Context) : ViewHost {

    /**
     * Inflated from the library layout that enables scrollbars; the vertical, non-reversed linear
     * manager lists items top to bottom.
     */
    val recyclerView = ((ctx.wrapCtxIfNeeded(0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(RecyclerViewR.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
        layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
    }

    /**
     * Set only while root builds its layout; reading it before root has been read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshLayout: SwipeRefreshLayout

    // Builds a new layout on every access
    override val root: View
        get() = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
            addView(createToolbarLayout(this@RefreshableListView, ctx.getString(R.string.messages), false), LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // The WRAP_CONTENT given to the constructor is overridden, so the toolbar and
                // divider span the full width.
                width = MATCH_PARENT
                height = WRAP_CONTENT
            })
            addView(createDividerView(this@RefreshableListView), LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                width = MATCH_PARENT
                height = context.getDividerHeight()
            })
            addView(SwipeRefreshLayout(context).apply {
                refreshLayout = this
                addView(recyclerView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                    // -1 is FrameLayout's unspecified gravity, so the list is placed by the
                    // default rules.
                    gravity = -1
                })
            }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                width = MATCH_PARENT
                // Zero height with weight 1 lets the refresh area take all height left after the
                // toolbar and divider.
                height = 0
                weight = 1f
            })
        }

}
