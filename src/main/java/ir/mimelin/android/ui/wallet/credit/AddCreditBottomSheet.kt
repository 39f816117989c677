/*
 * Builds a credit top-up bottom sheet entirely in code: a title, the current balance, a grid of
 * preset amounts, a numeric field with plus and minus icons, and a pay button, all placed in one
 * ConstraintLayout. The constructor creates the views, attaches the field and grid listeners,
 * fills the presets, and then wraps the layout in a BottomSheetDialog, so callers only fill
 * values, register callbacks and show or dismiss it. Picking a preset writes its price text into
 * the field, and every text change re-evaluates the pay button and the grid selection, so the
 * field is the single source of the chosen amount.
 */
package ir.mimelin.android.ui.wallet.credit

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.PhoneSelection
import app.invite.UserPhoneNumber
import app.model.RadioThumbModel
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.AppHelpers
import app.util.FontProvider
import app.util.getContextColor
import app.util.getStringRes
import app.view.tree.DimensionUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import splitties.views.existingOrNewId
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.DividerView
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.inflate
import splitties.views.dsl.material.R as MaterialDslR
import splitties.views.dsl.recyclerview.R as RecyclerViewDslR
import splitties.views.dsl.material.MaterialComponentsStyles
import app.style.ThemeContexts

/**
 * Extends View only to hold a Context; the instance itself is never placed in the dialog, because
 * getView builds a separate ConstraintLayout that the dialog shows instead.
 */
