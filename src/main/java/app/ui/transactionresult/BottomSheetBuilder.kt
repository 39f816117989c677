/*
 * Builds a bottom-sheet dialog that lists titled data rows under a title, with a right (confirm)
 * button, a left button, a favorite button and a footer holding a checkbox. The constructor
 * inflates the two-button layout, creates the dialog and wires the button and footer clicks, so
 * view setters such as showFooter or setHeaderColor act at once, while rows, title and button
 * flags are stored and applied only when show or showWithButtonSettings runs. For a transaction,
 * setTransaction supplies the title, bindTransactionDetails turns it into rows, and
 * setButtonListener routes the confirm click to a PaymentView. Confirming dismisses the sheet and
 * hands this builder to the listener, which can then read isCheckboxChecked.
 */
package app.ui.transactionresult

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import app.inject.base.PaymentView
import app.util.FontProvider
import app.util.getColorCompat
import ir.mimelin.android.data.model.api.transaction.Transaction
import app.util.getDrawableOrNull
import app.view.setBackgroundColor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import ir.mimelin.android.widget.VerticalLinearLayout

class BottomSheetBuilder(private val context: Context) {
    private var dialog: BottomSheetDialog? = null
    private var rootView: View? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private val rows: MutableList<BottomSheetRowDataModel> = ArrayList()
    private var buttonListener: BottomSheetListener? = null
    /**
     * Shown in tvTitle by populateRows; setTransaction overwrites it with the transaction's
     * display title.
     */
    private var title: String? = ""
    /**
     * When false, show hides the left button (showCheckbox) or disables and relabels it
     * (buttonEnabled).
     */
    private var showCheckbox = true
    private var buttonEnabled = true

