/*
 * Wraps an empty full-width frame in a frame layout to reserve vertical space.
 */
package app.sheet

import android.content.Context
import android.widget.FrameLayout
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent

class SpacerViewImpl(
    override val ctx: Context,
    val spaceInDpi: Int
) : SpacerView {
    override val root: FrameLayout = frameLayout {
        addView(frameLayout(), lParams {
            width = matchParent
            // The height comes straight from spaceInDpi.
            height = spaceInDpi
        })
    }
}
