/*
 * Shows a bottom sheet with a title, an amount followed by the toman label, a subtitle, an
 * explanatory text that includes the minimum income, and an OK button. The caller sets amount and
 * minIncome and may register an OK listener. onCreateView then builds the layout and assigns
 * spannableTextView. onViewCreated fills the amount and explanatory text from those fields.
 * amountView is created once per fragment instance rather than per view, so it is detached from
 * any earlier parent before being added again.
 */
package app.income

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.style.applyChipStyle
import app.util.AppHelpers
import app.util.FontProvider
import app.view.tree.TextViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.widget.SpannableTextView
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColor

class MinIncomeSheet : BottomSheetDialogFragment() {

    /**
     * Built from the application context when the fragment is constructed, so this same view is
     * reused each time the fragment's view hierarchy is recreated.
     */
    private val amountView: TextView = Base.appContext.textView {
        textSize = 32f
        textColor = color(R.color.colorSurface)
        typeface = FontProvider.getMediumFont(Base.appContext)
        textColor = color(R.color.onSurface)
    }

    /**
     * Assigned only inside onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var spannableTextView: SpannableTextView

    /**
     * Read only in onViewCreated, so it must be set before the view is created; an empty value
     * shows just the currency label.
     */
    internal var amount = ""

    /**
     * Converted with toString and substituted into the min_income_info format string, so 0 is
     * shown literally as 0.
     */
    internal var minIncome = 0

    /**
     * Stays null until setOnOkClickListener is called; an OK click with no listener does nothing.
     */
    private var onOkClickListener: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The trailing space added to amount separates the number from the toman label in the
        // joined text; both parts use the onSurface color, with sizes 32 and 14.
        amountView.text = AppHelpers.buildJoinedSpannable(
            amount + " ",
            getString(R.string.toman),
            ContextCompat.getColor(requireContext(), R.color.onSurface),
            ContextCompat.getColor(requireContext(), R.color.onSurface),
            FontProvider.getMediumFont(Base.appContext),
            FontProvider.getRegularFont(Base.appContext),
            32f,
            14f
        )

        spannableTextView.setHighlightedTextColor(ContextCompat.getColor(requireContext(), R.color.bazaarColor))
        spannableTextView.setMainText(requireContext().getString(R.string.min_income_info, minIncome.toString()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {

        // Uses the activity as the context; the whole sheet is laid out right to left.
        return requireActivity().verticalLayout {

            layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL

            TextViewUtils.applyStyle(this, R.drawable.textStyleBottomSheetBackground)

            addView(textView {
                text = getString(R.string.min_income_modal_title)
                textSize = 14f
                textColor = color(R.color.onSurfaceVariant)
                typeface = FontProvider.getMediumFont(Base.appContext)
            }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = Gravity.START or Gravity.TOP
                topMargin = dip(16)
                marginStart = dip(16)
            })

            (amountView.parent as? ViewGroup)?.removeView(amountView)
            // Adding a view that still has a parent throws IllegalStateException, so the line
            // above detaches the reused amountView from the previous hierarchy first.
            addView(amountView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = dip(16)
                gravity = Gravity.CENTER_HORIZONTAL
            })

            addView(textView {
                text = getString(R.string.min_income_modal_sub_des)
                textSize = 12f
                textColor = color(R.color.onSurface)
                applyChipStyle()
            }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = dip(10)
                marginStart = dip(32)
                marginEnd = dip(32)
                gravity = Gravity.CENTER_HORIZONTAL
            })

            // Assigned here because onViewCreated, which runs after onCreateView, writes the
            // highlight color and main text into it.
            spannableTextView = SpannableTextView(context).apply {
                applyChipStyle()
            }

            addView(spannableTextView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                leftMargin = dip(16)
                rightMargin = dip(16)
                topMargin = dip(16)
                bottomMargin = dip(16)
            })

            // Reused as the corner radius, the same dimension that setHeight applies below.
            val cornerSize = context.resources.getDimension(R.dimen.buttonHeight).toInt()

            addView(MaterialComponentsStyles(context).button.unelevated {

                // -1 is View.NO_ID, so the button carries no id.
                id = -1
                includeFontPadding = false
                textColor = color(R.color.buttonTextColor)
                typeface = ResourcesCompat.getFont(context, R.font.sb_font_bold)
                textSize = 14f
                setText(R.string.common_OK)

                insetBottom = 0
                insetTop = 0

                setRippleColorResource(R.color.ripple_color)

                this.cornerRadius = cornerSize

                setHeight(context.resources.getDimension(R.dimen.buttonHeight).toInt())

                // The first matching state wins: enabled buttons get backgroundTintColor, and the
                // negated attribute matches any state that is not enabled.
                backgroundTintList =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_enabled)
                        ), intArrayOf(
                            ContextCompat.getColor(context, R.color.backgroundTintColor),
                            ContextCompat.getColor(context, R.color.disableBackgroundTintColorDark)
                        )
                    )

                // Routes clicks through onOkClick, which reads the listener at click time, so a
                // listener set after the view exists still takes effect.
                setOnClickListener(this@MinIncomeSheet::onOkClick)

            }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = dip(16)
                bottomMargin = dip(16)
                marginStart = dip(16)
                marginEnd = dip(16)
            })
        }
    }

    private fun onOkClick(v: View) {
        onOkClickListener?.invoke()
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnOkClickListener(onOkClickListener: () -> Unit) {
        this.onOkClickListener = onOkClickListener
    }
}
