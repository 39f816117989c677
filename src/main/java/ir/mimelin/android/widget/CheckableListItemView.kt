/*
 * A horizontal row with a ripple background that shows a title and a checkbox, pushed to the right
 * and vertically centered, and always 48dp tall. The checkbox only displays state, so whatever
 * handles the row's click must call setChecked to change it.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.R
import app.util.intDpToPxCeil
import app.util.setRippleBackground

class CheckableListItemView(context: Context) : LinearLayout(context) {

    val titleView: HSTextView
    val checkBox: AppCompatCheckBox

    init {
        orientation = HORIZONTAL

        setRippleBackground(this)

        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

        titleView =
            HSTextView(context, R.string.yekan, 14.0F, R.color.main_text_color)

        // the row handles clicks, the box only shows the state
        checkBox = AppCompatCheckBox(context).apply {
            isClickable = false
        }
        // The title is added first, and its 24dp right margin sets the gap between it and the
        // checkbox.
        var params = LayoutParamsFactory.createLinearParamsSized(
            LayoutParamsFactory.wrapContent,
            LayoutParamsFactory.wrapContent
        )
        params.rightMargin = intDpToPxCeil(24)
        addView(titleView, params)

        // A new params object is made because addView keeps the instance it is given, so changing
        // the first one would also change the title's margin.
        params = LayoutParamsFactory.createLinearParamsSized(
            LayoutParamsFactory.wrapContent,
            LayoutParamsFactory.wrapContent
        )
        params.rightMargin = intDpToPxCeil(16)
        addView(checkBox, params)
    }

    fun setChecked(checked: Boolean) {
        checkBox.apply {
            // Because apply's lambda is inline, this return leaves setChecked itself and not just
            // the block.
            if (checked == isChecked) return
            isChecked = checked
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
    fun setTitle(@StringRes title: Int) {
        setTitle(context.getString(title))
    }

    /**
     * The height is forced to exactly 48dp whatever the parent offers, while the width spec is
     * passed on unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                intDpToPxCeil(48),
                MeasureSpec.EXACTLY
            )
        )
    }
}
