/*
 * Builds one row as a frame that holds a right-to-left line of logo, title and check mark, with a
 * 1dp divider along its bottom. The views are made once, and setValues refills them, so a reused
 * cell can be bound to another choice.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import splitties.dimensions.dip

/**
 * One choice of a selection sheet: its logo (when it has one), its title, and a mark when it is
 * the selected one. In grid mode the logo stands above the title.
 */
class SelectableItemCell(context: Context, private val gridMode: Boolean) : FrameLayout(context) {

    private val logo = ImageView(context)
    private val title = TextView(context).apply {
        textSize = 14f
        setTextColor(Color.parseColor("#212121"))
    }
    private val check = TextView(context).apply {
        text = "✓"
        textSize = 16f
        setTextColor(Color.parseColor("#2E7D32"))
    }
    private val divider = View(context).apply { setBackgroundColor(Color.parseColor("#E0E0E0")) }

    init {
        val row = LinearLayout(context).apply {
            orientation = if (gridMode) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // With right-to-left layout, the logo (added first) sits at the right edge and the
            // check mark at the left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setPadding(dip(16), dip(12), dip(16), dip(12))
            addView(logo, LinearLayout.LayoutParams(dip(32), dip(32)).apply { marginEnd = dip(12) })
            // In list mode, the zero width with weight 1 gives the title all the room the logo and
            // mark leave, which pushes the mark to the far end.
            addView(title, LinearLayout.LayoutParams(if (gridMode) LayoutParams.WRAP_CONTENT else 0, LayoutParams.WRAP_CONTENT, 1f))
            addView(check)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The divider is added after the row, so it is drawn over the row's bottom edge.
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, dip(1), Gravity.BOTTOM))
    }

    fun setValues(title: String, logoUrl: String, hasDivider: Boolean, isSelected: Boolean) {
        this.title.text = title
        // An empty URL hides the logo and starts no load, so the title moves up to the edge.
        logo.visibility = if (logoUrl.isEmpty()) View.GONE else View.VISIBLE
        if (logoUrl.isNotEmpty()) {
            Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(logoUrl).target(logo).build())
        }
        divider.visibility = if (hasDivider) View.VISIBLE else View.GONE
        // INVISIBLE keeps the mark's space, so titles line up whether or not a cell is selected.
        check.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }
}
