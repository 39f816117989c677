/*
 * Shows a payment result as one centred bold label inside a rounded box, with the text colour and
 * box tint switching between error and success palettes. The constructor builds the label, the
 * GradientDrawable and the right-to-left ConstraintLayout root once. showResult only rewrites the
 * text, the icon and the colours, so it can be called again on the same instance to change state.
 */
package app.cart2

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.FontProvider
import app.util.getColorCompat
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView

class PaymentStatusView(override val ctx: Context) : PaymentResultView {

    val title: TextView

    /**
     * This is kept as a field so showResult can tint the same drawable the root uses as its
     * background. The corners are 5dp scaled by density, e.g. 12.5px at density 2.5.
     */
    val background: GradientDrawable

    override val root: ConstraintLayout

    init {

        val padding16 = ctx.dip(16)

        title = ctx.textView {
            typeface = FontProvider.getBoldFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(color(R.color.text100))
            compoundDrawablePadding = dip(12)
            this.gravity = Gravity.CENTER
            // Only the vertical padding becomes 4dp. The current left and right padding are passed
            // back unchanged.
            dip(4).let { vertical ->
                setPadding(
                    paddingLeft,
                    vertical,
                    paddingRight,
                    vertical
                )
            }
        }

        background = GradientDrawable().apply {
            this.cornerRadius = ctx.resources.displayMetrics.density * 5f
        }

        root = ctx.constraintLayout {
            this.background = this@PaymentStatusView.background
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            // The label is fixed at 32dp tall and spans the width between 16dp insets at start and
            // end.
            addView(title, lParams(
                matchParent,
                dip(32)
            ) {
                startOfParent(padding16)
                endOfParent(padding16)
            })
        }

    }

    override fun showResult(
        @StringRes titleRes: Int,
        @DrawableRes iconTitle: Int,
        isSuccessfulPayment: Boolean
    ) {
        title.text = ctx.getString(titleRes)
        // The icon goes in the absolute right slot of the left, top, right, bottom order, so it
        // sits right of the text even in this RTL layout, 12dp away.
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconTitle, 0)

        // The two blocks test opposite values of the flag. So every call applies exactly one
        // colour pair, replacing the pair set by the previous call.
        with(isSuccessfulPayment.not()) {
            if (this) {
                title.setTextColor(title.color(R.color.error100))
                background.setTint(ctx.getColorCompat(R.color.errorTint))
            }
        }
        with(isSuccessfulPayment) {
            if (this) {
                title.setTextColor(title.color(R.color.success100))
                background.setTint(ctx.getColorCompat(R.color.successTint))
            }
        }
    }
}