class AddCreditBottomSheet(context: Context) : View(context),
    PhoneSelection.PhoneSelectionListener {

    private val titleText: TextView
    private val subtitleText: TextView
    private val amountText: TextView
    private val recyclerView: RecyclerView
    /**
     * Public so callers can reach the amount field directly; getText and setCreditNeedToIncrease
     * cover the common reads and writes.
     */
    var edCredit: CustomEditText
    var btnPay: MaterialButton
    private val divider: DividerView

    /**
     * Holds the layout built by getView, whose parent becomes the dialog's sheet container after
     * setContentView.
     */
    private var mView: View? = null
    private lateinit var mBottomSheetDialog: BottomSheetDialog

    /**
     * Stays null until setUpRecyclerItems runs; the listeners reach it through ?. so a null
     * adapter just skips selection work.
     */
    private var adapter: PhoneSelection? = null
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<*>

    init {
        titleText = this.context.viewFactory.createView(TextView::class.java, this.context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getBoldFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimaryText))
            text = getStringRes(R.string.add_credit)
        }

        subtitleText = this.context.viewFactory.createView(TextView::class.java, this.context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getBoldFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimaryText))
            text = getStringRes(R.string.account_credit_increase_price)
        }

        amountText = this.context.viewFactory.createView(TextView::class.java, this.context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            text = "0"
            typeface = FontProvider.getBoldFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimaryVariant))
        }

        recyclerView = this.context.wrapCtxIfNeeded(0)
            .inflate<RecyclerView>(RecyclerViewDslR.layout.recyclerview_with_scrollbars, null, false)

        // setUpRecyclerItems later replaces this manager with a three-column GridLayoutManager.
        val layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
        layoutManager.reverseLayout = false
        recyclerView.layoutManager = layoutManager

        edCredit = CustomEditText(context).apply {
            setRightIcon(R.drawable.vc_plus_circle)
            setLeftIcon(R.drawable.vc_minus_circle)
            setHint(getStringRes(R.string.choose_desk))
            setBottomInfo(getStringRes(R.string.account_credit_increase_empty_amount_error), R.color.colorPrimaryText)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setPriceInputFormat()
            // At most ten digits keeps any all-digit value far inside Long's range, so the toLong
            // calls on the field cannot overflow.
            setMaxLength(10)
        }

        // getDimension returns pixels as a Float, and toInt truncates the fraction.
        val radiusBtn = context.resources.getDimension(R.dimen.material_rounding_radius).toInt()
        btnPay = MaterialButton(
            ThemeContexts.wrap(MaterialComponentsStyles(context).ctx).wrapCtxIfNeeded(0),
            null,
            MaterialDslR.attr.Widget_MaterialComponents_Button_UnelevatedButton
        ).apply {
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimaryInverse))
            typeface = ResourcesCompat.getFont(this.context, R.font.iranyekanmobilefa_bold)
            textSize = 14f
            setText(R.string.pay)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.colorPrimaryLight)
            cornerRadius = radiusBtn

            val enabledColor = ContextCompat.getColor(this.context, R.color.md_grey_300)
            val disabledColor = ContextCompat.getColor(this.context, R.color.colorAccent)
            // ColorStateList takes the first state set that matches, so enabled buttons get the
            // first color and all others get the second.
            val states = arrayOf( intArrayOf(android.R.attr.state_enabled ),intArrayOf(-android.R.attr.state_enabled ))
            val colors = intArrayOf(enabledColor, disabledColor)
            backgroundTintList  = ColorStateList(states, colors)
            height = this.context.resources.getDimension(R.dimen.material_rounding_radius).toInt()
        }

        divider = DividerView(context)
        // The button starts disabled with the GS400 background, matching the disabled branch of
        // onTextChanged, so an untouched empty field and a cleared field look the same.
        btnPay.isEnabled = false
        btnPay.setBackgroundColor(getContextColor(R.color.colorGS400))

        // Listeners and presets are wired before getView runs, and all views must exist by then
        // because getView adds each of these fields.
        setupIncrementButton()
        setupEditListener()
        setTextChangeListener()
        setUpRecyclerItems()

        mView = getView()
        mBottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        // setContentView must come before BottomSheetBehavior.from, which reads the behavior from
        // the sheet container that becomes mView's parent and throws if the view has no such
        // behavior.
        mBottomSheetDialog.setContentView(mView!!)
        mBottomSheetBehavior = BottomSheetBehavior.from(mView?.parent as View)
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // The peek height is 0 pixels, and the true argument animates the change.
        mBottomSheetBehavior.setPeekHeight((0 * this.context.resources.displayMetrics.density).toInt(), true)
    }

    /**
     * Each call creates a new ConstraintLayout and re-adds the same child views, so it can be
     * called only once; a second call would fail because those children already have a parent.
     */
    fun getView() : View = ConstraintLayout(this.context.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID

        addView(titleText, lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = 32
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            validate()
        })

        addView(divider, lParams(ViewGroup.LayoutParams.MATCH_PARENT,
            (1 * context.resources.displayMetrics.density).toInt()).apply {
            // Every view had its id set to NO_ID, so existingOrNewId gives the title a generated
            // id here, at the point where the divider's constraint first refers to it.
            topToBottom = titleText.existingOrNewId
            // dp values become pixels by multiplying by density; for example, 16 dp at density 2.0
            // gives 32 px, and toInt truncates any fraction.
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })

        addView(amountText, lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = divider.existingOrNewId
            topMargin = (8 * context.resources.displayMetrics.density).toInt()
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })

        // vertically aligned with the amount, on the opposite side
        addView(subtitleText, lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToTop = amountText.existingOrNewId
            bottomToBottom = amountText.existingOrNewId
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })

        addView(recyclerView, lParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = amountText.existingOrNewId
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })

        addView(edCredit, lParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = recyclerView.existingOrNewId
            topMargin = (24 * context.resources.displayMetrics.density).toInt()
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })

        // The button's height comes from the standard-height dimension here, and the layout params
        // decide the measured size.
        addView(btnPay, lParams(ViewGroup.LayoutParams.MATCH_PARENT,
            DimensionUtils.dimenPixelSize(context, R.dimen.material_standard_height)).apply {
            topToBottom = edCredit.existingOrNewId
            topMargin = (24 * context.resources.displayMetrics.density).toInt()
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            // Pinning the button to the parent bottom with a 24 dp margin closes the vertical
            // chain that runs from the title down, so the sheet wraps its content.
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = (24 * context.resources.displayMetrics.density).toInt()
            validate()
        })
    }

    /**
     * Selects the tapped row and copies that item's priceText into the field; get throws if the
     * position is outside the list.
     */
    override fun onItemSelected(position: Int, withHand: Boolean) {
        adapter?.select(position)
        adapter?.items?.get(position)?.let {
            edCredit.setText(it.priceText)
        }
    }

    fun setCurrentCredit(credit: String) {
        // toLong throws NumberFormatException on empty or non-digit input, so callers must pass a
        // plain integer string.
        amountText.setText(AppHelpers.buildJoinedSpannable(
            AppHelpers.formatNumber(credit.toLong()), getStringRes(R.string.st_coin),
            getContextColor(R.color.colorPrimary), getContextColor(R.color.colorPrimary),
            FontProvider.getBoldFont(context), FontProvider.getMediumFont(context),
            20f, 12f))
    }

    /**
     * The list order fixes each preset's index, and onTextChanged selects presets by that index.
     */
    fun setUpRecyclerItems() {
        val colorItems = ArrayList<RadioThumbModel>()
        val currency = getStringRes(R.string.currency)
        colorItems += RadioThumbModel(
            displayText = currency,
            displayPrice = "20",
            serverValue = "200000",
            radioType = 2
        )
        colorItems += RadioThumbModel(
            displayText = currency,
            displayPrice = "50",
            serverValue = "500000",
            radioType = 2
        )
        colorItems += RadioThumbModel(
            displayText = currency,
            displayPrice = "100",
            serverValue = "1000000",
            radioType = 2
        )

        recyclerView.setHasFixedSize(true)
        // With RTL direction the grid fills from the right, so the first preset takes the
        // rightmost column.
        recyclerView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        PhoneSelection(colorItems, context).also { adapter = it }.setListener(this)
        // Three columns and three presets give a single row.
        recyclerView.layoutManager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

    }

    fun setupIncrementButton() {
        edCredit.setOnRightIconClickListener {
            // An empty or blank field counts as 0, so the first tap gives 10000. Text that is not
            // digits makes toLong throw.
            val amount = if (edCredit.text.trim().length > 0) edCredit.text.trim().toLong() else 0L
            edCredit.setText((amount + 10_000).toString())
        }
    }

    /**
     * The dialog is built once in the constructor, so later shows reuse the same views and keep
     * the field's last text and the grid's last selection.
     */
    fun showDialog() {
        mBottomSheetDialog.show()
    }

    fun dismissDialog() {
        mBottomSheetDialog.dismiss()
    }

    fun setupEditListener() {
        edCredit.setMListener(object : CustomEditText.PhoneInputListener {
            // An empty field is left as it is. Otherwise 25000 becomes 15000, while 10000 or 5000
            // clears the field instead of going to zero or below.
            override fun onDecrementClicked(view: View) {
                if (edCredit.text.trim().isNotEmpty()) {
                    val amount: Long = edCredit.text.trim().toLong()
                    if (amount <= 10_000) edCredit.setText("") else edCredit.setText((amount - 10_000).toString())
                }
            }

            override fun onClicked(view: View) {
            }

            override fun onPhoneNumberSelected(userPhoneNumber: UserPhoneNumber?) {
            }
        })
    }

    /**
     * setOnClickListener replaces any earlier listener, and a disabled button gets no clicks, so
     * the callback runs only while the amount passes the check in onTextChanged.
     */
    fun setOnPayClickListener(listener: () -> Unit) {
        btnPay.setOnClickListener {
            listener()
        }
    }

    fun setActionDoneListener(code: () -> Unit) {
        edCredit.setEditorActionListener {
            code()
        }
    }

    /**
     * Returns the trimmed field text, which may be empty, so callers parsing it must handle that
     * case.
     */
    fun getText(): String {
        return edCredit.text.trim()
    }

    fun setCreditNeedToIncrease(creditNeedToIncrease: String) {
        edCredit.setText(creditNeedToIncrease)
    }

    fun setTextChangeListener() {
        edCredit.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            // paying is allowed from 1,000 up; a matching preset gets selected
            override fun onTextChanged(text: String?) {
                // The length check has to come before toLong so an empty field never gets parsed.
                // The check reads the field's current text, not the text argument.
                if (text == null || edCredit.text.length <= 0 || edCredit.text.trim().toLong() < 1_000) {
                    btnPay.isEnabled = false
                    adapter?.clear()
                    btnPay.setBackgroundColor(getContextColor(R.color.colorGS400))
                } else {
                    btnPay.isEnabled = true
                    btnPay.setBackgroundColor(getContextColor(R.color.colorPrimary))
                    var isSelected = false
                    // The loop does not stop at a match; each item whose priceText equals the text
                    // gets selected in turn.
                    adapter?.items?.forEachIndexed { index, item ->
                        if (text == item.priceText) {
                            adapter?.select(index)
                            isSelected = true
                        }
                    }
                    // Typing an amount that matches no preset clears the selection, so a manual
                    // value never leaves a stale preset highlighted.
                    if (!isSelected) {
                        adapter?.clear()
                    }
                }
            }

            override fun onTextChangeEnd() {
            }
        })
    }

}
