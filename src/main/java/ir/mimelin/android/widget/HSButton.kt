/*
 * A MaterialButton styled in code from the style attribute it is built with. That attribute is
 * passed to MaterialButton as the default style and also chooses a branch in applyButtonStyle,
 * which sets the ripple, background tint, text and stroke colours. Every instance also gets 36 dp
 * wrap-content layout params, horizontal padding, zero insets, a freshly generated id, the medium
 * font, a corner radius and the text resource when it is not 0.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import app.util.FontProvider
import app.util.getColorCompat
import app.util.intDpToPxCeil

/**
 * There is no (Context, AttributeSet) constructor, so the button is created in code rather than
 * inflated from XML, and the lint warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
open class HSButton(context: Context, private var buttonType: Int, @StringRes text: Int) :
        MaterialButton(context, null, buttonType) {
    @StringRes
    private var textRes = text

    companion object {}

    init {
        // These are default params only. A parent's addView with explicit params, as in
        // FragmentSendInvitation, replaces them.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            intDpToPxCeil(36)
        )
        applyButtonStyle()
    }

    fun applyButtonStyle() {

        setPadding(
            context.resources.getDimensionPixelSize(R.dimen.defaultPadding),
            0,
            context.resources.getDimensionPixelSize(R.dimen.defaultPadding),
            0
        )
        // Each call generates a new id, so calling applyButtonStyle again changes the button's id.
        id = View.generateViewId()
        insetBottom = 0
        insetTop = 0
        // A text resource of 0 leaves the text unset.
        if (textRes != 0)
            setText(textRes)
        typeface = FontProvider.getMediumFont(context)
        setCornerRadiusResource(R.dimen.cornerRadius)

        // Any other style attribute keeps only the shared styling above.
        when (buttonType) {
            R.attr.buttonStylePrimary -> {
                setRippleColorResource(R.color.lightWhite)
                setBackColor(R.color.smoky_white)
                setTextColor(context.getColorCompat(R.color.black))
            }
            R.attr.buttonStyleNormal -> {
                setRippleColorResource(R.color.colorPrimaryRipple)
                setTextColor(context.getColorCompat(R.color.colorPrimary))
                setStrokeColorResource(R.color.outlineStrokeColor)
                // strokeWidth is in pixels, so this is 5 px regardless of density.
                strokeWidth = 5
            }
            R.attr.buttonStyleConfirmDefault -> {
                val colorStateList: ColorStateList =
                if (Build.VERSION.SDK_INT >= 23) {
                    ColorStateList.valueOf(context.getColorCompat(R.color.form_blue_disable_state))
                } else
                    ColorStateList.valueOf(context.getColorCompat(R.color.form_blue_disable_state))
                backgroundTintList = (colorStateList)
                setTextColor(context.getColorCompat(R.color.color_secondary))
            }
            R.attr.buttonStyleConfirmDisable -> {
                setRippleColorResource(R.color.lightWhite)
                setTextColor(context.getColorCompat(R.color.greyNickel))
            }
        }
    }

    /**
     * Wraps a single colour in a ColorStateList, so every button state gets the same background
     * tint.
     */
    private fun setBackColor(@ColorRes color: Int) {
        backgroundTintList = ColorStateList.valueOf(context.getColorCompat(color))
    }
}
