/*
 * Implements `ChipView` as a checkable Material chip whose chip icon is a count badge drawable. A
 * checked-state listener recolours the badge, using one colour pair when checked and another when
 * unchecked. `setTitle` and `setChipNumber` update the badge count, and a count of zero or less
 * hides the icon. The other members map `ChipView` calls onto the chip's close icon, background
 * and view tag.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip

import app.util.FontProvider

import app.cart2.ChipView
import app.cart2.CountBadgeDrawable

@StabilityInferred(parameters = 0)
class CustomCartChipImp(ctx: Context) : Chip(ctx), ChipView {

    /**
     * Kept so the `ctx` property can return the context the chip was built with.
     */
    private val appContext = ctx
    /**
     * The same drawable instance is set as `chipIcon`, so `setCount` and `updateColors` change
     * what is drawn.
     */
    private val badgeIcon: CountBadgeDrawable = CountBadgeDrawable("0", ctx)

    init {
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        chipStrokeWidth = 1f * resources.displayMetrics.density
        isCheckable = true
        // With no checked icon, checking the chip does not replace the badge with a check mark.
        checkedIcon = null
        closeIconTint = ContextCompat.getColorStateList(ctx, 2131099765)
        setChipBackgroundColorResource(2131099777)
        setRippleColorResource(2131099864)
        setTextColor(ContextCompat.getColorStateList(ctx, 2131099765))
        chipStrokeColor = ContextCompat.getColorStateList(ctx, 2131099764)
        typeface = FontProvider.getBoldFont(ctx)
        textSize = 10f
        chipIcon = badgeIcon
        // The value is cut to whole pixels; for example, density 2.625 gives 63px.
        closeIconSize = (24f * resources.displayMetrics.density).toInt().toFloat()
        chipIconSize = (24f * resources.displayMetrics.density).toInt().toFloat()
        setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                badgeIcon.updateColors(
                    colorBackgroundRes = 2131099864,
                    colorTextRes = 2131099918,
                    isChecked = isChecked
                )
            } else {
                badgeIcon.updateColors(
                    colorBackgroundRes = 2131099819,
                    colorTextRes = 2131099793,
                    isChecked = isChecked
                )
            }
        }
    }

    /**
     * Shows the given resource as the close icon and makes it visible.
     */
    override fun setIcon(icon: Int) {
        setCloseIconResource(icon)
        isCloseIconVisible = true
    }

    @SuppressLint("ResourceType")
    override fun setTitle(title: String, number: Int) {
        text = title
        // Only hides the badge for counts of zero or less and never shows it again;
        // `setChipNumber` is the call that turns it back on.
        if (number > 0) {
            badgeIcon.setCount(number)
        } else isChipIconVisible = false
    }

    override val root: CustomCartChipImp get() = this

    /**
     * Stored in the View tag; if the tag holds anything other than a String, this reads null.
     */
    override var chipTag: String?
        get() = tag as? String
        set(value) {
            tag = value
        }

    override fun setChecked() {
        isChecked = true
    }

    override fun setChipBackground(backgroundColor: Int) {
        setChipBackgroundColorResource(backgroundColor)
    }

    override val ctx: Context get() = appContext

    override fun setChipNumber(number: Int) {
        if (number > 0) {
            badgeIcon.setCount(number)
            isChipIconVisible = true
        } else isChipIconVisible = false
    }

}
