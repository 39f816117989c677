/*
 * Shows a form for adding or editing a saved bill. It reads intent extras in onCreate, builds its
 * whole layout in code with the Splitties DSL, then prefills and wires the fields in setUp. The
 * fields are checked as the user types and again on submit, and a valid form is sent as a
 * PaymentRequest through the view model's request channel. billType, billSubType and
 * isGasSubscription are shared by the type sheet, the text listeners, updateTitles and the submit
 * handler. observeResult closes the screen with RESULT_OK 1.5 seconds after either view model flow
 * emits true, and buildContentView must run before setUp because setUp touches the lateinit views
 * it creates.
 */
package ir.mimelin.android.ui.vitrin.bill.add_bill.view

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.deeplink.BillType
import app.deeplink.fromId
import app.deeplink.iconOf
import app.deeplink.labelOf
import app.deeplink.Operator
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.ui.transactionresult.actionBottomSheet
import app.ui.transactionresult.ActionSheet
import app.ui.transactionresult.ActionBottomSheetView
import app.debitcard.DebitCardRequest
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToggleView
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import ui.base.viewmodel.BaseNavigator
import app.payment.model.InformationListResponse
import app.payment.model.PaymentRequest
import presenter.AddBillPresenter
import app.uimodel.MenuBottomSheetModel
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraint
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import app.ui.ScreenView
import app.ui.createToolbar
import app.util.AppHelpers
import app.util.disable
import app.util.dpToPx
import app.util.enable
import app.util.getStringRes
import app.util.hide
import app.util.setButtonLoading
import app.util.show

/**
 * Hilt injects mPresenter. The activity is itself the BaseNavigator given to both the presenter
 * and the view model, and its goBack and refresh callbacks drive the submit button's loading
 * state.
 */
@AndroidEntryPoint
class AddBillActivity : Hilt_AddBillActivity(), BaseNavigator {
    /**
     * Attached in onCreate and detached in onDestroy, so it holds this activity only while the
     * activity exists.
     */
    @Inject lateinit var mPresenter: AddBillPresenter<BaseNavigator>

    private lateinit var mScrollView: ScrollView
    private lateinit var llContainer: LinearLayout
    /**
     * Holds the identifier, whose meaning follows billType: a phone number for mobile and
     * landline, a subscription number or bill id for gas, and a bill id otherwise.
     */
    private lateinit var etBillId: CustomEditText
    private lateinit var etInputBillTitle: CustomEditText
    /**
     * Display-only field for the chosen type: input is disabled, and taps are caught by
     * flInputBillType, which lies over it.
     */
    private lateinit var inputBillType: CustomEditText
    /**
     * Empty, padded overlay stacked above inputBillType in the same FrameLayout; its click
     * listener opens the bill type sheet.
     */
    private lateinit var flInputBillType: FrameLayout
    private lateinit var btnSubmit: MaterialButton
    private lateinit var mToolbar: ScreenView
    private lateinit var confirmBottomSheet: ActionBottomSheetView
    /**
     * Switches etBillId between subscription number and bill id for gas bills. It sits inside
     * flToggleView, which updateTitles shows only for gas types.
     */
    private lateinit var toggleView: CustomToggleView
    private lateinit var flToggleView: FrameLayout

    /**
     * A BillType value. It is set from the "type" extra, may be overwritten by the gas,
     * electricity or water extras in setUp and by the type sheet, and it is read by validation,
     * updateTitles and the request builder.
     */
    private var billType: String? = null
    private var initialBillId: String? = null
    private var barcode: String? = null
    /**
     * The operator value for mobile bills, written by the bill id text listener and by submit, and
     * sent as the bill's type.
     */
    private var billSubType: String? = null
    private var initialTitle: String? = null
    /**
     * "edit" or "save" from the intent; it picks the toolbar's action icon and the toolbar and
     * button texts.
     */
    private var status: String? = null
    /**
     * The "id" extra: the target of the delete request and the id placed in the PaymentRequest; it
     * can be null.
     */
    private var recordId: String? = null
    /**
     * Chooses how a gas number is sent: true sends it as a subscription code, false as a bill id.
     * The toggle flips it.
     */
    private var isGasSubscription: Boolean = true

