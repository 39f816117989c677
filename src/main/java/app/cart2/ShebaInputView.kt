/*
 * Builds, in code, a scrolling form where the user picks one of their IBAN accounts and types an
 * amount, and exposes it through CreditPaymentView. The init block creates the form's views, wires
 * two text watchers that together decide whether the submit button is enabled, and stacks the
 * views in a vertical layout inside the ScrollView root. Accounts are chosen in an AlertDialog
 * whose list lives in binding's RecyclerView. showPaymentChoices must run before showSelectedItems
 * because it creates the adapter, and showAmount must run before a submit click because it sets
 * income. A tap on a row stores selectedSheba and writes its IBAN into the field, and the submit
 * click compares the typed amount with income before passing the account and amount to the
 * listener.
 */
package app.cart2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import app.invite.IbanAccount
import app.uimodel.ListItemModel
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.widget.CustomEditText
import app.databinding.RecyclerBinding
import app.deeplink.DeepLinkStrings
import app.deeplink.ClickListener
import app.deeplink.RecyclerTouchListener
import org.jetbrains.anko.scrollView
import app.ui.prices.ItemListAdapter
import app.util.AppHelpers
import app.util.getBoldFont
import app.util.getColorCompat
import app.util.getMediumFont
import app.util.getRegularFont
import app.util.getStringRes
import app.util.hide
import app.util.show
import app.util.toArrayList
import splitties.resources.color
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import app.ui.dpToPx

class ShebaInputView(private val context: Context) : CreditPaymentView {
    override val root: ScrollView
    override val ctx: Context get() = context

    private val titleView: TextView
    private val amountView: TextView
    /**
     * Hidden in init; only setCreditEnough(false) makes it visible.
     */
    private val creditWarningView: TextView

    /**
     * In this class its text is set only by setText in the row tap handler, and that call also
     * fires the IBAN text watcher.
     */
    private val shebaEdit: CustomEditText
    private val amountEdit: CustomEditText
    private val submitButton: MaterialButton
    /**
     * Inflated once and reused as the dialog's content by createDialog; its recyclerView holds the
     * account rows that showPaymentChoices and showSelectedItems fill.
     */
    private val binding = RecyclerBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    /**
     * Created by showPaymentChoices; showSelectedItems reads it, so calling that first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ItemListAdapter
    /**
     * Set only when a real account row is tapped; until then it is null and a submit click passes
     * nothing to the listener.
     */
    private var selectedSheba: IbanAccount? = null
    /** The accounts that the picker's rows show, in their order. */
    private var accounts: List<IbanAccount> = emptyList()
    /**
     * The available amount exactly as passed to showAmount; the submit click parses it and
     * compares the typed amount with it.
     */
    private lateinit var income: String

    init {
        titleView = textView {
            text = getStringRes(R.string.select_to_pay)
            setTypeface(getBoldFont(ctx))
            setTextColor(color(R.color.primaryTextColor))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(ctx, R.drawable.ic_info_outline),
                null
            )
            compoundDrawablePadding = dpToPx(8)
        }
        amountView = textView {
            setTypeface(getBoldFont(ctx))
            setTextColor(color(R.color.colorPrimary))
        }
        creditWarningView = textView {
            hide()
            setTypeface(getMediumFont(ctx))
            setTextColor(color(R.color.red))
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        shebaEdit = CustomEditText(ctx).apply {
            setTitle(getStringRes(R.string.deposit))
            setHint(getStringRes(R.string.sheba_number))
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            // TYPE_NULL keeps the keyboard from editing the IBAN, while focus in touch mode is
            // still allowed so that a tap gains focus and opens the picker.
            inputType = InputType.TYPE_NULL
            setLeftIcon(R.drawable.ic_sheba_form)
            setLeftIconColorTint(R.color.primaryTextColor)
            isFocusableInTouchMode = true
        }
        amountEdit = CustomEditText(ctx).apply {
            setTitle(getStringRes(R.string.amount))
            setHint(getStringRes(R.string.enter_amount))
            inputType = InputType.TYPE_CLASS_NUMBER
            // Nine digits at most keeps the value at or below 999,999,999, inside Int range for
            // the toInt() in the amount watcher.
            setMaxLength(9)
            isFocusableInTouchMode = true
            setPriceInputFormat()
        }
        submitButton = MaterialComponentsStyles(ctx).button.unelevated {
            includeFontPadding = false
            setTextColor(color(R.color.btnDefaultText))

            typeface = ResourcesCompat.getFont(context, R.font.kara_medium)
            textSize = 14f
            setText(R.string.continue_scanner)

            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.white)

            cornerRadius = context.resources.getDimension(R.dimen.button_height).toInt()
            height = context.resources.getDimension(R.dimen.button_height).toInt()
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )

