/*
 * Builds a vertical layout: a rounded row holding an icon and the phone-number text, with a
 * centered call button below it. rootLayout is declared after the views it uses and assembles the
 * tree during construction. Because it reads the lazy icon and actionButton, both of those are
 * created then too. setPhoneNumber goes through PhoneNumberLayout's defaults helper, which writes
 * into the view returned by getPhoneNumberView.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.FontProvider
import app.view.tree.DimensionUtils
import app.text.ChipStyler
import ir.mimelin.android.R

/**
 * Default implementation for Views whose number can be seen
 */
class PhoneNumberLayoutImpl(private val context: Context) : PhoneNumberLayout {

    val icon by lazy {
        ctx.viewFactory(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = -1
            setImageResource(2131231334)
        }
    }


    private val phoneNumberText = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        typeface = FontProvider.getMediumFont(this.context)
        textSize = 16f
        ChipStyler.style(this)
    }

    /**
     * The button's text and icon padding are handed to createOutlinedButtonWithDefaults; the
     * padding is the 10dp value passed through DimensionUtils.dpToPx.
     */
    val actionButton by lazy {
        createOutlinedButtonWithDefaults(
            textRes = R.string.call,
            iconPadding = DimensionUtils.dpToPx(ctx, 10)
        )
    }

    /**
     * Must stay below phoneNumberText, because initializers run in order. The lazy icon and
     * actionButton are built on first read here, so their position does not matter.
     */
    private val rootLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        orientation = LinearLayout.VERTICAL
        addView(
            LinearLayout(this.context.wrapCtxIfNeeded(0)).apply {
                id = -1
                // Forcing left-to-right keeps the icon at the left and the number in left-to-right
                // order, even under a right-to-left locale.
                layoutDirection = View.LAYOUT_DIRECTION_LTR
                setBackgroundResource(2131231677)

                addView(
                    icon, LinearLayout.LayoutParams(-2, -2).also {
                        it.width = DimensionUtils.dpToPx(this.context, 24)
                        it.height = DimensionUtils.dpToPx(this.context, 24)
                        it.gravity = 16
                        it.marginStart = DimensionUtils.dpToPx(this.context, 12)
                    }
                )

                addView(
                    phoneNumberText,
                    LinearLayout.LayoutParams(-2, -2).also {
                        // A width of 0 with weight 1 lets the number fill the width left after the
                        // 24dp icon and its 12dp start margin. Height -1 matches the row's 49dp.
                        it.width = 0
                        it.height = -1
                        it.weight = 1f
                    }
                )
            },
            LinearLayout.LayoutParams(-2, -2).also {
                it.width = -1
                it.height = DimensionUtils.dpToPx(this.context, 49)
            }
        )

        addView(
            actionButton,
            LinearLayout.LayoutParams(-2, -2).also {
                it.width = DimensionUtils.dpToPx(this.context, 150)
                it.height = DimensionUtils.dpToPx(this.context, 44)
                it.topMargin = DimensionUtils.dpToPx(this.context, 16)
                // Gravity 1 is CENTER_HORIZONTAL, so the 150dp by 44dp button is centered 16dp
                // below the row.
                it.gravity = 1
            }
        )
    }

    override fun setPhoneNumber(phoneNumber: String) =
        PhoneNumberLayout.PhoneNumberLayoutDefaults.setPhoneNumber(this, phoneNumber)

    override fun getPhoneNumberView(): TextView = phoneNumberText


    /**
     * This is a getter over the constructor property, so the initializers above can use it even
     * though it is declared below them.
     */
    override val ctx: Context
        get() = context

    override val root: LinearLayout get() = rootLayout
}