    /**
     * Outgoing requests go through observeRequests(); observeEnabled() and observeBusy() are the
     * flows that end the screen.
     */
    private val viewModel: MyInformationViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the layout because the edit toolbar's trash action shows this sheet;
        // setUp attaches its buttons later.
        confirmBottomSheet = actionBottomSheet()
        setAppLanguage("fa")

        mPresenter.attachView(this)

        // When "type" is the gas-subscription type, the gas toggle starts on subscription number,
        // and when it is the gas-id type it starts on bill id. Any other type leaves
        // isGasSubscription at its default of true. A "gasBillId" extra also starts it on bill id.
        val type = intent.getStringExtra("type")
        // Only the raw value is kept here; setUp may replace it when a gas, electricity or water
        // extra is present.
        billType = type
        if (type != null) {
            when (type) {
                BillUtilityActivity.BillType.BILL_GAS_SUBSCRIPTION.type -> isGasSubscription = true
                BillUtilityActivity.BillType.BILL_GAS_ID.type -> isGasSubscription = false
            }
        }
        // Takes precedence over "type": a gas-subscription type together with a "gasBillId" extra
        // still starts on bill id. A "gasSubscriptionCode" extra does not set this flag.
        if (intent.hasExtra("gasBillId")) isGasSubscription = false

        initialBillId = intent.getStringExtra("billId")
        barcode = intent.getStringExtra("barcode")
        initialTitle = intent.getStringExtra("billTitle")
        status = intent.getStringExtra("status")
        recordId = intent.getStringExtra("id")

