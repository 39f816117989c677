/*
 * Runs a bill-inquiry screen for a phone number, with its views built in code. The "section"
 * intent extra picks landline ("telephone") or mobile mode. Typed text is checked and its operator
 * detected, and the inquiry button sends a request into the view model's inputs channel. The view
 * model's listFlow fills the injected adapter, and its suggestionsFlow fills the field's
 * suggestion list. onCreate must call buildLayout before it reads the extras, because every view
 * field is lateinit, and it wires the listeners last.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import android.Manifest
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillMobileInfoRequest
import app.deeplink.InquiryAdapter
import app.deeplink.Operator
import app.inquiry.InquiryRequest
import app.invite.UserPhoneNumber
import app.model.base.calculateCashbackAmount
import app.ui.ScreenView
import app.ui.createMarkUpText
import app.ui.createToolbar
import app.ui.transactionresult.ActionBottomSheetView
import app.ui.transactionresult.actionBottomSheet
import app.util.AppHelpers
import app.util.boldFont
import app.util.disable
import app.util.enable
import app.util.getColorCompat
import app.util.hide
import app.util.mediumFont
import app.util.show
import splitties.resources.str
import org.jetbrains.anko.backgroundResource
import app.view.tree.wrapContentSize
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.OperatorListRadioGroup
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import app.ui.base.BasePresenter
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.*
import splitties.views.dsl.core.*
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.padding
import ui.base.viewmodel.BaseNavigator

/**
 * Hilt-injected screen that also acts as the navigator for both the presenter and the view model.
 * Its shared state is section, selectedOperator and the number field's tag, and the callbacks
 * below read and change it.
 */
@AndroidEntryPoint
class BillPhoneActivity : Hilt_BillPhoneActivity(), BaseNavigator {
    /**
     * Scoped to this activity, so a configuration change keeps the same view model. Every inquiry,
     * reload and suggestion load goes through its inputs channel.
     */
    private val inquiryViewModel by viewModels<BatchPaymentViewModel>()

    private lateinit var mToolbar: ScreenView
    internal lateinit var etNumber: CustomEditText
    private lateinit var btnInquiry: MaterialButton
    private lateinit var rv: RecyclerView
    private lateinit var sbTransport: SwitchCompat
    private lateinit var tvTransport: TextView
    internal lateinit var rgTransport: OperatorListRadioGroup
    private lateinit var tvTitle: TextView
    private lateinit var layout: ConstraintLayout
    private lateinit var clTransport: ConstraintLayout

    @Inject
    lateinit var mAdapter: InquiryAdapter

    @Inject
    lateinit var mPresenter: BasePresenter<BaseNavigator>
    /**
     * Set by selectOperator, onCheckedChange and onNumberSelected, and read only by the mobile
     * branch of btnInquiryClick. While it is null, a mobile inquiry sends nothing.
     */
    private var selectedOperator: Operator? = null

    internal lateinit var confirmBottomSheet: ActionBottomSheetView
    /**
     * Stays null when the intent has no "section" extra. In that case the inquiry button sends no
     * request and no suggestions are collected.
     */
    private var section: String? = null
    /**
     * Still "" when buildLayout reads it, because the extras are parsed afterwards. onCreate then
     * puts the real value into the field itself.
     */
    private var phone: String = ""
    internal var request = BillMobileInfoRequest(phone = "", priceRial = "")
    private var isAwaitingResult = true

