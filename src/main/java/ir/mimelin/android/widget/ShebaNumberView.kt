/*
 * Card that inflates layout_account_number into itself and gives the inner container the theme's
 * selectable-item background for touch feedback. It also clears the card's own background and
 * attaches a spacing watcher to the number field.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import app.deeplink.CardNumberSpacingWatcher
import ir.mimelin.android.R
import kotlinx.android.synthetic.main.layout_account_number.*

class ShebaNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val textWatcher = CardNumberSpacingWatcher(context, paddingSp = 8f)

    init {
        setUpView()
    }

    private fun setUpView() {
        // Inflation has to come first, because container and tvCardNumber are looked up from the
        // inflated layout.
        FrameLayout.inflate(context, R.layout.layout_account_number, this)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        container.isClickable = true
        container.isFocusable = true
        val typedValue = TypedValue()
        // With resolveRefs true, resourceId holds the drawable resource behind the theme
        // attribute.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        container.setBackgroundResource(typedValue.resourceId)
        setBackground(null)
        tvCardNumber.addTextChangedListener(textWatcher)
    }
}