        // setUp reads the lateinit views, so the views must exist first; reversing these two calls
        // would throw UninitializedPropertyAccessException.
        setContentView(buildContentView())
        setUp()
    }

    private fun buildContentView(): View {
        // "edit" gets a trash action that fills the confirmation sheet and shows it. The delete
        // message reads etInputBillTitle's text at tap time, so it names the current title. "save"
        // and null get the plain add title.
        when (status) {
            "edit" -> {
                mToolbar = createToolbar(R.string.edit_bill,
                    actionIconRes = R.drawable.ic_trash,
                    actionIconClickListener = {
                        confirmBottomSheet.setTexts(
                            title = getString(R.string.delete_phone_number_title),
                            description = getString(R.string.delete_message,
                                "قبض", etInputBillTitle.text),
                            titleBtnAccept = getString(R.string.delete),
                            titleBtnCancel = getString(R.string.cancle)
                        )
                        confirmBottomSheet.show()
                    })
            }
            "save" -> {
                mToolbar = createToolbar(R.string.add_bill)
            }
            null -> {
                mToolbar = createToolbar(R.string.add_bill)
            }
        }

        // The same dimension sets both the corner radius and the button height below.
        val buttonCornerRadius = resources.getDimension(R.dimen.button_height).toInt()

        btnSubmit = MaterialComponentsStyles(this).button.unelevated {
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(color(R.color.white))
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_bold)
            textSize = 14f
            setText(R.string.save)
            insetBottom = 0
            insetTop = 0
            this.setRippleColorResource(R.color.colorButton)
            cornerRadius = buttonCornerRadius
            height = context.resources.getDimension(R.dimen.button_height).toInt()
            // Enabled states take colorPrimary and disabled states take grey; the first matching
            // state set wins.
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)), intArrayOf(
                    ContextCompat.getColor(context, R.color.colorPrimary),
                    ContextCompat.getColor(context, R.color.grey)
                ))

            // Starts disabled; the text listeners enable it once the bill id and the title pass
            // their checks.
            disable()
        }

        return constraintLayout {

            addView(mToolbar.root, lParams(matchParent, wrapContent) {
                topOfParent()
                endOfParent()
                startOfParent()
            })

            // Holds the form. It is constrained below the toolbar, and the submit button is placed
            // separately at the bottom.
            mScrollView = ScrollView(this@AddBillActivity).apply {

                llContainer = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL

                    inputBillType = CustomEditText(context).apply {

                        setTitle(getStringRes(R.string.select_bill_type))

                        inputType = InputType.TYPE_NULL
                        setLeftIcon(R.drawable.ic_finger)

                        // CustomEditText has no gravity of its own, so this centers the container
                        gravity = Gravity.CENTER

                        disableInput()
                    }

                    // Children of a FrameLayout are drawn in order, so flInputBillType lies on top
                    // of inputBillType and gets the touches. Its 32dp top and bottom padding gives
                    // the empty overlay its height.
                    addView(FrameLayout(context).apply {
                        addView(inputBillType, FrameLayout.LayoutParams(matchParent, wrapContent))

                        flInputBillType = FrameLayout(context).apply {
                            setPadding(0, dpToPx(32), 0, dpToPx(32))
                        }
                        addView(flInputBillType, FrameLayout.LayoutParams(matchParent, wrapContent))

                    }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        topMargin = dpToPx(28)
                        rightMargin = dpToPx(16)
                        leftMargin = dpToPx(16)
                    })

                    // Passed two colors and the starting side taken from isGasSubscription.
                    toggleView = CustomToggleView(context,
                        R.color.blue_dark, R.color.colorAccent, isGasSubscription).apply {
                        setRightTitle(getStringRes(R.string.subscription_number))
                        setLeftTitle(getStringRes(R.string.bill_id))
                        setImageDrawableBackground()
                        // This receives isGasSubscription as it stands before setUp() runs, as set
                        // in onCreate from "type" and the "gasBillId" extra.
                        toggleView()
                    }

                    // Hidden until updateTitles shows it for a gas type. Forcing LTR keeps the
                    // toggle's left and right titles on fixed sides, whatever the direction of the
                    // rest of the screen.
                    flToggleView = FrameLayout(context).apply {
                        hide()
                        layoutDirection = View.LAYOUT_DIRECTION_LTR
                        // FrameLayout has no gravity of its own, so this applies to the container
                        gravity = Gravity.CENTER_HORIZONTAL

                        addView(toggleView)
                    }

                    // No weight and no bottom margin; 24dp on the sides and top.
                    addView(flToggleView, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        gravity = Gravity.CENTER
                        weight = 0f
                        setMargins(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(0))
                    })

                    // Numeric keyboard, at most 15 characters.
                    etBillId = CustomEditText(context).apply {
                        maxLength = 15
                        imeOption = EditorInfo.IME_ACTION_NEXT
                        inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    addView(etBillId, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        topMargin = dpToPx(28)
                        rightMargin = dpToPx(16)
                        leftMargin = dpToPx(16)
                    })

                    etInputBillTitle = CustomEditText(context).apply {
                        setTitle(getStringRes(R.string.bill_title))
                        imeOption = EditorInfo.IME_ACTION_DONE
                        inputType = InputType.TYPE_CLASS_TEXT
                    }
                    addView(etInputBillTitle, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        topMargin = dpToPx(28)
                        rightMargin = dpToPx(16)
                        leftMargin = dpToPx(16)
                    })
                }

                addView(llContainer, ViewGroup.LayoutParams(matchParent, matchParent))
            }

            // matchConstraint width spans the space between the start and end constraints.
            addView(mScrollView, lParams(matchConstraint, wrapContent) {
                topToBottomOf(mToolbar.root)
                endOfParent()
                startOfParent()
            })

            // Pinned 20dp above the bottom edge and 16dp from each side.
            addView(btnSubmit, lParams(matchConstraint, wrapContent) {
                bottomOfParent(dip(20))
                endOfParent(dip(16))
                startOfParent(dip(16))
            })

            // Each field's editor action calls hideKeyboard on the next field. The title's Done
            // action hides the keyboard through onDescriptionRequested.
            inputBillType.apply {
                imeOption = EditorInfo.IME_ACTION_NEXT
                setEditorActionListener { etBillId.hideKeyboard() }
            }

            etBillId.apply {
                imeOption = EditorInfo.IME_ACTION_NEXT
                setEditorActionListener { etInputBillTitle.hideKeyboard() }
            }

            etInputBillTitle.apply {
                imeOption = EditorInfo.IME_ACTION_DONE
                setEditorActionListener { onDescriptionRequested() }
            }
        }

    }

    /**
     * Both flows act the same way: null and false are ignored, and true schedules
     * setResult(RESULT_OK) and finish() 1500 ms later on llContainer's handler. launchWhenResumed
     * suspends collection while the activity is not resumed. Called at the end of setUp.
     */
    private fun observeResult() {

        lifecycleScope.launchWhenResumed {
            viewModel.observeEnabled().collectLatest {
                it?.let {
                    if (it) {
                        llContainer.postDelayed({
                            setResult(Activity.RESULT_OK)
                            finish()
                        }, 1500)
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.observeBusy().collectLatest {
                it?.let {
                    if (it) {
                        llContainer.postDelayed({
                            setResult(Activity.RESULT_OK)
                            finish()
                        }, 1500)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter no longer refers to this activity.
        mPresenter.detachView()
        super.onDestroy()
    }

    private fun setUp() {
        viewModel.attachNavigator(this)

        // The four checks run in this order, so when several extras are present the last one wins
        // both etBillId's text and billType. For example, "gasBillId" with "water" leaves the
        // water text and type 1. Ids 3, 2 and 1 match the gas, electricity and water items of the
        // type sheet. A non-empty "billId" extra, applied below, replaces the text set here.
        if (intent.extras != null) {
            if (intent.extras?.containsKey("gasBillId")!!) {
                intent.getStringExtra("gasBillId")?.let { etBillId.setText(it) }
                billType = BillType.fromId(3)
                inputBillType.setText(BillType.labelOf(billType))
            }
            if (intent.extras?.containsKey("gasSubscriptionCode")!!) {
                intent.getStringExtra("gasSubscriptionCode")?.let { etBillId.setText(it) }
                billType = BillType.fromId(3)
                inputBillType.setText(BillType.labelOf(billType))
            }
            if (intent.extras?.containsKey("electricity")!!) {
                intent.getStringExtra("electricity")?.let { etBillId.setText(it) }
                billType = BillType.fromId(2)
                inputBillType.setText(BillType.labelOf(billType))
            }
            if (intent.extras?.containsKey("water")!!) {
                intent.getStringExtra("water")?.let { etBillId.setText(it) }
                billType = BillType.fromId(1)
                inputBillType.setText(BillType.labelOf(billType))
            }
        }

        // Accept sends an InfoRequest for recordId and closes the sheet. When recordId is null,
        // accept does nothing and the sheet stays open. Cancel only closes it.
        confirmBottomSheet.setClickListeners({
            recordId?.let {
                lifecycleScope.launchWhenResumed {
                    viewModel.observeRequests().send(DebitCardRequest.InfoRequest(it))
                }
                confirmBottomSheet.dismiss()
            }
        }, {
            confirmBottomSheet.dismiss()
        })

        // Empty strings are skipped so they don't clear text that the extras above put in.
        initialBillId?.let {
            if (it.isNotEmpty())
                etBillId.setText(it)
        }
        // Only a null billType reaches the hint. An empty string makes the let block return Unit,
        // which is not null, so neither the label nor the hint is set.
        billType?.let {
            if (it != "") {
                inputBillType.setText(BillType.labelOf(it))
                inputBillType.setRightIcon(BillType.iconOf(it))
            }
        } ?: inputBillType.setHint(getString(R.string.select_bill_type))
        initialTitle?.let {
            if (it.isNotEmpty())
                etInputBillTitle.setText(it)
        }
        // With a null status the toolbar keeps the title from buildContentView and the button
        // keeps "save".
        when (status) {
            "edit" -> setToolbarAndButton(getString(R.string.edit_bill)
                , getString(R.string.edit))
            "save" -> setToolbarAndButton(getString(R.string.add_bill_)
                , getString(R.string.save))
        }

        // Item ids 1 to 5 are water, electricity, gas, landline and mobile, mapped to a type by
        // BillType.fromId. A choice updates the label, icon and titles but does not recheck the
        // button; that happens on the next edit of either field.
        flInputBillType.setOnClickListener {
            ActionSheet(this)
                .addItem(MenuBottomSheetModel(0, mIconRes = R.drawable.ic_bill_water,
                    mTitleRes = R.string.water_bill, mItemId = 1))
                .addItem(MenuBottomSheetModel(0, mIconRes = R.drawable.ic_bill_electricity,
                    mTitleRes = R.string.electricity_bill, mItemId = 2))
                .addItem(MenuBottomSheetModel(0, mIconRes = R.drawable.ic_bill_gas,
                    mTitleRes = R.string.gas_bill, mItemId = 3))
                .addItem(MenuBottomSheetModel(0, mIconRes = R.drawable.ic_bill_phone,
                    mTitleRes = R.string.landline_bill, mItemId = 4))
                .addItem(MenuBottomSheetModel(0, mIconRes = R.drawable.ic_bill_mobile,
                    mTitleRes = R.string.mobile_bill, mItemId = 5))
                .setOnItemClickListener(object : ActionSheet.ActionSheetListener {
                    override fun onItemClick(id: Int) {
                        billType = BillType.fromId(id)

                        inputBillType.setText(BillType.labelOf(billType))
                        billType?.let { inputBillType.setRightIcon(BillType.iconOf(it)) }

                        updateTitles()
                    }
                })
                .show()
        }

        // Mobile: the button is enabled when the number is a valid mobile and the title is
        // non-empty. Then the operator is looked up: "" or MOKHABERAT disables the button, and any
        // other result, null included, is stored in billSubType. Landline: a valid number with a
        // title enables the button, and nothing here disables it. Any other type needs more than
        // two characters plus a title: "123" enables the button, while "12" disables it.
        etBillId.mTextChangeListener = object : CustomEditText.CustomTextChangeListener {
            override fun onTextChanged(text: String?) {
                text?.let {
                    when {
                        billType == BillType.MOBILE.value -> {
                            when {
                                AppHelpers.isValidMobile(it) -> {
                                    if (etInputBillTitle.text.isNotEmpty()) {
                                        btnSubmit.enable()
                                    }
                                }
                            }
                            when (val operator = Operator.fromValue(etBillId.text)?.value) {
                                "", Operator.MOKHABERAT.value -> btnSubmit.disable()
                                else -> billSubType = operator
                            }
                        }
                        billType == BillType.LANDLINE.value -> {
                            when {
                                AppHelpers.isValidLandline(it) -> {
                                    if (etInputBillTitle.text.isNotEmpty()) {
                                        btnSubmit.enable()
                                    }
                                }
                            }
                        }
                        else -> {
                            if (it.length > 2 && etInputBillTitle.text.isNotEmpty()) {
                                btnSubmit.enable()
                            } else
                                btnSubmit.disable()
                        }
                    }
                }
            }

            override fun onEditorAction() {
            }
        }

        // Enables the button whenever the title is non-empty and the bill id has more than two
        // characters, for every type; the mobile and landline formats are checked again on submit.
        etInputBillTitle.mTextChangeListener = object : CustomEditText.CustomTextChangeListener {
            override fun onTextChanged(text: String?) {
                text?.let {
                    if (it.isNotEmpty() && etBillId.text.length > 2) {
                        btnSubmit.enable()
                    } else {
                        btnSubmit.disable()
                    }
                }
            }

            override fun onEditorAction() {
            }
        }

        // The keyboard is hidden first. Then the checks run in order: empty id, mobile format and
        // operator, landline format, empty title. The first failure sets the field's error,
        // scrolls to it in a post so the scroll runs after layout, and stops.
        btnSubmit.setOnClickListener {
            onDescriptionRequested()

            if (etBillId.text == "") {
                etBillId.setError(getString(R.string.entered_id_is_incorrect))
                mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                return@setOnClickListener
            } else if (billType == BillType.MOBILE.value) {
                if (!AppHelpers.isValidMobile(etBillId.text)) {
                    etBillId.setError(R.string.mobile_err)
                    mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                    return@setOnClickListener
                }
                val operator = Operator.fromValue(etBillId.text)?.value
                if (operator == "" || operator == Operator.MOKHABERAT.value) {
                    etBillId.setError(R.string.mobile_err)
                    mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                    return@setOnClickListener
                } else
                    billSubType = operator
            }
            if (billType == BillType.LANDLINE.value) {
                if (!AppHelpers.isValidLandline(etBillId.text)) {
                    etBillId.setError(R.string.mobile_err)
                    mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                    return@setOnClickListener
                }
            }
            if (etInputBillTitle.text == "") {
                etInputBillTitle.setError(R.string.custom_title_err)
                mScrollView.post { mScrollView.smoothScrollTo(0, etInputBillTitle.top) }
                return@setOnClickListener
            }

            // Wrapped with the BILL item type and recordId, which is null when no "id" extra was
            // given.
            val billData = PaymentRequest.Bill2()
            val cardRequest = PaymentRequest(InformationListResponse.ItemType.BILL.type, recordId, bill = billData)

            billData.setTitle(etInputBillTitle.text)
            // The provider defaults to billType; the gas branch replaces it with the specific gas
            // variant.
            billData.setProvider(billType)

            when (billType) {
                BillType.LANDLINE.value -> {
                    billData.setPhone(etBillId.text)
                }
                BillType.MOBILE.value -> {
                    billData.setPhone(etBillId.text)
                    billData.setType(billSubType ?: "")
                }
                BillType.GASSUBSCRIPTIONCODE.value,
                BillType.GASBILLID.value, BillType.GAS.value -> {
                    // Subscription mode sends the number in the type field under
                    // GASSUBSCRIPTIONCODE, while bill-id mode sends it as the billId under
                    // GASBILLID. A type matching no branch sends only the title and the provider.
                    if (isGasSubscription) {
                        billData.setProvider(BillType.GASSUBSCRIPTIONCODE.value)
                        billData.setType(etBillId.text)
                    }
                    else {
                        billData.setProvider(BillType.GASBILLID.value)
                        billData.setBillId(etBillId.text)
                    }
                }
                BillType.ELECTRICITY.value -> {
                    billData.setBillId(etBillId.text)
                }
                BillType.WATER.value -> {
                    billData.setBillId(etBillId.text)
                }
            }

            // The reply comes back through the flows watched in observeResult and through the
            // goBack and refresh callbacks.
            lifecycleScope.launchWhenResumed {
                viewModel.observeRequests().send(DebitCardRequest.CardRequestHolder(cardRequest))
            }
        }
        // Runs once after prefilling so the labels and the toggle match the starting type;
        // observeResult is started last.
        updateTitles()
        observeResult()
    }

    /**
     * The toggle is hidden first and shown again only for the three gas types. For gas,
     * etInputBillTitle's title is left as it was. The toggle's click listener is set on each gas
     * call; it flips isGasSubscription and relabels etBillId.
     */
    private fun updateTitles() {
        flToggleView.hide()
        when (this.billType) {
            BillType.MOBILE.value -> {
                etBillId.setTitle(this.getString(R.string.phone_number))
                etInputBillTitle.setTitle(this.getString(R.string.mobile_bill_title_example))
            }
            BillType.LANDLINE.value -> {
                etBillId.setTitle(this.getString(R.string.telephone_number))
                etInputBillTitle.setTitle(this.getString(R.string.landline_bill_title_example))
            }
            BillType.GASSUBSCRIPTIONCODE.value,
            BillType.GASBILLID.value, BillType.GAS.value -> {
                if (isGasSubscription) {
                    this.etBillId.setTitle(this.getString(R.string.subscription_number))
                } else {
                    this.etBillId.setTitle(this.getString(R.string.bill_id))
                }
                flToggleView.show()

                toggleView.setOnItemClickListener {
                    isGasSubscription = !isGasSubscription
                    if (isGasSubscription) {
                        this.etBillId.setTitle(this.getString(R.string.subscription_number))
                    } else {
                        this.etBillId.setTitle(this.getString(R.string.bill_id))
                    }
                }
            }
            BillType.ELECTRICITY.value -> {
                etBillId.setTitle(this.getString(R.string.bill_id))
                etInputBillTitle.setTitle(this.getString(R.string.electricity_bill_title_example))
            }
            BillType.WATER.value -> {
                etBillId.setTitle(this.getString(R.string.bill_id))
                etInputBillTitle.setTitle(this.getString(R.string.water_bill_title_example))
            }
            else -> {
                etBillId.setTitle(this.getString(R.string.bill_id))
                etInputBillTitle.setTitle(this.getString(R.string.water_bill_title_example))
            }
        }

    }

    /** The last field is done: the keyboard goes away so the whole form and the button show. */
    private fun onDescriptionRequested() {
        hideKeyboard()
    }

    /**
     * Used only from setUp for the "edit" and "save" statuses.
     */
    private fun setToolbarAndButton(toolbarTText: String, buttonText: String) {
        this.mToolbar.setTitle(toolbarTText)
        this.btnSubmit.text = buttonText
    }

    companion object {}

    /**
     * The view model receives this activity as its navigator in setUp. goBack stops the button's
     * loading state and refresh starts it.
     */
    override fun goBack() {
        btnSubmit.setButtonLoading(false)
    }

    override fun refresh() {
        btnSubmit.setButtonLoading(true)
    }

}
