/*
 * Builds, in code, a scrolling form for buying credit and setting up a recurring payment: a price
 * hint, price chips, a numeric price input, a daily, weekly or monthly period choice, a dashed
 * separator, a summary, a pay button beside a credit status panel, two notification switches and
 * activate and deactivate buttons. The init block creates the views and nests them in one vertical
 * right-to-left column inside a ScrollView, which is exposed as root, so the interface methods are
 * meant for use after construction. Callers push state in through setters and read it back through
 * getters, which use stored fields or the input's digits. User actions flow out through the
 * setOn... methods: radio changes update selectedPeriod, chip taps write the price into the input,
 * edits fire the confirm callback, and the switches keep two flags in step.
 */
package app.cart2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.PriceChipGroup
import ir.mimelin.android.widget.SpannableTextView
import splitties.resources.color
import app.util.AppHelpers
import app.util.FontProvider
import app.util.disable
import app.util.enable
import app.util.getColorCompat
import app.util.getStringRes
import app.util.hide
import splitties.dimensions.dip
import splitties.views.dsl.material.R
import app.view.tree.applyDrawable
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.theme.ContextThemeBuilder
import app.ui.createOutlinedButton
import app.ui.dpToPx
import app.style.ThemeContexts

class CreditPurchaseView(override val ctx: Context) : PriceSelectorView {

    private lateinit var titleView: TextView
    private lateinit var priceHint: TextView

    private lateinit var chipGroup: PriceChipGroup
    private lateinit var priceInput: CustomEditText
    private lateinit var infoText: TextView
    private lateinit var oneDayRadio: RadioButton
    private lateinit var sevenDayRadio: RadioButton
    private lateinit var thirtyDayRadio: RadioButton
    private lateinit var periodGroup: RadioGroup
    private lateinit var summaryText: SpannableTextView
    private lateinit var payButton: MaterialButton
    private lateinit var creditFinishedSwitch: SwitchCompat
    private lateinit var afterPaymentSwitch: SwitchCompat
    private lateinit var creditFinishedRow: LinearLayout
    private lateinit var afterPaymentRow: LinearLayout
    private lateinit var activateButton: MaterialButton
    private lateinit var deactivateButton: MaterialButton
    private lateinit var buttonRow: LinearLayout
    private lateinit var creditInfoPanel: CreditStatusView
    private lateinit var footerRow: LinearLayout
    /**
     * A val with no initializer here, so the init block must assign it exactly once; it is used
     * only as the separator's background.
     */
    private val dashedBorder: ShapeDrawable
    private lateinit var separator: View

    private lateinit var scrollView: ScrollView
    /**
     * Returns the ScrollView built at the end of init, which wraps the whole vertical column.
     */
    override val root: ScrollView
        get() = scrollView

    /**
     * These two flags mirror the two notification switches. hasCredit and isRecurrentSet read them
     * instead of querying the switches.
     */
    private var afterPayment = false
    private var creditFinished = false

    /**
     * The activate callback reads recurrent when the click happens, not when the listener is
     * installed, so a later setRecurrentSet changes the Boolean it receives.
     */
    override fun setOnRecurrentToggleListener(
        onActivateClickListener: (Boolean) -> Unit,
        onDeActivateClickListener: () -> Unit
    ) {
        activateButton.setOnClickListener {
            onActivateClickListener(recurrent)
        }
        deactivateButton.setOnClickListener {
            onDeActivateClickListener()
        }
    }

    /**
     * Holds the period length in days, matching the radio tags. Values 1, 7 and 30 also check
     * their radio. Once setOnPriceSelectedListener is installed, that check reaches the group
     * listener, which writes the same tag back; the radio is already checked by then, so it does
     * not loop. Any other value, including the initial 0, is stored without touching the radios.
     */
    var selectedPeriod: Int = 0
        set(value) {
            field = value
            when (value) {
                1 -> oneDayRadio.isChecked = true
                7 -> sevenDayRadio.isChecked = true
                30 -> thirtyDayRadio.isChecked = true
            }
        }

