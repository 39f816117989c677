/*
 * Builds a single title and value line. A ConstraintLayout forced to right-to-left layout pins a
 * title text at the start and a value text at the end, and setData fills both.
 */
package ir.mimelin.android.ui.transactions.transactionResult

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.view

class DataRow(context: Context) : ConstraintLayout(context) {
    fun setData(title: String, value: String) {
        titleView.text = title
        valueView.text = value
    }

    /**
     * These are getters rather than stored fields, so they can be declared before titleView and
     * valueView and still return those views once construction ends; callers style the title
     * through tvTitle.
     */
    val tvTitle get() = titleView
    val tvTitleValue get() = valueView

    private val titleView = view<TextView> {
        compoundDrawablePadding = dip(8)
    }
    private val valueView = view<TextView>()

    init {
        // Forcing RTL makes start the right edge, so the title sits on the right and the value on
        // the left whatever the device locale.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(titleView, lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            startOfParent(dip(24))
            topOfParent()
        })
        addView(valueView, lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            endOfParent(dip(24))
            topOfParent()
            // Chaining the value's start to the title's end with a 24dp gap keeps the two texts
            // from overlapping.
            startToEndOf(titleView, dip(24))

            horizontalBias = 1f
        })
    }
}
