/*
 * Builds, in code, a row for one fine: an info icon, a title, a price, a date-time line, a pay
 * button and a bottom divider. Each child is created, given a fixed id from ViewIds and added to
 * the layout. A fresh ConstraintSet then clones the current layout and applies that child's
 * connections, so the add-then-constrain order must be kept for every child. No data is bound
 * here; callers fill the public views.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.util.dp
import app.util.getDrawableOrNull
import app.view.tree.DimensionUtils
import ir.mimelin.android.R

@StabilityInferred(parameters = 0)
class BillFinesCell constructor(context: Context) : ConstraintLayout(context) {

    /**
     * Fixed child ids; ConstraintSet keys constraints by view id, so each value must stay distinct
     * within the cell.
     */
    object ViewIds {
        val cellId: Int = 1
        val infoIconId: Int = 2
        val fineTitleId: Int = 3
        val finePriceId: Int = 4
        val fineDateTimeId: Int = 5
        val payButtonId: Int = 6
        val dividerId: Int = 7
    }
    
    var ivInfoIcon: ImageView
    var tvFineTitle: HSTextView
    var tvFinePrice: HSTextView
    var tvFineDateTime: HSTextView
    var btnPay: HSButton
    var vDivider: View

    init {
        // Set first: inside each ConstraintSet apply block, `id` resolves to this cell's id, which
        // anchors children to the cell's own edges.
        id = ViewIds.cellId
        ivInfoIcon = ImageView(context).apply {
            id = ViewIds.infoIconId
            setImageDrawable(getDrawableOrNull(context, R.drawable.ic_info_bold))
            scaleType = ImageView.ScaleType.CENTER
        }
        addView(
            ivInfoIcon,
            ViewGroup.LayoutParams(24.dp, 24.dp)
        )
        // clone copies the constraints of the children added so far, so this must run after
        // addView; applyTo writes the merged set back.
        ConstraintSet().apply {
            clone(this@BillFinesCell)
            // Icon sits at the top-right corner, 16dp in from both edges.
            connect(ivInfoIcon.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 16.dp)
            connect(ivInfoIcon.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 16.dp)
            applyTo(this@BillFinesCell)
        }
        tvFineTitle = HSTextView(
            context,
            typefaceOrStyle = R.string.yekan,
            textSize = 16F,
            textColor = R.color.default_divider,
        ).also { it.id = ViewIds.fineTitleId }.apply {
            // Caps the title width, since it grows leftward from the icon across the row that the
            // price shares.
            maxWidth = 180.dp
        }
        addView(
            tvFineTitle,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        ConstraintSet().apply {
            clone(this@BillFinesCell)
            connect(tvFineTitle.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 16.dp)
            // The title sits 8dp left of the icon, so its right edge is 16 + 24 + 8 = 48dp from
            // the cell's right.
            connect(tvFineTitle.id, ConstraintSet.RIGHT, ivInfoIcon.id, ConstraintSet.LEFT, 8.dp)
            applyTo(this@BillFinesCell)
        }
        tvFinePrice = HSTextView(
            context,
            typefaceOrStyle = R.string.yekan,
            textSize = 16F,
            textColor = R.color.black
        ).also { it.id = ViewIds.finePriceId }
            .apply { gravity = Gravity.LEFT }
        addView(
            tvFinePrice,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        ConstraintSet().apply {
            clone(this@BillFinesCell)
            connect(tvFinePrice.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 16.dp)
            // The price is pinned to the top-left, opposite the icon and title.
            connect(tvFinePrice.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.dp)
            applyTo(this@BillFinesCell)
        }
        tvFineDateTime = HSTextView(
            context,
            typefaceOrStyle = R.string.yekan,
            textSize = 11F,
            textColor = R.color.message_title
        ).also { it.id = ViewIds.fineDateTimeId }
        addView(
            tvFineDateTime,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        ConstraintSet().apply {
            clone(this@BillFinesCell)
            // The 48dp margin equals the title's right offset (16 + 24 + 8), so the date lines up
            // under the title.
            connect(tvFineDateTime.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 48.dp)
            connect(tvFineDateTime.id, ConstraintSet.TOP, tvFineTitle.id, ConstraintSet.BOTTOM, 8.dp)
            applyTo(this@BillFinesCell)
        }
        // Styled through a ContextThemeWrapper so the small content button style applies to this
        // view.
        btnPay = HSButton(
            ContextThemeWrapper(context, R.style.ContentButtonSmall),
            buttonType = R.attr.actionButtonSmall,
            text = 0
        ).also { it.id = ViewIds.payButtonId }
        addView(
            btnPay,
            ViewGroup.LayoutParams(
                96.dp,
                DimensionUtils.getDimenPx(this.context, R.dimen.item_size_small_btn)
            )
        )
        ConstraintSet().apply {
            clone(this@BillFinesCell)
            // With a wrap-content cell, the height is 16dp + title + 8dp + button height + 16dp,
            // because the button is chained below the title and tied to the bottom.
            connect(btnPay.id, ConstraintSet.TOP, tvFineTitle.id, ConstraintSet.BOTTOM, 8.dp)
            connect(btnPay.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.dp)
            connect(btnPay.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 16.dp)
            applyTo(this@BillFinesCell)
        }
        vDivider = View(context).apply {
            id = ViewIds.dividerId
            background = getDrawableOrNull(context, R.color.default_divider)
        }
        // A full-width 1dp line.
        addView(vDivider, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.dp))
        ConstraintSet().apply {
            clone(this@BillFinesCell)
            // Tied to both sides and the bottom, so it sits on the cell's bottom edge inside the
            // 16dp gap below the button.
            connect(vDivider.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)
            connect(vDivider.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
            connect(vDivider.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
            applyTo(this@BillFinesCell)
        }
    }

    
}