            val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.colorPrimary),
                ContextCompat.getColor(context, R.color.colorPrimary10)
            )

            backgroundTintList = ColorStateList(states, colors)
            // Starts disabled; only the two text watchers below turn it on.
            isEnabled = false
            backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.button_background)
        }
        shebaEdit.setHintTextColor(R.color.primaryTextColor, R.color.lightGrey)
        amountEdit.setHintTextColor(R.color.primaryTextColor, R.color.lightGrey)
        // Empty text counts as "0". The button turns on only for an amount above 9999 while the
        // IBAN field has text: "10000" with an IBAN enables it, while "9999" or an empty field
        // disables it.
        amountEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val amount =
                    if (amountEdit.text.isEmpty()) "0" else amountEdit.text
                submitButton.isEnabled =
                    if (amount.trim().toInt() > 9999) {
                        shebaEdit.text.isNotEmpty()
                    } else false
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Rechecks when the IBAN changes: the button is enabled only for an IBAN of exactly 26
        // characters together with an amount of at least five characters, e.g. a 26-character IBAN
        // with "12000" enables it, but with "9000" it does not.
        shebaEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // a complete sheba number is 26 characters long
                submitButton.isEnabled = if (editable?.length!! == 26) {
                    amountEdit.text.length > 4
                } else false
            }


            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The six views are stacked top to bottom in the order they are added; the scroll bar is
        // hidden but the content still scrolls.
        root = ctx.scrollView {
            isVerticalScrollBarEnabled = false
            addView(
                verticalLayout {
                    addView(
                        titleView,
                        LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                            gravity = Gravity.TOP or Gravity.END
                            topMargin = dpToPx(16)
                            marginEnd = dpToPx(16)
                        }
                    )

                    addView(
                        amountView,
                        LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                            gravity = Gravity.CENTER
                            topMargin = dpToPx(32)
                            marginStart = dpToPx(16)
                            marginEnd = dpToPx(16)
                        }
                    )

                    addView(
                        creditWarningView,
                        LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                            gravity = Gravity.CENTER
                            topMargin = dpToPx(4)
                            marginStart = dpToPx(16)
                            marginEnd = dpToPx(16)
                        }
                    )
                    addView(
                        shebaEdit,
                        LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                            gravity = Gravity.CENTER
                            rightMargin = dpToPx(16)
                            leftMargin = dpToPx(16)
                            topMargin = dpToPx(52)
                        }
                    )

                    addView(
                        amountEdit,
                        LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                            gravity = Gravity.CENTER
                            rightMargin = dpToPx(16)
                            leftMargin = dpToPx(16)
                            topMargin = dpToPx(32)
                        }
                    )

                    addView(
                        submitButton,
                        LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                            gravity = Gravity.CENTER
                            rightMargin = dpToPx(16)
                            leftMargin = dpToPx(16)
                            topMargin = dpToPx(32)
                        }
                    )
                },
                FrameLayout.LayoutParams(matchParent, wrapContent).apply {
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                }
            )
        }
    }

    /**
     * The listener runs on the amount field's editor action, and the IME option is set to Done, so
     * finishing amount entry from the keyboard calls it.
     */
    override fun setOnCreditCheckListener(listener: () -> Unit) {
        amountEdit.setEditorActionListener {
            listener()
        }
        amountEdit.setImeOption(EditorInfo.IME_ACTION_DONE)
    }

    override fun showPaymentChoices(
        list: ArrayList<IbanAccount>,
        onShebaClicked: () -> Unit,
        onAddShebaClicked: () -> Unit,
    ) {
        // A fresh adapter replaces any earlier one, so this method must run before
        // showSelectedItems.
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = ItemListAdapter(arrayListOf(), context)
        binding.recyclerView.adapter = adapter
        // Rows keep list's order, so row n stands for list[n] when the tap handler looks positions
        // up.
        val shebaAccountAdapterItems = list.mapTo(ArrayList()) {
            ListItemModel(
                mTitle = "${it.getBankName()} - ${it.fullName}",
                mSubTitle = it.iban,
                mRightIconRes = DebitCard.getLogoByBankName(it.bank),
                mSubTitleFontRes = R.font.kara_regular,
                mSubTitleColor = context.getColorCompat(R.color.secondaryTextColor),
                isSingleLineTitle = false,
                isSingleLineSubTitle = true,
                mTextItemType = 1,
                itemRecyclerViewType = 1
            )
        }
        // Always appended last: onClick treats position itemCount - 1 as this add row.
        shebaAccountAdapterItems.add(
            ListItemModel(
                mIconColorRes = R.color.colorPrimary,
                mRightIconRes = R.drawable.ic_add,
                mTitle = context.getString(R.string.add_new_sheba_number),
                mTitleColor = context.getColorCompat(R.color.colorPrimary),
                mTitleFont = R.font.kara_medium,
                mSubTitleColor = context.getColorCompat(R.color.secondaryTextColor),
                isSingleLineTitle = false,
                isSingleLineSubTitle = true,
                mTextItemType = 1,
                itemRecyclerViewType = 2
            )
        )
        adapter.setItems(shebaAccountAdapterItems)
        setupShebaDialog(onAddShebaClicked, onShebaClicked, list)
    }

    override fun showAmount(amount: String, colorRes: Int) {
        // Stored as given; the submit click parses it again with toLong().
        income = amount
        // amount must parse as a Long or this throws. For example, "1500000" is shown through
        // formatNumber in bold at 32sp, followed by the rial label in regular type at 14sp, both
        // in colorRes.
        amountView.text = AppHelpers.buildJoinedSpannable(
            AppHelpers.formatNumber(amount.toLong()),
            endString = "  ${DeepLinkStrings.getString(R.string.rial)}",
            startColor = context.getColorCompat(colorRes),
            endColor = context.getColorCompat(colorRes),
            startFont = getBoldFont(ctx),
            endFont = getRegularFont(ctx),
            startSize = 32f,
            endSize = 14f
        )
    }

    override fun showSelectedItems(list: ArrayList<IbanAccount>) {
        // Replaced together with the rows, so that row position n still names accounts[n].
        accounts = list
        adapter.setItems(list.map {
            ListItemModel(
                mTitle = "${it.getBankName()} - ${it.fullName}",
                mSubTitle = it.iban,
                mRightIconRes = DebitCard.getLogoByBankName(it.bank),
                mSubTitleFontRes = R.font.kara_regular,
                mSubTitleColor = context.getColorCompat(R.color.secondaryTextColor),
                isSingleLineTitle = false,
                isSingleLineSubTitle = true,
                mTextItemType = 1,
                itemRecyclerViewType = 1
            )
        }.toArrayList())
        // Re-appends the add row after setItems so that it stays last, as onClick expects.
        adapter.addItem(
            ListItemModel(
                mIconColorRes = R.color.colorPrimary,
                mRightIconRes = R.drawable.ic_add,
                mTitle = context.getString(R.string.add_new_sheba_number),
                mTitleColor = context.getColorCompat(R.color.colorPrimary),
                mTitleFont = R.font.kara_medium,
                mSubTitleColor = context.getColorCompat(R.color.secondaryTextColor),
                isSingleLineTitle = false,
                isSingleLineSubTitle = true,
                mTextItemType = 1,
                itemRecyclerViewType = 2
            )
        )
    }

    override fun setCreditEnough(hasEnoughCredit: Boolean) {
        // Only a false value changes anything: it reveals the warning that init hid, while true
        // leaves the warning as it is.
        if (!hasEnoughCredit) {
            creditWarningView.show()
            creditWarningView.text = ctx.getString(R.string.not_enough_credit)
        }
    }

    fun setupShebaDialog(
        onAddShebaClicked: () -> Unit,
        onShebaClicked: () -> Unit,
        list: ArrayList<IbanAccount>,
    ) {
        accounts = list
        // One dialog per call, shared by the row tap handler and the focus listener below; being
        // cancelable, a back press can dismiss it without any choice.
        val dialog = createDialog()
        dialog.setCancelable(true)
        binding.recyclerView.addOnItemTouchListener(
            RecyclerTouchListener(
                context, binding.recyclerView,
                object : ClickListener {
                    override fun onClick(view: View, position: Int) {
                        // The last row is the add row that showPaymentChoices and
                        // showSelectedItems append after the accounts.
                        if (position == adapter.itemCount - 1) {
                            dialog.dismiss()
                            onAddShebaClicked()
                        } else {
                            // Positions are looked up in the accounts that the rows show now
                            // (showSelectedItems replaces them with the server's list).
                            accounts.getOrNull(position)?.let {
                                selectedSheba = it
                                dialog.dismiss()
                                // setText fires the IBAN watcher, which enables submit if this
                                // IBAN is 26 characters long and the amount has five or more
                                // characters.
                                shebaEdit.setText(it.iban)
                                shebaEdit.setBottomInfo(
                                    "${it.getBankName()} - ${it.fullName}", R.color.primaryTextColor
                                )
                            }
                        }
                    }

                    override fun onLongClick(view: View, position: Int) {}
                })
        )
        // Gaining focus runs onShebaClicked and shows the dialog (the field reports only a gained
        // focus). The field has TYPE_NULL input, so focus is the only way to choose an account.
        shebaEdit.setOnFocusChangeListener {
            onShebaClicked()
            dialog.show()
        }
    }

    fun createDialog(): AlertDialog {
        val builder = AlertDialog.Builder(context)
        // binding.root becomes the dialog's content, so the list filled earlier is what the dialog
        // shows.
        builder.setView(binding.root)
        return builder.create().apply {
            // The window's default background is replaced by a transparent one, so only the
            // layout's own drawing shows around the list.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun setOnItemSelectedListener(listener: (IbanAccount, String) -> Unit) {
        // Example: with income "500000" and a typed "200000", the check passes, the chosen account
        // and "200000" go to the listener, and the field is cleared; a typed "600000" shows the
        // invalid_object error instead.
        submitButton.setOnClickListener {
            // Both sides go through toLong(), so a non-numeric or out-of-range value throws here;
            // the submit button is only enabled once an amount is typed, and setMaxLength(9) keeps
            // that field within Int range, but income comes from showAmount and is not bounded the
            // same way. This click listener reads income, so showAmount must have run first or the
            // lateinit access throws.
            if (income.trim().toLong() >= amountEdit.text.trim().toLong()) {
                // With no account chosen yet, nothing is passed on, but the amount below is still
                // cleared.
                selectedSheba?.let {
                    listener(it, amountEdit.text)
                }
                // Clearing the field fires the amount watcher, which then sees "0" and disables
                // submit again.
                amountEdit.clearText()
            } else {
                amountEdit.setError(R.string.invalid_object)
            }
        }
    }
}
