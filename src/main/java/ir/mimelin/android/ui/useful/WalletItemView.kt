/*
 * Builds one wallet transaction row as a flat, clickable card. The constructor inflates the row
 * layout into the card. setValues then styles the card, clears the child views through resetViews,
 * and fills in the title, signed amount, time, the two ids split from the subtitle, the logo and
 * the divider. Because setValues calls resetViews first, a reused row starts from blank text,
 * default amount colours and no logo.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.util.formatNumber
import app.util.getDrawableOrNull
import app.util.hide
import app.util.show
import ir.mimelin.android.R
import kotlinx.android.synthetic.main.item_wallet_transaction_layout.view.*
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import kotlin.math.absoluteValue

/**
 * Wallet transaction row shown as a flat CardView
 * */
class WalletItemView : CardView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        FrameLayout.inflate(context, R.layout.item_wallet_transaction_layout, this)
    }

    /**
     * Clears the texts, restores the amount colours and makes the id views and chart box visible
     * again. It also hides the arrow and drops the logo. setValues relies on this to undo what a
     * previous call changed.
     */
    fun resetViews() {
        tvPrice.text = ""
        tvTime.text = ""
        tvTransactionTitle.text = ""
        ivArrow.hide()
        tvInviteId.show()
        tvReferId.show()
        tvInviteId.text = ""
        tvReferId.text = ""
        tvPrice.setTextColor(ContextCompat.getColor(context, 2131099888))
        tvToman.setTextColor(ContextCompat.getColor(context, 2131099888))
        ivChartbox.show()
        ivLogo.setImageDrawable(null)
    }

    /**
     * An icon of 0 means no explicit icon. The sign of priceToman picks the colours, the minus
     * sign, the chart box and the default logo. subTitle is read as "invited-refer".
     */
    fun setValues(
        title: String,
        subTitle: String,
        time: String,
        priceToman: Int,
        @DrawableRes icon: Int = 0,
        @ColorRes iconColor: Int,
        isLastItem: Boolean,
        isEarnIncomeThreeItems: Boolean
    ) {
        layoutParams = FrameLayout.LayoutParams(matchParent, wrapContent)
        root.isClickable = true
        root.isFocusable = true
        radius = 0f
        cardElevation = 0f
        val outValue = TypedValue()
        // With resolveRefs set to true, outValue.resourceId holds the theme's
        // selectable-background drawable, which gives the root press feedback.
        context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue,
            true
        )
        root.setBackgroundResource(outValue.resourceId)

        resetViews()

        tvTransactionTitle.text = title

        if (icon != 0)
            ivLogo.setImageDrawable(context.getDrawableOrNull(icon))
        // The tint is set even when icon is 0, so it also applies to the default logo chosen
        // further down.
        ivLogo.setColorFilter(ContextCompat.getColor(context, 2131099818))

        try {
            // The value is widened to Long before taking the absolute value, so Int.MIN_VALUE
            // gives 2147483648 rather than staying negative. For -1500, 1500 is formatted and a
            // minus sign is put in front.
            var value = formatNumber(priceToman.toLong().absoluteValue)
            if (priceToman < 0) {
                tvPrice.setTextColor(ContextCompat.getColor(context, 2131099805))
                tvToman.setTextColor(ContextCompat.getColor(context, 2131099805))
                value = "-$value"
                ivChartbox.hide()
            }
            val toman: String = context.getString(R.string.toman)
            tvPrice.text = value
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            tvToman.visibility = View.GONE
            tvPrice.text = context.getString(R.string.fa_unknown)
        }
        tvTime.text = time

        try {
            ivArrow.show()
            // The text is split at the first '-', so "12-34" gives "12" and "34", and "1-2-3"
            // gives "1" and "2-3". Without a '-', indexOf returns -1 and substring throws. The
            // catch then hides only the arrow, and the id views stay shown with the empty text set
            // by resetViews.
            val invitedId = subTitle.substring(0, subTitle.indexOf('-'))
            tvInviteId.text = invitedId
            val referId = subTitle.substring(subTitle.indexOf('-') + 1, subTitle.length)
            tvReferId.text = referId

            if (invitedId.trim().isEmpty())
                tvInviteId.visibility = View.GONE

            if (referId.trim().isEmpty())
                tvReferId.visibility = View.GONE

            // The arrow links the two ids, so it is only kept when both are non-blank.
            if (invitedId.trim().isEmpty() || referId.trim().isEmpty())
                ivArrow.visibility = View.GONE

        } catch (e: Exception) {
            ivArrow.visibility = View.GONE
        }

        // fallback logo
        if (ivLogo.drawable == null) {
            ivLogo.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (priceToman >= 0)
                        2131231297
                    else
                        2131231298
                )
            )
        }

        // Neither flag ever makes the divider visible again.
        if (isLastItem) { // last
            divider.visibility = View.GONE
        }

        if (isEarnIncomeThreeItems) {
            divider.visibility = View.GONE
        }

    }

}
