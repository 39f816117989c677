/*
 * Shows a bottom-sheet dialog built entirely in code, with a fixed question text above a row of
 * two equal-width buttons, yes and cancel. The caller stores its two callbacks with setListeners,
 * and each button's click handler reads the matching field only when pressed, so a press with no
 * callback stored does nothing. All sizes are given in dp and turned into pixels by multiplying by
 * the screen density.
 */
package app.injection.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.ui.createOutlinedButton
import app.view.tree.TextViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.views.dsl.material.R as MaterialR
import app.util.ColorResolver
import app.text.ChipStyler
import app.util.theme.ContextThemeBuilder
import app.style.ThemeContexts
import android.content.res.ColorStateList

class ConfirmBottomSheet : BottomSheetDialogFragment() {

    /**
     * Null until setListeners runs; onOkClicked invokes it with a safe call.
     */
    private var onOkClickListener: (() -> Unit)? = null
    private var onCancelClickListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        // Root column, laid out right-to-left and given the bottom-sheet background drawable.
        return android.widget.LinearLayout(wrapCtxIfNeeded(requireActivity(), 0)).apply {
            id = View.NO_ID
            orientation = android.widget.LinearLayout.VERTICAL
            layoutDirection = android.view.View.LAYOUT_DIRECTION_RTL
            TextViewUtils.setBackgroundResource(
                this,
                R.drawable.bottom_sheet_background
            )
            addView(viewFactory(context).create(android.widget.TextView::class.java, wrapCtxIfNeeded(context, 0)).apply {
                id = android.view.View.NO_ID
                text = "آیا می\u200Cخواهید خارج شوید؟"
                textSize = 16f
                setTextColor(
                    ColorResolver.getColor(
                        context,
                        R.color.colorOnSurface
                    )
                )
                ChipStyler.style(this)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // 24 dp above the text: at density 2.0 that is 48 px, and toInt() truncates,
                    // so at density 1.75 it is 42.
                    topMargin = (24 * context.resources.displayMetrics.density).toInt()
                }
            })
            // Row for the two buttons; it inherits the root's right-to-left direction, so the yes
            // button, added first, appears on the right.
            addView(android.widget.LinearLayout(wrapCtxIfNeeded(context, 0)).apply {
                id = android.view.View.NO_ID
                addView(MaterialButton(
                    wrapCtxIfNeeded(
                        ThemeContexts.wrap(ContextThemeBuilder(context).build()),
                        0
                    ),
                    null,
                    MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
                ).apply {
                    id = android.view.View.NO_ID
                    id = android.view.View.NO_ID
                    setIncludeFontPadding(false)
                    setTextColor(
                        ColorResolver.getColor(
                            context,
                            R.color.colorOnPrimary
                        )
                    )
                    typeface = androidx.core.content.res.ResourcesCompat.getFont(
                        this.context,
                        R.font.shabnam_medium
                    )
                    textSize = 14f
                    setText(R.string.yes)
                    // Zero insets remove MaterialButton's default top and bottom insets, so the
                    // visible button fills the height set below.
                    insetBottom = 0
                    insetTop = 0
                    setRippleColorResource(R.color.rippleOnPrimary)
                    // Uses the same dimension as the height, so the radius is at least half the
                    // height and the ends are fully rounded.
                    cornerRadius = context.resources.getDimension(R.dimen.actionButtonHeight)
                        .toInt()
                    setHeight(
                        context.resources.getDimension(
                            R.dimen.actionButtonHeight
                        ).toInt()
                    )
                    // State sets are matched in order: enabled uses primary, and any state without
                    // enabled uses the disabled colour.
                    backgroundTintList = ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                        intArrayOf(ContextCompat.getColor(context, R.color.primary), ContextCompat.getColor(context, R.color.contained_button_disable))
                    )
                    // The click handler reads the listener field at click time, so listeners
                    // stored after the view is built still apply.
                    setOnClickListener { onOkClicked(it) }
                    // Width 0 with weight 1 on both buttons splits the row's width evenly between
                    // them after margins.
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        weight = 1f
                        // marginEnd falls on the left in this right-to-left row, leaving 8 dp
                        // between yes and cancel.
                        marginEnd = (8 * context.resources.displayMetrics.density).toInt()
                    }
                })
                addView(
                    context.createOutlinedButton(
                        text = R.string.cancel
                    ).apply {
                        // Cancel reads its listener at click time in the same way as yes.
                        setOnClickListener { onCancelClicked(it) }
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            weight = 1f
                            // Cancel keeps its own 8 dp end margin too, which adds to the row's 16
                            // dp side margin at the far end.
                            marginEnd = (8 * context.resources.displayMetrics.density).toInt()
                        }
                    })
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Top and bottom 24 dp; left and right are absolute sides, not start and end,
                    // so they do not flip with the layout direction.
                    topMargin = (24 * context.resources.displayMetrics.density).toInt()
                    bottomMargin = (24 * context.resources.displayMetrics.density).toInt()
                    leftMargin = (16 * context.resources.displayMetrics.density).toInt()
                    rightMargin = (16 * context.resources.displayMetrics.density).toInt()
                }
            })
        }
    }

    /**
     * Stores both callbacks and returns this so the call can be chained on a new instance; calling
     * it again replaces both.
     */
    fun setListeners(onOkClickListener: () -> Unit, onCancelClickListener: () -> Unit): ConfirmBottomSheet {
        this.onOkClickListener = onOkClickListener
        this.onCancelClickListener = onCancelClickListener
        return this
    }

    /**
     * With no listener stored, the click is ignored and the expression yields null.
     */
    private fun onOkClicked(it: View) = onOkClickListener?.invoke()

    private fun onCancelClicked(it: View) = onCancelClickListener?.invoke()

}