    /**
     * Sets the title, then lays out rows with a divider before the first row and after each one,
     * so three rows give four dividers. Row backgrounds alternate between pale_two at even
     * positions and paleBlue at odd ones, and each row is fixed at size_36 tall.
     */
    private fun populateRows() {
        var title: TextView? = null
        if (rootView != null) title = rootView!!.findViewById(R.id.tvTitle)
        if (title != null) {
            title.setText(this.title)
        }
        var position = 0
        for (model in rows) {
            if (position == 0) {
                addDivider()
            }
            val view: View = View.inflate(context, R.layout.list_item_bottom_sheet_data_row, null)
            val titleTV: TextView = view.findViewById<TextView>(R.id.tvTitle)!!
            titleTV.setText(model.title)
            val textView: TextView = view.findViewById<TextView>(R.id.bottom_sheet_data_text_view)!!
            textView.setText(if (model.isSpannableTextView) model.spannableStringBuilder else model.data)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.size_36)
            )
            view.layoutParams = layoutParams
            view.findViewById<View>(R.id.bottom_sheet_row_root_view)!!
                .setBackgroundColor(
                    getColorCompat(
                        context,
                        if (position % 2 == 0) R.color.pale_two else R.color.paleBlue
                    )
                )
            val leftIconRes = model.leftIcon
            // The left icon is made visible only for rows with a leftIcon; other rows keep the
            // layout's own visibility for it.
            if (leftIconRes != null) {
                view.findViewById<View>(R.id.bottom_sheet_row_left_icon_image_view)!!
                    .setVisibility(View.VISIBLE)
                (view.findViewById<View>(R.id.bottom_sheet_row_left_icon_image_view) as ImageView).setImageDrawable(
                    getDrawableOrNull(context, leftIconRes)
                )
            }
            if (rootView != null) {
                val container =
                    rootView!!.findViewById<VerticalLinearLayout>(R.id.bottom_sheet_contents)
                container?.addView(view)
            }
            addDivider()
            position++
        }
    }

    fun addRow(model: BottomSheetRowDataModel): BottomSheetBuilder {
        rows.add(model)
        return this
    }

    fun setTitle(title: String?): BottomSheetBuilder {
        this.title = title
        return this
    }

    /**
     * Dividers go into the same bottom_sheet_contents container as the rows, so their order
     * follows the call order in populateRows.
     */
    private fun addDivider() {
        var container: VerticalLinearLayout? = null
        if (rootView != null) container =
            rootView!!.findViewById(R.id.bottom_sheet_contents)
        if (container != null) {
            container.addView(createDividerView())
        }
    }

    private fun createDividerView(): ImageView {
        val view = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.size_1)
        )
        view.layoutParams = layoutParams
        view.setBackgroundColor(getColorCompat(context, R.color.backgroundGray))
        return view
    }

    fun dismiss() {
        if (dialog != null) dialog!!.dismiss()
        dialog = null
    }

    /**
     * Runs from init, so rootView and dialog exist before any setter, and the click bindings are
     * attached once here rather than in show.
     */
    private fun initViews() {
        rootView = View.inflate(context, R.layout.bottom_sheet_two_buttons_layout, null)
        if (rootView != null) setBackgroundColor(rootView!!, getColorCompat(context, R.color.white))
        dialog = BottomSheetDialog(context, R.style.AppTheme_BottomSheetDialogTheme)
        bindClicks()
    }

    fun setOnButtonClickListener(onButtonClick: BottomSheetListener): BottomSheetBuilder {
        buttonListener = onButtonClick
        return this
    }

    private fun bindClicks() {
        if (rootView != null) {
            val button: View? = rootView!!.findViewById(R.id.bottom_sheet_right_button)
            if (button != null) {
                button.setOnClickListener({ v: View -> onConfirmClick(v) })
            }
        }
        if (rootView != null) {
            val footer: FrameLayout? = rootView!!.findViewById(R.id.bottom_sheet_footer)
            if (footer != null) {
                footer.setOnClickListener({ v: View -> toggleCheckbox(v) })
            }
        }
    }

    /**
     * Dismisses first and then passes this builder, so the listener can still read
     * isCheckboxChecked from the inflated views after the dialog closes.
     */
    private fun onConfirmClick(v: View) {
        dismiss()
        if (buttonListener != null) buttonListener!!.onButtonClick(this)
    }

    /**
     * A tap anywhere on the footer flips the checkbox, e.g. unchecked becomes checked; without the
     * checkbox view nothing changes.
     */
    private fun toggleCheckbox(v: View) {
        val checkBox: CheckBox? = (if (rootView != null) rootView!!.findViewById(R.id.bottom_sheet_check_box) else null)
        checkBox?.setChecked(!((rootView != null) && rootView!!.findViewById<CheckBox>(R.id.bottom_sheet_check_box)?.isChecked() == true))
    }

    /**
     * Reads the live checkbox rather than a stored flag, and is false when the view is missing.
     */
    val isCheckboxChecked: Boolean
        get() {
            if (rootView != null) {
                val checkBox: CheckBox? = rootView!!.findViewById(R.id.bottom_sheet_check_box)
                if (checkBox != null) return checkBox.isChecked()
            }
            return false
        }

    /**
     * Rows and button state are applied here. setContentView comes before BottomSheetBehavior.from
     * because rootView has no parent until the dialog wraps it in its sheet container, and
     * STATE_EXPANDED opens the sheet at full height.
     */
    fun show() {
        populateRows()
        if (!showCheckbox) if (rootView != null) rootView!!.findViewById<View>(R.id.bottom_sheet_left_button)
            ?.setVisibility(View.GONE)
        if (!buttonEnabled) {
            var button: Button? = null
            if (rootView != null) button = rootView!!.findViewById(R.id.bottom_sheet_left_button)
            if (button != null) {
                // The label is prompt_yes and bus_result_title_desc joined by one space.
                val buttonText: String = String.Companion.format(
                    "%s %s",
                    context.getString(R.string.prompt_yes),
                    context.getString(R.string.bus_result_title_desc)
                )
                button.text = buttonText
            }
        }
        var button = rootView?.findViewById<View?>(
            R.id.bottom_sheet_left_button
        )
        button?.isEnabled = buttonEnabled
        if (dialog != null) dialog!!.setContentView(rootView!!)
        behavior = BottomSheetBehavior.from(rootView?.parent as View)
        if (behavior != null) behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        if (dialog != null) dialog!!.show()
    }

    /**
     * Acts on the view immediately, unlike the stored flags, so it takes effect whether called
     * before or after show.
     */
    fun showFooter(): BottomSheetBuilder {
        rootView?.findViewById<FrameLayout>(R.id.bottom_sheet_footer)?.visibility = View.VISIBLE
        return this
    }

    fun hideFooter() {
        rootView?.findViewById<FrameLayout>(R.id.bottom_sheet_footer)?.visibility = View.GONE
    }

    /** A sheet whose confirm button hands this builder to [onButtonClick]. */
    constructor(context: Context, onButtonClick: (BottomSheetBuilder?) -> Unit) : this(context) {
        // The primary constructor runs first, so the views exist before the lambda is wrapped as
        // the listener; on confirm the lambda receives this builder.
        setOnButtonClickListener(object : BottomSheetListener {
            override fun onButtonClick(bottomSheet: BottomSheetBuilder?) = onButtonClick(bottomSheet)
        })
    }

    /**
     * Read when the confirm button is pressed, not when setButtonListener runs, so setTransaction
     * may come before or after it.
     */
    private var transaction: Transaction? = null
    private var paymentView: PaymentView? = null
    private var showExtra = true
    private var showButton = true
    private var showFavoriteButton = true

    /** The transaction the sheet describes; its title becomes the sheet's title. */
    fun setTransaction(transaction: Transaction): BottomSheetBuilder {
        this.transaction = transaction
        title = transaction.getDisplayTitle()
        return this
    }

    /** The screen that shows the transaction's result when the confirm button is pressed. */
    fun setButtonListener(view: PaymentView): BottomSheetBuilder {
        paymentView = view
        // Installs its listener only when none is set yet, so after an earlier
        // setOnButtonClickListener or the lambda constructor the PaymentView is stored but not
        // called; a later setOnButtonClickListener replaces this listener.
        if (buttonListener == null) setOnButtonClickListener(object : BottomSheetListener {
            override fun onButtonClick(bottomSheet: BottomSheetBuilder?) {
                paymentView?.showTransactionResult(transaction)
            }
        })
        return this
    }

    /** Adds the transaction's own rows: its description and its tracking number. */
    fun bindTransactionDetails(): BottomSheetBuilder {
        // Needs setTransaction first; without a transaction no rows are added. The description row
        // uses the display title as its label and is skipped when the description is empty, and
        // the tracking-number row is added only when that number is non-null.
        val data = transaction ?: return this
        if (data.persianDescription.isNotEmpty()) addRow(BottomSheetRowDataModel(title = data.getDisplayTitle(), data = data.persianDescription))
        data.internalTrackingNumber?.let {
            addRow(BottomSheetRowDataModel(title = context.getString(R.string.tracking_number), data = it))
        }
        return this
    }

    /** Whether the footer (checkbox row) shows. */
    fun setShowExtra(show: Boolean): BottomSheetBuilder {
        showExtra = show
        // Unlike setShowButton, this changes the footer's visibility on the view right away.
        if (show) showFooter() else hideFooter()
        return this
    }

    /** Whether the second button shows beside the confirm button. */
    fun setShowButton(show: Boolean): BottomSheetBuilder {
        // Only stored; it takes effect in showWithButtonSettings, not in plain show.
        showButton = show
        return this
    }

    /**
     * Also applied only by showWithButtonSettings.
     */
    fun setShowFavoriteButton(show: Boolean): BottomSheetBuilder {
        showFavoriteButton = show
        return this
    }

    /** The title in the app's bold font. */
    fun applyTextStyle(): BottomSheetBuilder {
        rootView?.findViewById<TextView>(R.id.tvTitle)?.typeface = FontProvider.getBoldFont(context)
        return this
    }

    fun setHeaderColor(@ColorRes color: Int): BottomSheetBuilder {
        // Colours the title view's background, not its text.
        rootView?.findViewById<TextView>(R.id.tvTitle)?.setBackgroundColor(getColorCompat(context, color))
        return this
    }

    /** Shows the sheet with the buttons and the favorite action as set above. */
    fun showWithButtonSettings() {
        // Visibilities are set before show, so the sheet opens already laid out with them.
        val visibility = if (showButton) View.VISIBLE else View.GONE
        rootView?.findViewById<View>(R.id.bottom_sheet_left_button)?.visibility = visibility
        rootView?.findViewById<View>(R.id.bottom_sheet_favorite_button)?.visibility =
            if (showFavoriteButton) View.VISIBLE else View.GONE
        show()
        if (!showButton) rootView?.findViewById<View>(R.id.bottom_sheet_left_button)?.visibility = View.GONE
    }

    interface BottomSheetListener {
        fun onButtonClick(bottomSheet: BottomSheetBuilder?)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, and this block comes
     * after every property, so rows and the flags exist before initViews runs.
     */
    init {
        initViews()
    }

    companion object
}
