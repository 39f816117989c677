/*
 * Builds one outlined button that spans the full width of a frame layout. It exposes the button
 * and the frame through the ButtonUi contract, so callers can attach click handling to the button
 * and insert the root into their own layout.
 */
package app.sheet

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.ui.createOutlinedButton
import ir.mimelin.android.R
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent

class ButtonLayout(override val ctx: Context) : ButtonUi {
    /**
     * Text, icon, stroke and ripple colours all come from fixed resource ids, while the 12sp text
     * size and corner radius of 4 go straight to the shared button builder.
     */
    override val button = ctx.createOutlinedButton(
        R.string.batch_payment,
        2131099873,
        textSize = 12f,
        icon = 2131231247,
        iconColorRes = 2131099873,
        strokeColorRes = 2131099877,
        cornerRadius = 4,
        rippleStateColorRes = 2131099874
    )
    override val root: FrameLayout = frameLayout(id = View.NO_ID) {
        add(button, lParams(width = matchParent, height = wrapContent))
    }
}