    /**
     * Registered as a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires. The contact picker and a "save" flow share this
     * launcher, so onResult tells them apart by etNumber.tag.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onResult
    )

    /**
     * Ignores any result that is not RESULT_OK. On "save" it reloads the inquiry list, and on
     * "contact" it copies the picked contact's number into the field.
     */
    private fun onResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // The tag of the number field tells which flow opened the launcher
            val tag = etNumber.tag
            if (tag == "save") {
                // The send may suspend, and it waits until the activity is resumed again after the
                // launched screen returns.
                lifecycleScope.launchWhenResumed {
                    inquiryViewModel.inputs.send(InquiryRequest.Load)
                }
            } else if (tag == "contact") {
                val user = parseContactPick(result.data)
                etNumber.setText(user?.phoneNumber.toString())
            }
        }
    }

    /**
     * After the base class handles the removal, a Load request refreshes the list without that
     * number.
     */
    override fun removeFavoriteNumber(userPhoneNumber: UserPhoneNumber, position: Int) {
        super.removeFavoriteNumber(userPhoneNumber, position)
        lifecycleScope.launchWhenResumed {
            inquiryViewModel.inputs.send(InquiryRequest.Load)
        }
    }

    /**
     * With READ_CONTACTS granted, the picker opens only if some activity resolves the pick intent;
     * otherwise an error string is shown. Without the permission it only requests it with code 200
     * and does not open the picker in this call.
     */
    private fun requestContactPermission() {
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            val contactPickerIntent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactPickerIntent.resolveActivity(packageManager)?.let {
                resultLauncher.launch(contactPickerIntent)
            } ?: showResError(R.string.error_contact_picker_not_found)
        } else
            requestPermissionsCompat(
                arrayOf(Manifest.permission.READ_CONTACTS),
                200
            )
    }

    private fun confirmDelete(
        @StringRes titleRes: Int,
        value: String,
        @StringRes valueRes: Int,
        onConfirm: () -> Unit
    ) {
        confirmBottomSheet.setTexts(
            getString(titleRes),
            getString(R.string.delete_value_message, getString(valueRes), value),
            getString(R.string.delete),
            getString(R.string.cancle)
        )
        confirmBottomSheet.setClickListeners(
            onBtnAcceptListener = {
                onConfirm.invoke()
                confirmBottomSheet.dismiss()
            },
            onBtnCancelListener = { confirmBottomSheet.dismiss() })
        confirmBottomSheet.show()
    }

    /**
     * A null argument falls back to detecting the operator from the current text. The result
     * drives the field's right-hand logo and its bottom label, so both stay in step with
     * selectedOperator.
     */
    private fun selectOperator(operator: Operator?) {
        selectedOperator = operator ?: Operator.fromPhoneNumber(etNumber.text)
        etNumber.setRightIcon(Operator.getLogoRes(selectedOperator))
        etNumber.setBottomInfo(
            selectedOperator?.persianName,
            selectedOperator?.operatorNameTextColor,
            R.font.iranyekanmobile_bold
        )
    }

    /**
     * Checks run in order. The field's own invalid flag comes first, then the format check for the
     * section, and the first failure shows an error and stops. Telephone mode sends a Phone
     * request. Mobile mode sends an Operator request only when an operator is known, and any other
     * section sends nothing.
     */
    private fun btnInquiryClick(view: View) {
        hideKeyboard()
        if (etNumber.isInvalid) {
            etNumber.setError(R.string.invalidPhoneNumber)
            return
        }
        if (section == "telephone") {
            if (!AppHelpers.isValidLandline(etNumber.text)) {
                etNumber.setError(R.string.invalidPhoneNumbering)
                return
            }
            isAwaitingResult = true
            lifecycleScope.launchWhenResumed {
                inquiryViewModel.inputs.send(InquiryRequest.Phone(etNumber.text))
            }
        } else if (section == "mobile") {
            if (!AppHelpers.isValidMobile(etNumber.text)) {
                etNumber.setError(R.string.invalidMobileNumber)
                return
            }
            isAwaitingResult = true
            selectedOperator?.let {
                lifecycleScope.launchWhenResumed {
                    inquiryViewModel.inputs.send(InquiryRequest.Operator(it, etNumber.text))
                }
            }
        }
    }

    /**
     * An empty number shows an error and returns, but the switch keeps its new checked state.
     * Checking takes the operator from the field and shows the operator chips. Unchecking hides
     * and clears them, and in mobile mode it detects the operator again from the number.
     */
    private fun onCheckedChange(button: CompoundButton, checked: Boolean) {
        if (etNumber.text.isEmpty()) {
            etNumber.setError(R.string.batchSelnoRelErrorTransportationEmptyNumber)
            return
        }

        if (checked) {
            tvTransport.text = getString(R.string.transportationToRemove)
            selectedOperator = etNumber.getOperator()
            rgTransport.show()
        } else {
            tvTransport.text = getString(R.string.transportationtext)
            rgTransport.hide()
            rgTransport.clearCheck()
            if (section == "mobile") selectOperator(null)
        }
    }

    /**
     * Assigns every lateinit view field, so it must run before any code touches them. The root is
     * right-to-left, and the list inside it is set back to left-to-right.
     */
    private fun buildLayout(): ConstraintLayout {
        return constraintLayout {
            layout = this
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setBackgroundColor(context.getColorCompat(R.color.blackWhite))
            tvTitle = textView {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
                typeface = boldFont(context)
                setTextColor(color(R.color.colorOnPrimary))
                backgroundResource = R.drawable.bg_yellow_rounded
                padding = dip(6)
                gravity = Gravity.CENTER_VERTICAL
            }
            mToolbar = context.createToolbar(R.string.batchSelnoRel)
            etNumber = CustomEditText(context).apply {
                setTitle(str(R.string.bill_phone_number))
                setImeOption(EditorInfo.IME_ACTION_DONE)
                setInputType(InputType.TYPE_CLASS_NUMBER)
                setText(phone)
                isFocusable = true
                isFocusableInTouchMode = true
                setLeftIcon(R.drawable.ic_contact_icon)
            }

            // Starts disabled. It is enabled by the first text change, or by onCreate when a
            // mobile number arrives as an extra.
            sbTransport = view(::SwitchCompat, theme = R.style.SwitchTheme) {
                disable()
            }
            tvTransport = textView {
                typeface = mediumFont(this@BillPhoneActivity)
                setTextColor(color(R.color.colorSecondaryVariant))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text = str(R.string.transportationtext)
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_filled_24, 0)
                compoundDrawablePadding = dip(8)
            }
            rgTransport = OperatorListRadioGroup(this@BillPhoneActivity).apply {
                setChipGroupData()
                hide()
            }

            // Used as both the corner radius and the button height, which gives the button fully
            // rounded ends.
            val buttonRadius = this@BillPhoneActivity.resources
                .getDimension(R.dimen.material_action_button_height).toInt()
            btnInquiry = MaterialComponentsStyles(this@BillPhoneActivity).button.unelevated {
                id = View.NO_ID
                includeFontPadding = false
                setTextColor(color(R.color.colorOnPrimaryVariant))
                typeface = ResourcesCompat.getFont(context, R.font.iranyekanmobile_medium)
                textSize = 14f
                setText(R.string.pay)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.rippleColor)
                cornerRadius = buttonRadius
                setHeight(context.resources.getDimension(R.dimen.material_action_button_height).toInt())
                // The tint follows the enabled state: primary colour when enabled, colorDisabled
                // when not. The button starts disabled and is enabled once the field holds 11
                // characters.
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.colorPrimary),
                        ContextCompat.getColor(context, R.color.colorDisabled)
                    )
                )
            }.also { it.disable() }

            RecyclerView(this@BillPhoneActivity).apply {
                layoutDirection = View.LAYOUT_DIRECTION_LTR
                rv = this
                layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false).apply {
                    reverseLayout = false
                }
                // the injected adapter shows the inquired bills (listFlow)
                mAdapter.setRecyclerView(this)
                adapter = mAdapter
            }

            add(mToolbar.root, lParams(matchParent, wrapContent) {
                topOfParent()
            })
            val content = verticalLayout {
                add(tvTitle, lParams(matchParent, dip(40)) {
                    topMargin = dip(16)
                    horizontalMargin = dip(16)
                })
                add(etNumber, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(24)
                })
                clTransport = add(constraintLayout {
                    add(tvTransport, lParams(wrapContent, wrapContent) {
                        startOfParent()
                        topToTopOf(sbTransport)
                        bottomToBottomOf(sbTransport)
                    })
                    add(sbTransport, lParams(wrapContent, wrapContent) {
                        endOfParent()
                        topOfParent()
                    })
                    add(rgTransport, lParams(matchParent, wrapContent) {
                        topToBottomOf(sbTransport, dip(16))
                    })
                }, lParams(matchParent, wrapContent) {
                    topMargin = dip(22)
                    horizontalMargin = dip(16)
                })
                add(rv, lParams(matchParent, wrapContent) {
                    topMargin = dip(32)
                })
            }
            // The scroll area stretches from below the toolbar to 54dp above the inquiry button.
            // The button is 52dp tall and sits 20dp above the bottom, so the content never runs
            // under it.
            add(ScrollView(this@BillPhoneActivity).apply {
                add(content, lParams(matchParent, matchParent))
            }, lParams(matchParent, matchConstraints) {
                topToBottomOf(mToolbar.root)
                bottomToTopOf(btnInquiry, dip(54))
            })
            add(btnInquiry, lParams(matchParent, dip(52)) {
                bottomOfParent(dip(20))
                horizontalMargin = dip(16)
            })
        }
    }

    /**
     * Called at the end of onCreate, so the setText from the phone extra happens before the text
     * listener exists. That is why onCreate enables the button and switch itself.
     */
    private fun setUpListeners() {
        isAwaitingResult = false
        etNumber.setMListener(object : CustomEditText.PhoneInputListener {
            override fun onInputClick(view: View) {
                // Suggestions appear only while the number is shorter than 11 characters,
                // including when the field is empty.
                if (etNumber.text == "" || etNumber.text.length < 11) {
                    etNumber.showSuggestions()
                }
            }

            override fun onContactClick(view: View) {
                etNumber.tag = "contact"
                requestContactPermission()
            }

            // Choosing a saved number clears and hides the result list, because the old results
            // belong to the previous number. The chip selection is posted so that it runs on a
            // later turn of the view's message queue.
            override fun onNumberSelected(userPhoneNumber: UserPhoneNumber?) {
                hideKeyboard()
                etNumber.hideSuggestions()
                mAdapter.updateItems(emptyList())
                rv.hide()
                userPhoneNumber?.let {
                    selectedOperator = Operator.fromPhoneNumber(it.phoneNumber)
                    rgTransport.post {
                        rgTransport.setSelectedOperator(selectedOperator)
                    }
                }
            }
        })

        etNumber.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            // Resets the transport controls if the switch was on. Setting isChecked here also runs
            // onCheckedChange, because that listener is registered further down.
            override fun onTextCleared() {
                if (sbTransport.isChecked) {
                    sbTransport.isChecked = false
                    tvTransport.text = getString(R.string.transportationtext)
                    rgTransport.clearCheck()
                    rgTransport.visibility = View.GONE
                }
            }

            // Any edit enables the switch. A full 11-character number, such as one of the form
            // 09xxxxxxxxx, selects its operator chip and enables the button. A shorter or longer
            // text disables the button and undoes the transport selection.
            override fun onTextChanged(text: String?) {
                sbTransport.enable()
                if (text != null && text.length == 11) {
                    val operator = Operator.fromPhoneNumber(text)
                    rgTransport.setSelectedOperator(operator)
                    btnInquiry.enable()
                    if (section == "mobile") selectOperator(null)
                } else {
                    btnInquiry.disable()
                    if (sbTransport.isChecked) {
                        sbTransport.isChecked = false
                        tvTransport.text = getString(R.string.transportationtext)
                        rgTransport.clearCheck()
                        rgTransport.visibility = View.GONE
                    }
                }
            }
        })
        btnInquiry.setOnClickListener(::btnInquiryClick)
        etNumber.requestFocus()
        // Tapping an operator chip routes through selectOperator, so the logo and label follow the
        // manual choice.
        rgTransport.mCheckedChangeListener = (object : OperatorListRadioGroup.OnOperatorSelectedListener {
            override fun onOperatorSelected(operator: Operator?) {
                selectOperator(operator)
            }
        })
        sbTransport.setOnCheckedChangeListener(::onCheckedChange)

        // collectLatest drops the handling of an older emission when a newer one arrives, and
        // launchWhenResumed pauses collection while the screen is not resumed. A result replaces
        // the adapter items, and an error goes to errorHandler.
        lifecycleScope.launchWhenResumed {
            inquiryViewModel.listFlow.collectLatest { errorable ->
                errorable.result?.let {
                    mAdapter.updateItems(it)
                }
                errorable.error?.let {
                    errorHandler.proceed(it)
                }
            }
        }

        // Suggestions are collected only for a known section. Each one goes through
        // addSeparatorWithPersianNumber(3) before it reaches the field.
        if (section == "telephone") {
            lifecycleScope.launchWhenResumed {
                inquiryViewModel.suggestionsFlow.collectLatest { errorable ->
                    errorable.result?.let {
                        val suggestions = it.map { text ->
                            text.toString().addSeparatorWithPersianNumber(3)
                        }
                        etNumber.addSuggestions(suggestions)
                    }
                    errorable.error?.let { error ->
                        errorHandler.proceed(error)
                    }
                }
            }
        } else if (section == "mobile") {
            lifecycleScope.launchWhenResumed {
                inquiryViewModel.suggestionsFlow.collectLatest { errorable ->
                    errorable.result?.let {
                        val suggestions = it.map { text ->
                            text.toString().addSeparatorWithPersianNumber(3)
                        }
                        etNumber.addSuggestions(suggestions)
                    }
                    errorable.error?.let { error ->
                        errorHandler.proceed(error)
                    }
                }
            }
        }
    }

    /**
     * The order matters here. The presenter and navigator are attached first, then the layout is
     * built so the views exist. After that the extras adjust those views, the initial load is
     * queued, the markup control is added and the listeners are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPresenter.attachView(this)
        setPresenter(mPresenter)
        inquiryViewModel.attachNavigator(this)

        setContentView(buildLayout())

        // A section value other than the two handled leaves the layout's default texts, with the
        // transport row visible.
        intent?.let {
            if (it.hasExtra("section")) {
                section = intent.getStringExtra("section")
                when (section) {
                    "telephone" -> {
                        clTransport.hide()
                        etNumber.setTitle(getString(R.string.telephone_number))
                        mToolbar.setTitle(getString(R.string.bill_inquiry_title, getString(R.string.telephone)))
                        tvTitle.text = getString(R.string.batchSelnoRelTelephoneDescription)
                    }

                    "mobile" -> {
                        clTransport.show()
                        etNumber.setTitle(getString(R.string.permanent_phone_number))
                        mToolbar.setTitle(getString(R.string.bill_inquiry_title, getString(R.string.phone)))
                        tvTitle.text = getString(R.string.batchSelnoRelMobileDescription)
                    }
                }
            }
            // A non-empty phone extra fills the field and enables the button directly, because no
            // text listener exists yet. In mobile mode it also detects the operator and enables
            // the switch.
            if (it.hasExtra("phone")) {
                phone = it.getStringExtra("phone") ?: ""
                if (phone.isNotEmpty()) {
                    etNumber.setText(phone)
                    btnInquiry.enable()
                }
                if (section == "mobile") {
                    selectOperator(null)
                    sbTransport.enable()
                }
            }
        }

        // Once resumed, suggestions are switched on and the first Load request fills the list.
        lifecycleScope.launchWhenResumed {
            etNumber.setSuggestionsEnabled(true)
            inquiryViewModel.inputs.send(InquiryRequest.Load)
        }
        confirmBottomSheet = actionBottomSheet()
        // When the presenter supplies card-selector data, a markup control is built. Its cashback
        // comes from the bill and the referral percentage, which defaults to 0f. A missing bill or
        // a null calculation gives 0L, and a missing base amount gives 0. The control is attached
        // only when a bill exists, 16dp above the button and 16dp from the end.
        val profitPercentages = mPresenter.getCardSelector()
        if (profitPercentages != null) {
            val profitControl = createMarkUpText(
                onMarkUpClickListener = { markup ->
                    mPresenter.openMarkupPage(markup)
                }
            )
            profitControl.setMarkUpKey(profitPercentages.getBill()?.getMarkupKey())
            val bill = profitPercentages.getBill()
            val cashBackAmount = if (bill != null) {
                val cashbackPercentage = profitPercentages.getProfitPercentages()?.getReferral() ?: 0f
                val cashback = bill.calculateCashbackAmount(cashbackPercentage)
                cashback?.toLong() ?: 0L
            } else 0L
            val amount = profitPercentages.getBill()?.getProfit()?.getBaseRial() ?: 0
            val isCountBased = profitPercentages.getBill()?.getProfit()?.isCountBased() ?: false
            profitControl.setProfit(cashBackAmount, true, isCountBased, amount)
            if (profitPercentages.getBill() != null) {
                layout.addView(profitControl.root, ConstraintLayout.LayoutParams(
                    wrapContentSize, wrapContentSize
                ).apply {
                    bottomToTopOf(btnInquiry, dip(16))
                    endOfParent(dip(16))
                })
            }
        }
        setUpListeners()
    }

    /**
     * Hides any progress the presenter is still showing before the activity is torn down.
     */
    override fun onDestroy() {
        mPresenter.hideProgress()
        super.onDestroy()
    }

    companion object
}
