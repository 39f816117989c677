/*
 * Builds a single bordered horizontal row. It holds a search icon, a clear icon and a selectable,
 * single-line label that takes the remaining width. labelView is created first, as a field, so
 * that root can add it as the last child. All paddings and margins are eight times the display
 * density, truncated to whole pixels.
 */
package app.ui

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.getColorCompat
import app.util.getRegularFont
import app.view.ext.setViewBackground
import ir.mimelin.android.R

class LabelRowView(override val ctx: Context) : LabelHost {
    override val labelView: TextView =
        ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // The label can be selected and copied, yet stays on one line, and overflowing text is
            // cut with an ellipsis at the end.
            setTextIsSelectable(true)
            setSingleLine()
            textSize = 12f
            typeface = context.getRegularFont()
            ellipsize = TextUtils.TruncateAt.END
            // Link and normal text share label_text, so links don't stand out by color.
            setLinkTextColor(context.getColorCompat(R.color.label_text))
            setTextColor(context.getColorCompat(R.color.label_text))
            // With a density of 2.625, for example, 2.625 * 8 = 21.0, which gives 21 px on each
            // side. A density of 1.5 gives 12 px.
            setPadding(
                (context.resources.displayMetrics.density * 8).toInt(),
                (context.resources.displayMetrics.density * 8).toInt(),
                (context.resources.displayMetrics.density * 8).toInt(),
                (context.resources.displayMetrics.density * 8).toInt()
            )
            gravity = Gravity.CENTER_VERTICAL
        }

    /**
     * No orientation is set, so the LinearLayout's default horizontal orientation lays the
     * children out in a row.
     */
    override val root: LinearLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        setViewBackground(R.drawable.background_with_border_smoke_white)
        // LTR is forced, so the order is search icon, clear icon, then label from left to right,
        // and every start margin falls on the left side.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        addView(
            context.viewFactory(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                setImageResource(R.drawable.search)
            },
            LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
            )
        )
        // The clear icon gets no click listener here.
        addView(
            context.viewFactory(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                setImageResource(R.drawable.ic_clear_search)
            },
            LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
                ).apply {
                width = WRAP_CONTENT
                height = WRAP_CONTENT
                marginStart = (context.resources.displayMetrics.density * 8).toInt()
                gravity = Gravity.CENTER
            }
        )
        addView(
            labelView,
            LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
                ).apply {
                // Zero width with weight 1 makes the label fill whatever width the two icons
                // leave. MATCH_PARENT height combined with CENTER_VERTICAL gravity keeps the text
                // vertically centered in the row.
                width = 0
                height = MATCH_PARENT
                weight = 1f
                gravity = Gravity.CENTER_VERTICAL
                marginStart = (context.resources.displayMetrics.density * 8).toInt()
                marginEnd = (context.resources.displayMetrics.density * 8).toInt()
            }
        )
    }

}
