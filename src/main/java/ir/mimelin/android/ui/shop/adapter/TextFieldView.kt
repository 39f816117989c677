/*
 * Places a CustomEditText across the full width of a ConstraintLayout and puts a clickable
 * FrameLayout over the same area. While the frame is shown it sits above the field and takes its
 * taps; hiding it hands touches back to the text field.
 */
package ir.mimelin.android.ui.shop.adapter

import android.content.Context
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.util.hide
import ir.mimelin.android.widget.CustomEditText
import splitties.views.dsl.constraintlayout.lParams

class TextFieldView(context: Context) : ConstraintLayout(context) {
    val editText = CustomEditText(context).apply { id = generateViewId() }

    // Clickable overlay covering the whole field, hidden initially.
    val frame = FrameLayout(context).apply {
        isClickable = true
        id = generateViewId()
    }

    init {
        id = generateViewId()
        isClickable = true
        addView(
            editText,
            lParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                topToTop = PARENT_ID
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                validate()
            }
        )
        addView(
            frame,
            lParams(MATCH_CONSTRAINT, MATCH_CONSTRAINT).apply {
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                endToEnd = PARENT_ID
                startToStart = PARENT_ID
                validate()
            }
        )
        frame.hide()
    }
}
