/*
 * Stacks a bold black, right-aligned title over a full-width RadioGroup in a vertical column, with
 * the title's bottom margin of 8 as the only gap.
 */
package ir.mimelin.android.ui.shop.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RadioGroup
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView

class RadioGroupView(context: Context) : LinearLayout(context) {
    val tvTitle = HSTextView(context, R.font.iranyekanwebbold, textColor = R.color.black)
    /**
     * Callers add RadioButton children here, and RadioGroup keeps at most one of its direct
     * RadioButton children checked.
     */
    val radioGroup: RadioGroup = RadioGroup(context)

    init {
        orientation = VERTICAL
        addView(
            tvTitle,
            LayoutParamsFactory.createLinearParamsDpMarginsGravity(
                MATCH_PARENT,
                WRAP_CONTENT,
                gravity = Gravity.RIGHT,
                marginBottom = 8f
            )
        )
        addView(radioGroup, LayoutParamsFactory.createLinearParamsSized(MATCH_PARENT, WRAP_CONTENT))
    }
}
