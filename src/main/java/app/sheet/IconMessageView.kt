/*
 * Builds a vertical stack with a fixed person-with-cog icon on top. When a string resource id is
 * given, a bold 12sp chip-styled caption is added beneath the icon.
 */
package app.sheet

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.StringRes
import ir.mimelin.android.R
import app.ui.style.applyChipStyle
import splitties.resources.color
import app.util.getBoldFont
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent

class IconMessageView(
    override val ctx: Context,
    @StringRes text: Int?,
) : Ui {
    override val root: LinearLayout = ctx.verticalLayout {
        addView(
            imageView {
                setImageResource(R.drawable.ic_person_with_cog)
            },
            lParams(width = wrapContent, height = wrapContent) {
                // Horizontal centering is set on each child through its layout params, not on the
                // column.
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
        // A null text adds no caption view, so root then holds only the image.
        text?.let {
            addView(textView {
                applyChipStyle()
                setText(it)
                setTextColor(context.color(R.color.on_surface_dirty))
                typeface = context.getBoldFont()
                textSize = 12f
            }, lParams(width = wrapContent, height = wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }
    }
}
