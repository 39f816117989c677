/*
 * Builds and drives a bottom-sheet dialog for turning an entered amount into credit. The dialog
 * shows a title, a divider, a balance with a minimum-amount label, a numeric amount field, a hint
 * line and a pay button. Kotlin runs property initializers and init blocks in declaration order,
 * so every child view and btnPay exist before getView() assembles the layout. That layout is then
 * placed in a BottomSheetDialog that opens expanded. Callers use setCurrentCredit to fill the
 * balance and hint and to start checking input, register callbacks, then call showDialog and
 * dismissDialog.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util.AppHelpers
import app.util.FontProvider
import app.util.formatPrice
import app.util.getContextColor
import app.util.getStringRes
import app.util.tintDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.add
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.existingOrNewId

/**
 * Extends View mainly for its Context and so the resource helpers can take this as their source;
 * the visible UI lives in the separate layout built by getView(), not in this view.
 */
class ConvertToCreditBottomSheet(context: Context) : View(context) {

    private val titleView: TextView = textView {
        typeface = FontProvider.getBoldFont(context)
        textSize = 16f
        setTextColor(color(R.color.textColor))
        setText(getStringRes(this, R.string.title_convert_to_credit))
    }

    private val subtitleView: TextView = textView {
        typeface = FontProvider.getBoldFont(context)
        textSize = 12f
        setTextColor(color(R.color.textColor))
        setText(getStringRes(this, R.string.text_minimum_convert_to_credit))
    }

    private val infoView: TextView = textView {
        typeface = FontProvider.getRegularFont(context)
        textSize = 12f
        setTextColor(color(R.color.hints))

        // 16 dp converted to pixels by screen density, e.g. density 2.5 gives 40 px; used as the
        // gap between the text and the info icon.
        val withinBorder = context.resources.displayMetrics.density.times(16).toInt()

        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_info_circle)

