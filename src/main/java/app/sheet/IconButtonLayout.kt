/*
 * Builds a square outlined Material button with its icon stacked above a single line of text,
 * centred in a constraint layout. The button's look is fixed here at construction. configure later
 * sets the title, the icon, the icon size and the disabled tint by delegating to the shared
 * IconButtonUi defaults. Those defaults call back into setPosition to record the position.
 */
package app.sheet

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.util.getMediumFont
import com.google.android.material.button.MaterialButton
import com.yalantis.ucrop.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.centerHorizontally
import splitties.views.dsl.constraintlayout.centerVertically
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.core.add
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColor

internal class IconButtonLayout(override val ctx: Context) : IconButtonUi {
    private val materialStyles = MaterialComponentsStyles(ctx)

    @SuppressLint("RestrictedApi", "WrongConstant")
    override val iconButton = materialStyles.button.outlinedWithIcon {
        // A null tint keeps the drawable's own colours unless configure later applies the disabled
        // tint.
        iconTint = null
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
        ContextCompat.getColorStateList(context, 2131099918)?.let { backgroundTintList = it }
        // Ripple uses the theme's primary color at low alpha
        val typedValue = TypedValue()
        // With resolveRefs set to true, typedValue.data holds the final primary colour value
        // rather than a reference to it.
        ctx.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        val primaryColor = typedValue.data
        // Keeps the primary colour's RGB but sets alpha to 50 of 255, about 20% opacity. For
        // example, 0xFF6200EE becomes 0x326200EE.
        val rippleArgb = Color.argb(50, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor))
        // A single empty state set matches every state, so this one colour is used for the ripple
        // in all states.
        rippleColor = ColorStateList(arrayOf(intArrayOf()), intArrayOf(rippleArgb))
        cornerRadius = dip(28)
        textColor = color(2131099793)
        setSingleLine()

        // Dropping the default vertical insets lets the drawn button fill the whole square cell
        // that the root gives it.
        insetBottom = 0
        insetTop = 0

        textSize = 12f
        setPadding(dip(2), dip(12), dip(2), dip(12))
        // The 44dp icon with zero padding sits above the text. configure later overrides this
        // size, falling back to 38dp when no size is given.
        iconSize = dip(44)
        iconPadding = 0

        ellipsize = TextUtils.TruncateAt.END
        typeface = getMediumFont(context)
        // Bottom gravity pins the text to the bottom of the square, while ICON_GRAVITY_TEXT_TOP
        // keeps the icon directly above the text.
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        textAlignment = View.TEXT_ALIGNMENT_CENTER

        setStrokeColorResource(2131099819)
        strokeWidth = dip(1)
    }

    private var position: Int = 0
    override fun setPosition(position: Int) {
        this.position = position
    }

    override fun configure(
        @StringRes titleRes: Int,
        @DrawableRes iconRes: Int,
        position: Int,
        iconSize: Int?,
        isDisable: Boolean
    ) {
        // Shared defaults record the position through setPosition, then set the text, the icon
        // size, the optional disabled tint and the icon.
        IconButtonUi.IconButtonDefaults.applyConfig(this, titleRes, iconRes, position, iconSize, isDisable)
    }

    override val root = constraintLayout(id = View.NO_ID) {
        add(iconButton,
            lParams(matchConstraints, matchConstraints) {
                width = matchConstraints
                height = matchConstraints
                centerHorizontally()
                centerVertically()
                // Both sides are match-constraints with a 1:1 ratio, so the button takes the
                // largest square that fits the root and is centred in it.
                dimensionRatio = "1:1"
            })
    }
}