    /**
     * Routes its argument into selectedPeriod, so passing 30 checks the monthly radio and passing
     * an unmatched value only stores it.
     */
    override fun setTitleRes(titleRes: Int) {
        selectedPeriod = titleRes
    }

    /**
     * Gives the stored period, for example 7 after the weekly radio is picked.
     */
    override fun getSelectedPrice(): Int = selectedPeriod

    /**
     * Stores the flag before changing the buttons. True relabels the activate button and leaves
     * the deactivate button as it was; false hides the deactivate button. Neither branch undoes
     * the other's change.
     */
    override fun setRecurrentSet(isRecurrentSet: Boolean) {
        recurrent = isRecurrentSet
        if (isRecurrentSet) {
            activateButton.text = ctx.getString(ir.mimelin.android.R.string.edit)
        } else {
            deactivateButton.hide()
        }
    }

    /**
     * The two branches swap the same pair of colour resources between the text and the background.
     * With enough credit, the pay button is disabled and the panel shows the given text with
     * false. Otherwise the button is enabled and the panel shows a fixed message with true, and
     * creditInfo is ignored.
     */
    override fun showCreditInfo(isCreditEnough: Boolean, creditInfo: String) {
        if (isCreditEnough) {
            val button = getPayButton()
            button.disable()
            button.setTextColor(button.context.color(2131099888))
            button.setBackgroundColor(ctx.getColorCompat(2131099918))
            creditInfoPanel.updateStatus(creditInfo, false)
        } else {
            val button = getPayButton()
            button.enable()
            button.setTextColor(button.context.color(2131099918))
            button.setBackgroundColor(ctx.getColorCompat(2131099888))
            creditInfoPanel.updateStatus("اعتبار کافی نیست", true)
        }
    }

    /**
     * Only turns switches on: a false argument leaves that switch in its current state. Turning
     * one on fires its listener from init, so the matching flag is updated too.
     */
    override fun setNotifyOptions(notifyCreditFinished: Boolean, notifyAfterPayment: Boolean) {
        if (notifyCreditFinished)
            creditFinishedSwitch.isChecked = true
        if (notifyAfterPayment)
            afterPaymentSwitch.isChecked = true
    }

