/*
 * Builds a right-to-left ConstraintLayout holding one price title text view, pinned to the
 * parent's top-start corner through a ConstraintSet; the outer class only nests this layout type.
 */
package ir.mimelin.android.ui.shop.fragments

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.util.intDpToPxCeil
import ir.mimelin.android.widget.HSTextView

class BuyBottomSheet {
    class ByBottomSheetLayout(context: Context) : ConstraintLayout(context) {

        init {
            id = generateViewId()
            layoutDirection = LAYOUT_DIRECTION_RTL

            val tvPriceTitle: TextView = HSTextView(context, textSize = 12f, textColor = 2131099780)
            tvPriceTitle.id = generateViewId()
            addView(tvPriceTitle)

            // The set is cloned only after the title is added and given an id, because connect
            // works on view ids; applyTo then writes the constraints back onto this layout.
            ConstraintSet().also {
                it.clone(this)

                // Under right-to-left direction START resolves to the right edge, so the title
                // sits 18dp in from the right and the top.
                it.connect(tvPriceTitle.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, intDpToPxCeil(18))
                it.connect(tvPriceTitle.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, intDpToPxCeil(18))
                it.applyTo(this)
            }
        }
    }
}
