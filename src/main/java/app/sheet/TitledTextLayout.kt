/*
 * Vertical right-to-left linear layout holding a medium-weight 13sp title text view. setTitle and
 * showTitle forward a string resource or a plain string to the shared TitledUi defaults.
 */
package app.sheet

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import app.ui.createDividerView
import app.util.getMediumFont
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.textColor

internal class TitledTextLayout(override val ctx: Context) : TitledUi {
    override val titleView = textView(id = View.NO_ID) {
        // Start alignment follows the layout direction, so under the RTL root the title lines up
        // on the right.
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        typeface = getMediumFont(context)
        textSize = 13f
        textColor = context.color(2131099818)
    }
    private val divider = ctx.createDividerView()

    override fun setTitle(@StringRes title: Int) {
        TitledUi.TitleUiDefaults.applyTitleRes(this, title)
    }

    override fun showTitle(title: String) {
        TitledUi.TitleUiDefaults.applyTitle(this, title)
    }

    override val root = view(::LinearLayout, id = View.NO_ID) {
        orientation = LinearLayout.VERTICAL
        // Forcing RTL puts the start edge on the right whatever the device locale is.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // The title fills the row's width, so its start alignment applies across the whole row.
        add(titleView, LinearLayout.LayoutParams(matchParent, wrapContent))
    }
}
