/*
 * Builds the role card in code with splitties and fills it from a dynamic role in showRole. The
 * card starts gone and is made visible only by showRole, so it appears only after a role has
 * arrived.
 */
package app.cart2

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.invite.MyRoleResponse
import app.util.FontProvider.getBoldFont
import app.util.hide
import app.util.intDpToPx
import app.util.show
import com.google.android.material.card.MaterialCardView
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.textColor

/**
 * The user's role card on the profile tab: the role's name and motto, the score's progress towards
 * the upper role, and a tap that asks for the roles guide. Hidden until a role is shown.
 */
class UserRoleView(
    override val ctx: Context,
    onUserRoleListener: () -> Unit
) : RoleView {

    private val roleText: TextView = textView {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
        textColor = android.graphics.Color.parseColor("#212121")
        typeface = getBoldFont(ctx)
    }

    private val mottoText: TextView = textView {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
        textColor = android.graphics.Color.parseColor("#666666")
    }

    /**
     * Horizontal style with a max of 100, so the percentage goes in as it is: 45 fills 45 of 100.
     */
    private val progressBar: ProgressBar =
        ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    private val upperRoleText: TextView = textView {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
        textColor = android.graphics.Color.parseColor("#666666")
    }

    override val root: MaterialCardView = view<MaterialCardView> {
        cardElevation = 0f
        radius = 12.intDpToPx
        // Right-to-left regardless of the device's locale.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        visibility = View.GONE
        // A tap anywhere on the card calls the listener.
        setOnClickListener { onUserRoleListener.invoke() }
        add(verticalLayout {
            setPadding(dip(16), dip(12), dip(16), dip(12))
            add(roleText, lParams(matchParent, wrapContent))
            add(mottoText, lParams(matchParent, wrapContent) { topMargin = dip(2) })
            add(progressBar, lParams(matchParent, wrapContent) { topMargin = dip(8) })
            add(upperRoleText, lParams(matchParent, wrapContent) { topMargin = dip(4) })
        }, LinearLayout.LayoutParams(matchParent, wrapContent))
    }

    override fun showRole(role: MyRoleResponse.Data.Role.Dynamic) {
        root.show()
        // The Persian name is preferred, and an empty one falls back to the plain name. If the
        // role or its Persian name is null, the text is empty.
        roleText.text = role.userRole?.persian?.ifEmpty { role.userRole?.name } ?: ""
        mottoText.text = role.userRole?.motto ?: ""
        progressBar.progress = role.progressPercentage
        // The upper role's line is shown only when an upper role is given and hidden otherwise, so
        // a later call for a top role removes the earlier line.
        role.upperRole?.let {
            upperRoleText.show()
            upperRoleText.text = it.persian.ifEmpty { it.name }
        } ?: upperRoleText.hide()
    }
}
