/*
 * Holds a single full-width CustomEditText in a FrameLayout and passes setTitle straight through
 * to it.
 */
package ir.mimelin.android.ui.shop.cart

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import ir.mimelin.android.widget.CustomEditText

class RequireFieldItem : FrameLayout {

    private val editText: CustomEditText

    constructor(context: Context) : super(context) {
        editText = CustomEditText(context)
        addView(
            editText,
            LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // UNSPECIFIED_GRAVITY makes FrameLayout place the field at its default top-start
                // position.
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            }
        )
    }

    fun setTitle(title: String) {
        editText.setTitle(title)
    }
}