    override fun setOnConfirmListener(etChangeListener: () -> Unit) {
        // Only onTextChanged forwards to the callback; the cleared hook is empty, so clearing the
        // field does not call etChangeListener through it.
        getPriceInput().setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextCleared() {}

            override fun onTextChanged(text: String?) {
                etChangeListener()
            }
        })
    }

    override fun setOnPriceSelectedListener(listener: (Int) -> Unit) {
        periodGroup.setOnCheckedChangeListener { group, checkedId ->
            selectedPeriod = group.findViewById<RadioButton>(checkedId)!!.tag as Int
            listener(selectedPeriod)
        }
    }

    /**
     * Called from the credit-finished switch listener; hasCredit reports this value.
     */
    fun setCreditFinished(i: Boolean) {
        creditFinished = i
    }

    /**
     * Called from the after-payment switch listener; isRecurrentSet reports this value.
     */
    fun setAfterPayment(h: Boolean) {
        afterPayment = h
    }

    override fun getPayButton(): MaterialButton = payButton

    /**
     * Passes the (price, flag) pairs and the span count unchanged to the chip group; chip taps
     * come back through setOnCountChangedListener.
     */
    override fun setPrices(prices: ArrayList<Pair<Int, Boolean>>, chipSpanCount: Int) {
        chipGroup.setData(prices, chipSpanCount)
    }

    override fun showInfo(info: String) {
        summaryText.setMainText(info)
    }

    /**
     * Reflects the notify-on-credit-end switch through the creditFinished flag, not any credit
     * amount.
     */
    override fun hasCredit(): Boolean = creditFinished

    /**
     * The outer listener runs before the chosen price is written into the input, so it cannot read
     * the new price through getChipSpanCount yet.
     */
    override fun setOnCountChangedListener(listener: (Int) -> Unit) {
        chipGroup.chipGroupListener = { price ->
            listener(price)
            setPrice(price)
        }
    }

    /**
     * Reflects the after-payment switch through the afterPayment flag, not the recurrent field set
     * by setRecurrentSet.
     */
    override fun isRecurrentSet(): Boolean = afterPayment

    /**
     * Only the activate button is affected. Its tint list then shows the enabled or disabled
     * colour.
     */
    override fun setButtonEnabled(isEnable: Boolean) {
        activateButton.isEnabled = isEnable
    }

    override fun getPriceInput(): CustomEditText = priceInput

    /**
     * Writes plain decimal digits, for example 50000 becomes "50000". getChipSpanCount keeps only
     * the digits when it reads the value back.
     */
    override fun setPrice(value: Int) {
        getPriceInput().text = value.toString()
    }

    /**
     * Empty text gives 0. Any other text is read from its digits only, and text whose digits do
     * not form a number within the Int range also gives 0.
     */
    override fun getChipSpanCount(): Int {
        return if (getPriceInput().text.isNotEmpty())
            // For example "12,500" filters to "12500" and gives 12500, while "abc" filters to ""
            // and gives 0.
            getPriceInput().text.toString().filter { it.isDigit() }.toIntOrNull() ?: 0
        else 0
    }

    /**
     * Views are built before any container adds them, and the column's addView order sets their
     * order on screen. The pay button must exist before footerRow, because footerRow adds it
     * through getPayButton.
     */
    init {
        titleView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            text = getStringRes(ir.mimelin.android.R.string.recurrent_payment_info)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9F)
            typeface = FontProvider.getBoldFont(ctx)
            val padding = dip(8)
            setPadding(padding, padding, padding, padding)
            applyDrawable(2131231484)
            gravity = Gravity.CENTER_VERTICAL
        }

        priceHint = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }
        // Filled later by setPrices; until then it has no chips.
        chipGroup = PriceChipGroup(ctx)

        priceInput = CustomEditText(ctx).apply {
            setTitle(ctx.getString(ir.mimelin.android.R.string.price))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setPriceInputFormat()
        }

        infoText = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            text = ctx.getString(ir.mimelin.android.R.string.choose_recurrent_payment)
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            setTextColor(context.color(2131099795))
        }

        // Each radio button's tag holds its period length in days
        oneDayRadio = RadioButton(ctx).apply {
            text = ctx.getString(ir.mimelin.android.R.string.daily)
            tag = 1
            setPadding(0, dip(6), dip(20), dip(6))
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            setTextColor(context.color(2131099780))
            buttonTintList = ContextCompat.getColorStateList(ctx, 2131100699)
        }

        sevenDayRadio = RadioButton(ctx).apply {
            text = ctx.getString(ir.mimelin.android.R.string.weekly)
            tag = 7
            setPadding(0, dip(6), dip(20), dip(6))
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            setTextColor(context.color(2131099780))
            buttonTintList = ContextCompat.getColorStateList(ctx, 2131100699)
        }

        thirtyDayRadio = RadioButton(ctx).apply {
            text = ctx.getString(ir.mimelin.android.R.string.monthly)
            tag = 30
            setPadding(0, dip(6), dip(20), dip(6))
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            setTextColor(context.color(2131099780))
            buttonTintList = ContextCompat.getColorStateList(ctx, 2131100699)
        }

        // The three radios are direct children, so checking one unchecks the others and the group
        // reports the id of the checked one.
        periodGroup = RadioGroup(ctx).apply {
            addView(oneDayRadio, LinearLayout.LayoutParams(-1, -2))
            addView(sevenDayRadio, LinearLayout.LayoutParams(-1, -2))
            addView(thirtyDayRadio, LinearLayout.LayoutParams(-1, -2))
        }

        summaryText = SpannableTextView(ctx).apply {
            setHighlightedTextColor(ctx.getColorCompat(2131099873))
        }

        // Shared by the pay button's outline: a 1dp stroke and 7dp corners.
        val outlineWidth = ctx.dip(1)
        val outlineCorner = dpToPx(7)
        payButton = ctx.createOutlinedButton(
            text = ir.mimelin.android.R.string.add_credit,
            textColorRes = 2131099888,
            textSize = 12F,
            cornerRadius = outlineCorner,
            strokeColorRes = 2131099888,
            strokeWidth = outlineWidth
        )

        creditFinishedSwitch = SwitchCompat(ctx.wrapCtxIfNeeded(2132017901)).apply {
            id = View.NO_ID
            // Each switch writes straight into its flag, so the flags follow both user taps and
            // setNotifyOptions.
            setOnCheckedChangeListener { _, isChecked ->
                setCreditFinished(isChecked)
            }
        }

        afterPaymentSwitch = SwitchCompat(ctx.wrapCtxIfNeeded(2132017901)).apply {
            id = View.NO_ID
            setOnCheckedChangeListener { _, isChecked ->
                setAfterPayment(isChecked)
            }
        }

        // Forced left-to-right, so the switch sits at the left and the weighted label fills the
        // rest with its text pushed right.
        creditFinishedRow = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            addView(creditFinishedSwitch, LinearLayout.LayoutParams(-2, -2))
            addView(
                context.viewFactory(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    gravity = Gravity.RIGHT
                    text = ctx.getString(ir.mimelin.android.R.string.notify_on_credit_end)
                    typeface = FontProvider.getMediumFont(ctx)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                    setTextColor(context.color(2131099780))
                }, LinearLayout.LayoutParams(0, -2).apply {
                    weight = 1f
                })
        }

        afterPaymentRow = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            addView(afterPaymentSwitch, LinearLayout.LayoutParams(-2, -2))
            addView(
                context.viewFactory(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    gravity = Gravity.RIGHT
                    text = ctx.getString(ir.mimelin.android.R.string.notify_after_each_payment)
                    typeface = FontProvider.getMediumFont(ctx)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                    setTextColor(context.color(2131099780))
                }, LinearLayout.LayoutParams(0, -2).apply {
                    weight = 1f
                })
        }

        // Using the button height as the corner radius rounds the short ends fully.
        val buttonHeight = ctx.resources.getDimension(2131165281).toInt()
        activateButton = MaterialButton(
            ThemeContexts.wrap(ContextThemeBuilder(ctx).build()).wrapCtxIfNeeded(0),
            null,
            R.attr.Widget_MaterialComponents_Button_UnelevatedButton
        ).apply {
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(context.color(2131099918))
            typeface = ResourcesCompat.getFont(context, 2131296263)
            textSize = 14F
            setText(ir.mimelin.android.R.string.activate)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099889)
            cornerRadius = buttonHeight
            setHeight(context.resources.getDimension(2131165281).toInt())
            // The first state matches enabled and the second matches disabled, so the background
            // colour follows isEnabled. The button starts disabled until setButtonEnabled
            // turns it on.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, 2131099888),
                    ContextCompat.getColor(context, 2131099819)
                )
            )
            disable()
        }
        deactivateButton = ctx.createOutlinedButton(
            text = ir.mimelin.android.R.string.deactivate,
            textColorRes = 2131099888,
            textSize = 12F,
            strokeColorRes = 2131099888,
            strokeWidth = ctx.dip(1)
        )

        // Right-to-left, so deactivate, added first, sits on the right with a 16dp end margin
        // before activate. Both have zero width and weight 1, so they split the row evenly.
        buttonRow = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(
                deactivateButton,
                LinearLayout.LayoutParams(
                    0,
                    resources.getDimension(2131165839).toInt()
                ).apply {
                    weight = 1f
                    marginEnd = dip(16)
                })
            addView(
                activateButton,
                LinearLayout.LayoutParams(
                    0,
                    resources.getDimension(2131165839).toInt()
                ).apply {
                    weight = 1f
                })
        }

        creditInfoPanel = CreditStatusView(ctx)

        // Left-to-right: the pay button keeps its own width at the left, and the status panel
        // takes the remaining width. Both are 32dp high.
        footerRow = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            addView(
                getPayButton(),
                LinearLayout.LayoutParams(
                    -2, dip(32)
                ).apply {
                    marginEnd = dip(10)
                })
            addView(
                creditInfoPanel.root,
                LinearLayout.LayoutParams(
                    0, dip(32)
                ).apply {
                    weight = 1f
                })
        }

        // Dash and gap lengths scale with screen density. At density 2 this gives 8px dashes and
        // 10px gaps along the stroked rectangle.
        dashedBorder = ShapeDrawable(RectShape()).apply {
            paint.color = "#D9D9D9".toColorInt()
            paint.style = Paint.Style.STROKE
            paint.pathEffect = DashPathEffect(
                floatArrayOf(
                    ctx.resources.displayMetrics.density * 4f,
                    ctx.resources.displayMetrics.density * 5f
                ), 0f
            )
        }

        // Given a 1dp height in the column, so only a thin strip of the dashed border shows.
        separator = ctx.viewFactory(View::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            background = dashedBorder
        }

        val enterPriceText = ctx.getString(ir.mimelin.android.R.string.enter_price)
        val enterPriceColor = ContextCompat.getColor(ctx, 2131099795)
        val enterPriceFont = FontProvider.getMediumFont(ctx)
        val currencyText = ctx.getString(ir.mimelin.android.R.string.toman_)
        val currencyColor = ContextCompat.getColor(ctx, 2131099790)
        val currencyFont = FontProvider.getMediumFont(ctx)
        // Combines the enter-price text at 12sp and the currency text at 10sp, each with its own
        // colour and font, into one start-aligned line.
        priceHint.text = AppHelpers.buildStartAlignedSpannable(
            enterPriceText,
            currencyText,
            enterPriceColor,
            currencyColor,
            enterPriceFont,
            currencyFont,
            12F,
            10F
        )

        // Right-to-left vertical column. Every child gets 16dp side margins, and most also get a
        // top margin that spaces the sections apart.
        val content = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            val verticalPadding = dip(16)
            // Only vertical padding is set; the existing horizontal padding is kept.
            setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)

            addView(titleView, LinearLayout.LayoutParams(-1, dip(40)).apply {
                topMargin = dip(18)
                leftMargin = dip(16)
                rightMargin = dip(16)
            })
            addView(priceHint, LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dip(18)
                leftMargin = dip(16)
                rightMargin = dip(16)
            })

            addView(chipGroup, LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dip(8)
                leftMargin = dip(16)
                rightMargin = dip(16)
            })

            addView(getPriceInput(), LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dip(30)
                leftMargin = dip(16)
                rightMargin = dip(16)
            })
            addView(infoText, LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dip(16)
                leftMargin = dip(16)
                rightMargin = dip(16)
            })

            addView(periodGroup, LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dip(12)
                leftMargin = dip(16)
                rightMargin = dip(16)
            })
            addView(separator, LinearLayout.LayoutParams(-1, dip(1)).apply {
                topMargin = dip(20)
                leftMargin = dip(16)
                rightMargin = dip(16)
            })
            addView(summaryText, LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dip(12)
                leftMargin = dip(16)
                rightMargin = dip(16)
            })
            addView(footerRow, LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dip(12)
                leftMargin = dip(16)
                rightMargin = dip(16)
            })

            addView(creditFinishedRow, LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dip(18)
                leftMargin = dip(16)
                rightMargin = dip(16)
            })
            addView(afterPaymentRow, LinearLayout.LayoutParams(-1, -2).apply {
                leftMargin = dip(16)
                rightMargin = dip(16)
            })
            addView(buttonRow, LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dip(18)
                leftMargin = dip(16)
                rightMargin = dip(16)
            })
        }

        // Wraps the column at full width and its natural height, so tall content scrolls.
        scrollView = ScrollView(content.context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            addView(content, FrameLayout.LayoutParams(-1, -2).apply {
                gravity = -1
            })
        }
    }

    /**
     * Declared after init, so this initializer runs after the init block; init never touches it,
     * so it starts as false until setRecurrentSet writes it.
     */
    private var recurrent = false
}
