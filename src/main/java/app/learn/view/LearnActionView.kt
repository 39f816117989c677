/*
 * Builds one right-to-left block for an IncomeLearnResponse.Action: optional dividers above and
 * below, a bold title, a description cut to 150 characters, a toggle that expands and collapses
 * it, and an optional button that passes the action URL to the caller. Everything is built once in
 * the root initializer. The toggle keeps its expanded state only in its own label text.
 */
package app.learn.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.setPadding
import androidx.transition.TransitionManager
import ir.mimelin.android.R
import app.util.setHtmlText
import app.util.setVisibleOrGone
import app.view.tree.applyCardStyle
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.FontPresets
import learn.IncomeLearnResponse
import splitties.dimensions.dip
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.horizontalPadding
import splitties.views.textColorResource
import splitties.views.textResource

/**
 * Reads the action data only at construction, so showing different content means building a new
 * instance.
 */
class LearnActionView(
    override val ctx : Context,
    learnActionData: IncomeLearnResponse.Action,
    hasTopDivider: Boolean,
    hasBottomDivider: Boolean,
    onActionClickListener: (url: String) -> Unit
) : Ui {

    override val root: LinearLayout = verticalLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        if (hasTopDivider) {
            add(imageView {
                setImageResource(R.drawable.divider_line)
                scaleType = ImageView.ScaleType.FIT_XY
            }, lParams(matchParent, dip(1)))
        }

        add(textView {
            textSize = 14f
            FontPresets.applyBold(this)
            textColorResource = R.color.colorDarkBlue
            text = learnActionData.title
        }, lParams(wrapContent, wrapContent) {
            topMargin = dip(16)
        })

        // Kept in a local so that the toggle button's listener can rewrite this same TextView
        // later.
        val descriptionTv = add(textView {
            FontPresets.applyMedium(this)
            textSize = 12f
            // lineHeight is set only on Android P and above, and justification only on Q and
            // above; older devices keep the TextView defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                lineHeight = dip(20)
            ellipsize = TextUtils.TruncateAt.END
            textColorResource = R.color.colorGreyBase
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            learnActionData.description?.let {
                // Example: a 200-character description shows its first 150 characters plus "...";
                // one of exactly 150 is shown whole. A null description leaves the view empty.
                setHtmlText(if (it.length > 150) "${it.substring(0, 150)}..." else it)
            }
        }, lParams(matchParent, wrapContent) {
            topMargin = dip(8)
        })

        // Several properties in this block are set twice, and the later assignments win, so the
        // final button has 10sp primary-coloured text, 2dp corners and no ripple.
        add(MaterialComponentsStyles(ctx).button.filledUnelevated {
            includeFontPadding = false
            textColorResource = R.color.colorOnPrimary
            typeface = ResourcesCompat.getFont(context, R.font.inter_medium)
            textSize = 14f
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.primaryLight)
            cornerRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.primary),
                    ContextCompat.getColor(context, R.color.colorDisabled)
                )
            )
            // The same greater-than-150 test decides whether the toggle is shown, and that test
            // keeps substring(0, 150) in the click listener within bounds.
            setVisibleOrGone((learnActionData.description?.length ?: 0) > 150)
            textResource = R.string.more_details

            // Switches the description between its truncated and full form
            setOnClickListener {
                // Animates the height change across the block's grandparent. When it is clicked,
                // the root's parent must itself have a ViewGroup parent, or the cast throws.
                TransitionManager.beginDelayedTransition(this@verticalLayout.parent.parent as ViewGroup)

                learnActionData.description?.let {
                    // The label is read before it changes. If it reads less_details, the full text
                    // is showing, so the truncated form is restored; otherwise the full text is
                    // shown.
                    descriptionTv.setHtmlText(if (text == context.getString(R.string.less_details)) "${it.substring(0, 150)}..." else it)
                }
                textResource =
                    if (text == context.getString(R.string.less_details))
                        R.string.more_details
                    else
                        R.string.less_details

                // Checked after the label swap, so the icon follows the new state. Trace:
                // more_details with arrow down, then click gives full text, less_details and arrow
                // up, then click gives truncated text, more_details and arrow down.
                setIconResource(
                    if (text == context.getString(R.string.less_details))
                        R.drawable.ic_arrow_up
                    else
                        R.drawable.ic_arrow_down
                )
            }

            insetBottom = 0
            insetTop = 0
            setPadding(0)

            applyCardStyle(R.color.buttonBackground)

            textColorResource = R.color.primary
            textSize = 10f
            FontPresets.applyMedium(this)

            setIconResource(R.drawable.ic_arrow_down)

            setIconTintResource(R.color.primary)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END

            iconSize = dip(12)

            minimumHeight = 0
            minimumWidth = 0

            iconPadding = dip(4)
            cornerRadius = dip(2)
            horizontalPadding = dip(2)

            // Clears the ripple that was set earlier through setRippleColorResource.
            setRippleColor(null)
        }, lParams(wrapContent, dip(24)))

        // The action button is added only when buttonText has non-whitespace content.
        if (learnActionData.buttonText.isNullOrBlank().not()) {
            add(MaterialComponentsStyles(ctx).button.filledUnelevatedWithIcon {
                includeFontPadding = false
                // With no tint, the icon drawable keeps its own colours.
                iconTintMode = null
                iconTint = null
                typeface = ResourcesCompat.getFont(context, R.font.inter_medium)
                textSize = 14f
                iconGravity = MaterialButton.ICON_GRAVITY_END
                textColorResource = R.color.colorOnPrimary
                iconGravity = MaterialButton.ICON_GRAVITY_END
                iconSize = dip(24)
                iconPadding = dip(8)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.primaryLight)
                setIconResource(R.drawable.audio_black_24dp)
                cornerRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()
                setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
                backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.primary),
                        ContextCompat.getColor(context, R.color.colorDisabled)
                    )
                )
                // Text colour and icon size are overridden below, so the final values are
                // primary-coloured text and an 18dp icon.
                text = learnActionData.buttonText
                textColorResource = R.color.primary
                textSize = 14f
                iconSize = dip(18)
                minimumWidth = 0
                minimumHeight = 0
                textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                applyCardStyle(R.color.buttonBackground)

                setRippleColorResource(R.color.primaryLight)

                setOnClickListener {
                    // A null actionUrl makes the click do nothing; otherwise the URL goes straight
                    // to the constructor's listener.
                    learnActionData.actionUrl?.let(onActionClickListener)
                }
            }, lParams(wrapContent, dip(32)) {
                topMargin = dip(16)
                gravity = Gravity.END
            })
        }
        // Unlike the top divider, this one has a 16dp gap above it.
        if (hasBottomDivider) {
            add(imageView {
                setImageResource(R.drawable.divider_line)
                scaleType = ImageView.ScaleType.FIT_XY
            }, lParams(matchParent, dip(1)) {
                topMargin = dip(16)
            })
        }
    }
}
