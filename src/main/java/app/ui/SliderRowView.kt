/*
 * Builds a horizontal slider row for SeekBarView: an icon button, a seek bar and a chip-styled
 * label, each created once and added to a LinearLayout root in that order. Property initializers
 * run top to bottom, so root must stay declared after seekBar, button and titleView, which it
 * reads.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import controls.UiController
import app.text.ChipStyler
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded

class SliderRowView(override val ctx: Context) : SeekBarView {

    /**
     * The seek bar is created through viewFactory with a wrapped context, and its id is cleared to
     * View.NO_ID.
     */
    override val seekBar: SeekBar = ctx.viewFactory.createView(SeekBar::class.java, ctx.wrapCtxIfNeeded(2132017501)).apply {
        id = View.NO_ID
    } as SeekBar

    val controller = UiController(ctx)

    override val button: MaterialButton = createIconButton(2131231340, 2131099918, dpToPx(16), mId = 2131363382)

    override val titleView: TextView = (ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
    } as TextView).apply {
        setBackgroundResource(2131230943)
        // Left padding of 8dp goes on before ChipStyler.style, and right padding of 8dp after it.
        setPadding((context.resources.displayMetrics.density * 8).toInt(), paddingTop, paddingRight, paddingBottom)
        ChipStyler.style(this)
        setPadding(paddingLeft, paddingTop, (8 * context.resources.displayMetrics.density).toInt(), paddingBottom)
    }

    // Horizontal row: action button, slider, value label
    override val root: LinearLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        id = SeekBarView.SeekBarViewDefaults.getDefaultId(this@SliderRowView)
        setBackgroundResource(2131230946)

        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            height = (48 * context.resources.displayMetrics.density).toInt()
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Forcing left-to-right keeps the button left and the label right even in a right-to-left
        // locale.
        layoutDirection = View.LAYOUT_DIRECTION_LTR

        addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Sizes are dp times density cut by toInt, so at density 2.625 the 32dp button becomes
            // 84px.
            width = (context.resources.displayMetrics.density * 32).toInt()
            height = (32 * context.resources.displayMetrics.density).toInt()
            marginStart = (context.resources.displayMetrics.density * 12).toInt()
            gravity = Gravity.CENTER_VERTICAL
        })
        addView(seekBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Zero width with weight 1 hands the slider the leftover width: in a 360dp row, 360 −
            // (12+32) − (12+6) − (52+12) = 234dp.
            width = 0
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            weight = 1f
            marginStart = (context.resources.displayMetrics.density * 12).toInt()
            marginEnd = (6 * context.resources.displayMetrics.density).toInt()
            gravity = Gravity.CENTER_VERTICAL
        })
        addView(titleView, LinearLayout.LayoutParams(
            (52 * context.resources.displayMetrics.density).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginEnd = (12 * context.resources.displayMetrics.density).toInt()
            gravity = Gravity.CENTER_VERTICAL
        })
    }

}
