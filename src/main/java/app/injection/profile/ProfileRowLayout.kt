/*
 * Builds one profile list row in code: an icon, a title with an optional badge, an optional
 * subtitle, and an arrow or outlined action button at the end. The init block creates every child
 * before the ConstraintLayout root, because the root's constraints refer to those children. bind
 * then fills the views from a ProfileRowModel and sends clicks on the row and on its action button
 * to one callback, so a reused instance takes its look from each new model.
 */
package app.injection.profile

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.createIconButton
import app.ui.createOutlinedButton
import app.ui.dpToPx
import app.util.FontProvider
import app.util.hide
import app.util.setTintColor
import app.util.setVisibleOrGone
import app.util.show
import app.view.tree.TextViewUtils
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.centerVertically
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent

class ProfileRowLayout(override val ctx: Context): ProfileRowView {

    override val root: ConstraintLayout
    val arrowButton: MaterialButton
    val actionButton: MaterialButton
    val title: TextView
    val icon: ImageView
    val badge: ImageView
    val subtitle: TextView
    init {

        icon = view<ImageView> {
            isFocusable = false
            isClickable = false
            setTintColor(2131099822)
        }

        title = view<TextView> {
            isFocusable = false
            isClickable = false
            // This starting colour is overwritten in bind by the model's colour or the fallback,
            // while the subtitle keeps its own.
            TextViewUtils.setTextColor(this, Color.parseColor("#212121"))
            textSize = 12f
            typeface = FontProvider.getMediumFont(context)
        }
        // The badge starts hidden; bind shows it only while the model's showBadge is true.
        badge = view<ImageView>
            {
                setImageResource(2131231049)
                hide()
            }
        subtitle = view<TextView> {
            isFocusable = false
            isClickable = false
            TextViewUtils.setTextColor(this, Color.parseColor("#212121"))
            textSize = 12f
            typeface = FontProvider.getRegularFont(context)
        }


        arrowButton = createIconButton(
            2131231044,
            2131099822,
            dpToPx(12),
            android.R.color.transparent
        )
        actionButton = createOutlinedButton(
            R.string.update_app,
            2131099888,
            2131296261,
            12f,
            iconColorRes = 2131099822,
        ) { iconSize = dpToPx(30) }
        root = constraintLayout{

            val outValue = TypedValue()
            // Resolving the theme attribute yields the background resource that gives the row the
            // theme's standard pressed feedback.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)
            setPadding(0, dip(16), 0, dip(16))

            add(icon, lParams(dip(24), dip(24)) {
                startOfParent(dip(16))
                centerVertically()
            })

            // The title is tied to the parent's top and to the subtitle's top, so title and
            // subtitle form a vertical pair beside the icon.
            add(title, lParams(wrapContent, wrapContent) {
                topOfParent()
                bottomToTopOf(subtitle)
                startToEndOf(icon, dip(16))
            })

            // The badge follows the title's end 8 dp away, so it moves with the title's width.
            add(badge, lParams(dip(18), dip(18)) {
                topToTopOf(title)
                startToEndOf(title, dip(8))
            })

            add(subtitle, lParams(wrapContent, wrapContent) {
                topToBottomOf(title, dip(4), dip(0))
                startToStartOf(title)
            })

            // Both end buttons take the same 16 dp end slot; bind shows or hides each one
            // separately, from hasArrow and hasButton.
            add(arrowButton, lParams(dip(24), dip(24)) {
                centerVertically()
                endOfParent(dip(16))
            })

            add(actionButton, lParams(wrapContent, dip(44)) {
                centerVertically()
                endOfParent(dip(16))
            })
        }
    }

    override fun bind(
        profileRowModel: ProfileRowModel,
        onClickListener: (View, ProfileRowModel) -> Unit
    ) {

        title.setText(profileRowModel.title)

        // Only a non-null subtitle is shown; otherwise the view is hidden.
        val subTitle = profileRowModel.subTitle
        if (subTitle != null) {
            subtitle.show()
            subtitle.text = subTitle
        } else {
            subtitle.hide()
        }

        icon.setImageResource(profileRowModel.icon)

        if (profileRowModel.hasButton) {
            actionButton.show()
        } else {
            actionButton.hide()
        }
        if (profileRowModel.hasArrow) {
            arrowButton.show()
        } else {
            arrowButton.hide()
        }
        // A null btnText leaves the button's current text, so a reused row keeps the text from its
        // previous model.
        profileRowModel.btnText?.let {
            actionButton.setText(it)
        }

        // With no titleAndIconColor, fixed fallback colours are applied to both the title and the
        // icon, so a reused row never keeps an earlier model's colour.
        profileRowModel.titleAndIconColor?.let {
            title.setTextColor(title.context.color(it))
            icon.setTintColor(it)
        } ?: kotlin.run {
            title.setTextColor(title.context.color(2131099818))
            icon.setTintColor(2131099822)
        }
        badge.setVisibleOrGone(profileRowModel.showBadge)
        // The row and the action button share the callback, each passing the clicked view and this
        // model.
        root.setOnClickListener { onClickListener(it, profileRowModel) }
        actionButton.setOnClickListener { onClickListener(it, profileRowModel) }
    }


}