        // The tint is applied only when the drawable resolved; a null drawable leaves the text
        // without an icon.
        drawable?.tintDrawable(getContextColor(this, R.color.yellowColor))

        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        compoundDrawablePadding = withinBorder
    }

    private val balanceView: TextView = textView {
        // Shows 0 until setCurrentCredit replaces it with the formatted balance.
        text = "0"
        typeface = FontProvider.getBoldFont(context)
        textSize = 20f
        setTextColor(color(R.color.primary))
    }

    /**
     * Digits-only input capped at 10 characters; its trimmed text, read through the text property,
     * drives both the pay button's enabled state and the pay callback.
     */
    var edCredit: CustomEditText = CustomEditText(context).apply {
        setHint(getStringRes(this, R.string.title_convert_amount_to_credit))
        setInputType(InputType.TYPE_CLASS_NUMBER)
        setPriceInputFormat()
        setMaxLength(10)
    }

    var btnPay: MaterialButton

    init {
        // The button height dimension is reused as the corner radius, so the radius equals the
        // full button height.
        val cornerRadius = context.resources.getDimension(R.dimen.it_v2_button_height).toInt()

        btnPay = MaterialComponentsStyles(context).button.unelevated {
            // NO_ID leaves the button without an id here; the existingOrNewId calls in getView()
            // assign ids to views that constraints reference.
            setId(View.NO_ID)
            setIncludeFontPadding(false)
            setTextColor(color(R.color.onPrimary))
            typeface = ResourcesCompat.getFont(this.context, R.font.montserrat_medium)
            textSize = 14F
            setText(R.string.title_convert_to_credit)
            // Zero insets make the drawn background fill the whole height set below.
            setInsetBottom(0)
            setInsetTop(0)
            setRippleColorResource(R.color.rippleColor)

            setCornerRadius(cornerRadius)
            val height =
                this.context.resources.getDimension(R.dimen.it_v2_button_height).toInt()
            setHeight(height)

            // A state list matches top to bottom and the first match wins: an enabled button takes
            // secondary, any other takes defaultLoyaltyColorLight.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled), // enabled
                intArrayOf(-android.R.attr.state_enabled) // disabled
            )

            val colors = intArrayOf(
                ContextCompat.getColor(this.context, R.color.secondary),
                ContextCompat.getColor(this.context, R.color.defaultLoyaltyColorLight)
            )

            // Create a ColorStateList from the states and colors arrays
            val colorStateList = ColorStateList(states, colors)

            // Apply the color state list to the button's background tint
            setBackgroundTintList(colorStateList)
        }
    }

    /**
     * Declared before contentView so both exist when getView() runs during construction.
     */
    private val divider: DividerView = DividerView(context)
    private val hintText: SpannableTextView = SpannableTextView(context)

    init {
        // Starts disabled; only the text listener registered in setCurrentCredit can enable it.
        btnPay.isEnabled = false
        initViews()
    }

    /**
     * Built during construction, so every view property that getView() adds must be declared above
     * this line.
     */
    private var contentView: View? = getView()
    private var dialog: BottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetStyle)
    private var behavior: BottomSheetBehavior<*>

    init {
        // setContentView places the layout inside the dialog's bottom-sheet container, so
        // contentView.parent becomes the view that carries the BottomSheetBehavior.
        dialog.setContentView(contentView!!)

        val parentView: View = contentView?.parent as View
        // BottomSheetBehavior.from throws if that parent has no bottom-sheet behavior, so this has
        // to follow setContentView.
        behavior = BottomSheetBehavior.from(parentView)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Peek height is 0 (density times 0), applied with animation, so the sheet has no partly
        // visible collapsed height.
        behavior.setPeekHeight(context.resources.displayMetrics.density.times(0).toInt(), true)
    }

    fun initViews() {
    }

    /**
     * Chains the views top to bottom in a ConstraintLayout, each top tied to the previous view's
     * bottom; only btnPay is tied to the parent bottom, which closes the chain and sets the
     * content height.
     */
    fun getView(): View {
        return constraintLayout {
            add(titleView, lParams(wrapContent, wrapContent) {
                topToTop = PARENT_ID
                // 32 raw pixels, not scaled by density like the other margins.
                topMargin = 32
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
            })

            // Full-width line, 1 dp tall, 16 dp below the title.
            add(divider, lParams(matchParent, dip(1)) {
                topToBottom = titleView.existingOrNewId
                topMargin = context.resources.displayMetrics.density.times(16).toInt()
            })

            add(balanceView, lParams(wrapContent, wrapContent) {
                topToBottom = divider.existingOrNewId
                topMargin = context.resources.displayMetrics.density.times(8).toInt()
                startToStart = PARENT_ID
                marginStart = context.resources.displayMetrics.density.times(16).toInt()
            })

            // Tying both top and bottom to balanceView centers this label vertically on the
            // balance, placed at the end side.
            add(subtitleView, lParams(wrapContent, wrapContent) {
                topToTop = balanceView.existingOrNewId
                topMargin = topMargin
                bottomToBottom = balanceView.existingOrNewId
                bottomMargin = bottomMargin
                endToEnd = PARENT_ID
                marginEnd = context.resources.displayMetrics.density.times(16).toInt()
            })

            add(edCredit, lParams(matchParent, wrapContent) {
                topToBottom = balanceView.existingOrNewId
                topMargin = context.resources.displayMetrics.density.times(24).toInt()
                startToStart = PARENT_ID
                marginStart = context.resources.displayMetrics.density.times(16).toInt()
                endToEnd = PARENT_ID
                marginEnd = context.resources.displayMetrics.density.times(16).toInt()
            })

            add(hintText, lParams(matchParent, wrapContent) {
                topToBottom = edCredit.existingOrNewId
                topMargin = context.resources.displayMetrics.density.times(24).toInt()
                startToStart = PARENT_ID
                marginStart = context.resources.displayMetrics.density.times(16).toInt()
                endToEnd = PARENT_ID
                marginEnd = context.resources.displayMetrics.density.times(16).toInt()
            })

            add(btnPay, lParams(matchParent, wrapContent) {
                topToBottom = hintText.existingOrNewId
                topMargin = context.resources.displayMetrics.density.times(24).toInt()
                startToStart = PARENT_ID
                marginStart = context.resources.displayMetrics.density.times(16).toInt()
                endToEnd = PARENT_ID
                marginEnd = context.resources.displayMetrics.density.times(16).toInt()
                bottomToBottom = PARENT_ID
                bottomMargin = context.resources.displayMetrics.density.times(24).toInt()
            })
        }
    }

    fun showDialog() {
        dialog.show()
    }

    fun dismissDialog() {
        dialog.dismiss()
    }

    private var currentCredit = 0

    fun setCurrentCredit(credit: String, minCreditRial: String) {
        // credit must parse as an Int after trimming before anything changes; an empty or
        // non-digit string throws NumberFormatException here.
        currentCredit = credit.trim().toInt()
        // The balance label joins the formatted credit plus a space with the point title string,
        // passing the point color, bold and medium fonts and sizes 20 and 12 to AppHelpers.
        val buildSpannableString = AppHelpers.buildJoinedSpannable(AppHelpers.formatNumber(credit.trim().toLong()) + " ", getStringRes(this, R.string.point_title_scale), getContextColor(this, R.color.pointColor), getContextColor(this, R.color.pointColor), FontProvider.getBoldFont(context), FontProvider.getMediumFont(context), 20f, 12f)
        balanceView.text = buildSpannableString

        hintText.setHighlightedTextColor(getContextColor(this, R.color.secondary))

        // Integer division by 10 truncates before formatting, e.g. "15005" gives 1500.
        var priceRial = formatPrice(((minCreditRial.toInt() / 10)).toLong())

        val hint = context.getString(R.string.message_can_not_convert_amount_to_credit, priceRial)
        hintText.setMainText(hint)

        // The listener reads currentCredit on every keystroke, so it compares against the value
        // set by the latest call.
        edCredit.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                if (text != null) {
                    // Empty text leaves the button as it was; with credit 2500, typing 2500
                    // enables it and 3000 disables it.
                    if (text.length > 0) {
                        // the entered amount must not exceed the current credit
                        btnPay.isEnabled = this@ConvertToCreditBottomSheet.text.toLong() <= currentCredit
                    }
                }
            }

            override fun onTextChangeEnd() {}
        })
    }

    /**
     * code() takes no arguments, so the editor action's details are not passed on.
     */
    fun setActionDoneListener(code: () -> Unit) {
        edCredit.setEditorActionListener { code() }
    }

    /**
     * Passes the trimmed field text, the same string that was compared against currentCredit.
     */
    fun setOnPayClickListener(listener: (amount: String) -> Unit) {
        btnPay.setOnClickListener {
            listener(text)
        }
    }

    /**
     * Trimmed text of edCredit, read fresh on every access.
     */
    val text: String get() = edCredit.text.trim().toString()
}
