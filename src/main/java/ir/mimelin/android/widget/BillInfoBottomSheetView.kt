/*
 * Bottom-sheet card that inflates its content layout into itself and makes the inner containerCard
 * respond to touch with the theme's selectable background. Child lookups go through
 * findCachedView, which remembers hits by id.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import ir.mimelin.android.R

@StabilityInferred(parameters = 0)
class BillInfoBottomSheetView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : CardView(
  context,
  attrs,
  defStyleAttr,
) {
  private val views: MutableMap<Int, View?> = mutableMapOf()

  init {
    setupView()
  }

  private fun setupView() {
    inflate(context, R.layout.bill_info_bottom_sheet_layout, this)
    // Full width, content height inside a FrameLayout parent.
    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    (findCachedView(R.id.containerCard) as HorizontalLinearLayout).isClickable = true
    (findCachedView(R.id.containerCard) as HorizontalLinearLayout).isFocusable = true
    // Resolves the theme's selectableItemBackground to a resource id for the container's press
    // feedback.
    val typedValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
    (findCachedView(R.id.containerCard) as HorizontalLinearLayout).setBackgroundResource(typedValue.resourceId)
    // Clears the card's own background, leaving only the container's.
    background = null
  }

  fun findCachedView(viewId: Int): View? {
    var v = views[viewId]

    // Only found views are stored; a miss returns null and is searched again on the next call.
    if (v == null) {
      v = findViewById(viewId)

      if (v != null) {
        views[viewId] = v
      }
    }

    return v
  }


}
