/*
 * Builds in code the three views that ActionButtonView exposes: a white horizontal bar with 16dp
 * corner radius, its title taking the remaining width, and a 40dp square icon button at the end.
 * The title and the button are fields, so callers set the text and the click handler on them after
 * construction.
 */
package app.sheet

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.FontProvider
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.dimensions.dip

/**
 * A rounded row with a title (e.g. the wallet balance) and an action button at its end.
 */
class ActionButtonViewImpl(override val ctx: Context) : ActionButtonView {

    override val titleView: TextView = TextView(ctx).apply {
        id = View.NO_ID
        textSize = 14f
        typeface = FontProvider.getMediumFont(ctx)
        setTextColor(ContextCompat.getColor(ctx, R.color.black))
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
    }

    override val actionButton: MaterialButton = MaterialButton(ctx).apply {
        id = View.NO_ID
        setIconResource(R.drawable.add)
        // Zero icon padding and zero insets let the add icon fill the 40dp square without the
        // button's default space above and below.
        iconPadding = 0
        insetTop = 0
        insetBottom = 0
    }

    override val root: View = LinearLayout(ctx).apply {
        id = View.NO_ID
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 16dp of padding before the title and 8dp after the button. There is none above or below,
        // so the height comes from the 40dp button and the title.
        setPadding(ctx.dip(16), 0, ctx.dip(8), 0)
        background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(ctx, R.color.white))
            cornerRadius = ctx.dip(16).toFloat()
        }
        // Width 0 with weight 1 gives the title whatever width the button leaves.
        addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(actionButton, LinearLayout.LayoutParams(ctx.dip(40), ctx.dip(40)))
    }
}
