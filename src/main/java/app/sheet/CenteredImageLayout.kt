/*
 * Frame layout holding one fixed drawable at its natural size, centred both ways inside the frame.
 */
package app.sheet

import android.content.Context
import android.view.Gravity
import android.view.View
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.wrapContent

internal class CenteredImageLayout(override val ctx: Context) : Ui {
    override val root = frameLayout(id = View.NO_ID) {
        // CENTER gravity only places the image because it is wrap-content; a match-parent image
        // would fill the frame instead.
        add(imageView { setImageResource(2131231284) }, lParams(wrapContent, wrapContent) {
            width = wrapContent
            height = wrapContent
            gravity = Gravity.CENTER
        })
    }
}
