/*
 * A plain View whose width fills its parent and whose height starts at zero until setHeight
 * assigns one.
 */
package app.spacer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import splitties.views.dsl.core.view

class SpacerViewImpl(override val ctx: Context) : SpacerView {

    /**
     * -1 is MATCH_PARENT for width; the height of 0 gives the spacer no size until setHeight runs.
     */
    override val root: View = view<View> {
        layoutParams = ViewGroup.LayoutParams(
            -1, 0
        )
    }

    override fun setHeight(height: Int) {
        val params = root.layoutParams
        params.height = height
        // Reassigning the params, not just mutating them, makes the view request a new layout so
        // the new height is applied.
        root.layoutParams = params
    }

}
