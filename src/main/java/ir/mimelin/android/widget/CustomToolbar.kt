/*
 * Stacks a toolbar view, made by createToolbar with an empty title resource, above a full-width
 * divider in a vertical LinearLayout. The toolbar's binding is kept as a field so later calls can
 * change its title text, background and tint.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ir.mimelin.android.R
import app.ui.ScreenView
import app.ui.createDividerView
import app.ui.createToolbar
import app.util.getDividerHeight
import app.view.tree.ViewBackgrounds

class CustomToolbar @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  private val binding: ScreenView

  /**
   * Both callbacks have empty default bodies, so an implementer overrides only the one it needs.
   */
  interface OnActionIconClickListener {
    /** The toolbar's action icon was tapped. */
    fun onActionClick() {}

    /** The toolbar's icon was tapped. */
    fun onIconClick() {}
  }

  init {
    binding = context.createToolbar(R.string.empty_text)
    orientation = VERTICAL
    // The toolbar is added first, so it sits above the divider; it spans the full width and takes
    // its own height.
    addView(binding.root, LinearLayout.LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.WRAP_CONTENT
    ))
    val divider = context.createDividerView()
    val dividerHeight = context.getDividerHeight()
    // The divider's height comes from getDividerHeight rather than a fixed value, and its width
    // fills the parent.
    addView(divider, LinearLayout.LayoutParams(
      LayoutParams.MATCH_PARENT,
      dividerHeight
    ))
  }


  override fun setBackgroundColor(@ColorInt color: Int) {}

  override fun setElevation(elevation: Float) {}

  fun setOnActionIconClickListener(onActionIconClickListener: OnActionIconClickListener) {}

  /**
   * Colors only the toolbar root, not the divider below it, and sets the toolbar's tint color to
   * white.
   */
  fun setBlackBackground() {
    ViewBackgrounds.setBackgroundColorRes(
      binding.root,
      R.color.colorPrimaryDark
    )
    binding.setTintColorRes(R.color.white)
  }

  fun setTitleColor(@ColorRes color: Int) {}

  fun setActionColor(@ColorRes color: Int) {}

  /**
   * Resolves the string resource with this view's context and hands the text to the same binding
   * call as the String overload.
   */
  fun setTitle(@StringRes title: Int) {
    binding.setTitle(
      context.getString(title)
    )
  }

  fun setTitle(title: String) {
    binding.setTitle(title)
  }

  fun setIcon(@DrawableRes icon: Int?) {}
}
