/*
 * Gives a plain view the divider colour as its background and draws nothing else, so the size its
 * layout params set is the line; @JvmOverloads also lets XML inflate it.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import ir.mimelin.android.R

/**
 * A thin divider line; its thickness comes from the layout params the parent gives it.
 */
class DividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.divider))
    }
}
