/*
 * Builds, in code rather than XML, a screen where the user picks a bill type, enters a bill id,
 * subscription number or phone number, runs an inquiry, and then either pays one returned bill or
 * adds it to a batch payment. onCreateView builds the view tree and setUp wires it. User actions
 * become InquiryRequest values sent on the view model's inquiryChannel. The view model's flows
 * then fill the result list, the saved-bill suggestions, the bill id field and the submit button's
 * mode. The submit button's label decides what a press does: submit runs an inquiry, and add bill
 * sends the first result, kept in paymentBill, to the batch. Tapping a result passes it to the
 * presenter or host activity for single payment.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import app.bill.BillBatchPaymentRequest
import app.bill.BillMobileInfoRequest
import app.bill.BillTransactionRequest
import app.bill.billRefId
import ui.base.PresenterImpl
import ui.base.getCampaign
import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import bills.SavedBill
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ui.base.viewmodel.BaseNavigator
import di.InquiryRequest
import di.InquiryViewModel
import app.invite.UserPhoneNumber
import app.ui.transactionresult.ActionBottomSheetView
import app.ui.transactionresult.ActionSheet
import app.ui.transactionresult.actionBottomSheet
import app.uimodel.MenuBottomSheetModel
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToggleView
import ir.mimelin.android.widget.OperatorListRadioGroup
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import app.deeplink.BillType
import app.deeplink.InquiryAdapter
import app.deeplink.Operator
import app.deeplink.iconOf
import app.deeplink.labelOf
import app.deeplink.typeFor
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.operatorNameTextColor
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.persianName
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip as ankoDip
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.wrapContent
import app.util.AppHelpers
import app.util.disable
import app.util.enable
import app.util.getStringRes
import app.util.hide
import app.util.mediumTypeface
import app.util.regularTypeface
import app.util.show
import app.util.toArrayList
import app.util.toPx
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.bottomPadding
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.material.R as MaterialR
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.horizontalPadding
import splitties.views.recyclerview.verticalLayoutManager
import splitties.views.topPadding
import app.nav.batch.BatchInquiryFragmentArgs
import app.subscription.BillResponse
import app.subscription.PaymentBill
import app.model.base.remainingTime
import app.ui.createCampaignTimerView

/**
 * Hilt-injected fragment that is also the bill id field's text-change listener and the navigator
 * that onCreate attaches to both the view model and the presenter.
 */
@AndroidEntryPoint
class BatchInquiryFragment : Hilt_BatchInquiryFragment(), CustomEditText.CustomTextChangeListener, BaseNavigator {

    /**
     * Receives the single-payment hand-offs for a tapped result: bill info, bill details or a
     * mobile top-up request. It gets this fragment as its view in onCreate.
     */
    @Inject
    lateinit var mPresenter: PresenterImpl<BaseNavigator>

    /**
     * Declared as InquiryViewModel but created as BatchPaymentViewModel. Every inquiry, saved-bill
     * reload and add-to-batch request goes through its inquiryChannel, and setUp collects its
     * flows.
     */
    private val viewModel: InquiryViewModel by viewModels<BatchPaymentViewModel>()

    /**
     * Created in setUp, so it is null before then; the safe calls on it do nothing until setUp has
     * run.
     */
    private var inquiryAdapter: InquiryAdapter? = null

    /**
     * Shows the chosen type's label and icon only. Its input type is TYPE_NULL and input is
     * disabled, so only the type picker writes to it.
     */
    private lateinit var inputBillType: CustomEditText
    /**
     * The one entry field for every bill type. Its title and input type are switched by
     * updateBillIdInput and its suggestions by setupSuggestions, and its text is what every
     * inquiry and payment request sends.
     */
    private lateinit var etBillId: CustomEditText
    /**
     * Gas-only switch between subscription number and bill id; its clicks flip isShowingFlag.
     */
    private lateinit var toggleView: CustomToggleView
    /**
     * Holds toggleView. Hidden for every type except gas.
     */
    private lateinit var flToggleView: FrameLayout
    /**
     * Row for paying a mobile bill through another operator: the label, the switch and the
     * operator group. Shown only for the mobile type.
     */
    private lateinit var clTransport: ConstraintLayout
    /**
     * Lists the inquiry results that inquiryAdapter receives from billDataFlow.
     */
    private lateinit var rvInquiry: RecyclerView

    /**
     * Turns the operator choice on or off. It stays disabled until a mobile number of exactly 11
     * characters is typed.
     */
    private lateinit var sbTransport: SwitchCompat
    private lateinit var tvTransport: TextView
    /**
     * Operator choice. Visible only while sbTransport is on, and its selection feeds
     * updateOperator and transferredTo.
     */
    private lateinit var rgTransport: OperatorListRadioGroup

    /**
     * Its label is also its mode: the click listener compares the text against the submit and add
     * bill strings to choose between an inquiry and adding to the batch.
     */
    private lateinit var btnSubmit: MaterialButton
    /**
     * Empty frame stacked over inputBillType; its click listener opens the type picker.
     */
    private lateinit var flInputBillType: FrameLayout

    /**
     * Pinned to the bottom of the root. The scroll view and the campaign timer are both
     * constrained to sit above it.
     */
    private lateinit var bottomLayout: LinearLayout
    /**
     * Shows navArgs.inquiryType. It appears only in add-bill mode, and only when that argument was
     * given.
     */
    private lateinit var tvInfo: TextView
    /**
     * Root layout, kept so setUp can add the campaign timer later.
     */
    private lateinit var layout: ConstraintLayout
    /**
     * Created in setUp and reused by showDeleteConfirm for every delete confirmation.
     */
    internal lateinit var confirmBottomSheet: ActionBottomSheetView

    /**
     * Reused for each CardItem tap: its fields are overwritten in place and then the same object
     * is handed to the activity and presenter.
     */
    private var billInfo = BillMobileInfoRequest("", priceRial = "")
    /**
     * Job for collecting billIdFlow and then setting up the campaign timer.
     */
    private var billIdJob: Job? = null
    /**
     * The bill sent by addToBatchPayment. fillPaymentBill sets its billId, payId and billType from
     * the first inquiry result, and submit sets billOwner for landline and mobile.
     */
    var paymentBill = BillBatchPaymentRequest()

    /**
     * One of the BillType value strings, or null until a type is chosen. Set by the picker or by
     * an AddBillActivity result, and compared against BillType values throughout.
     */
    private var billType: String? = null
    /**
     * Built from each tapped PlanItem, DeviceItem or SimItem and passed with the request to
     * showBillInfo.
     */
    private var priceOption: BillResponse.PriceOption? = null

    /**
     * The operator a mobile inquiry is sent for. While it is null, pressing submit for a valid
     * mobile number sends nothing.
     */
    private var selectedOperator: Operator? = null
    /**
     * Whether navArgs gave a label for tvInfo; updateSubmitButton shows tvInfo only when this is
     * true.
     */
    private var isTvInfoVisible = true
    private var billListJob: Job? = null
    private var fromBillPicker = false
    /**
     * Gas lookup mode. It starts true, meaning subscription number; false means bill id. Submit
     * reads it to pick the GasInquiry argument.
     */
    private var isShowingFlag = true
    /**
     * Supplies inquiryType, the optional text for tvInfo.
     */
    private val navArgs: BatchInquiryFragmentArgs by navArgs()

    /**
     * Job for collecting billDataFlow; setUp cancels it before starting a new one.
     */
    private var billDataJob: Job? = null
    /**
     * Job for collecting addBillFlow; setUp cancels it before starting a new one.
     */
    private var addBillJob: Job? = null

    /**
     * Latest saved bills from savedBills, with null replaced by an empty list. setupSuggestions
     * reads it when a type is picked.
     */
    private var billList: ArrayList<SavedBill> = arrayListOf()


    /**
     * Attaches both navigators before any view exists, so callbacks from the view model or
     * presenter can reach this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attachNavigator(this)
        mPresenter.attachView(this)

    }

    /**
     * Builds the whole view tree with the Anko and Splitties DSLs and assigns every lateinit view
     * field, so setUp and all listeners rely on this having run first. The root lays out right to
     * left, while the result list and the gas toggle are switched to left to right.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return requireContext().constraintLayout {
            layout = this
            backgroundColorResource = 2131099777
            // Right-to-left root, so start and end constraints and the field icons are mirrored.
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            // Only the picker fills this field; the overlay frame added over it takes all clicks.
            inputBillType = CustomEditText(requireContext()).apply {
                setTitle(getStringRes(R.string.bill_type_text))
                setInputType(InputType.TYPE_NULL)
                setLeftIcon(2131231040)
                disableInput()
            }

            // At most 15 characters. The Done key only hides the keyboard, and the field stays
            // hidden until a bill type is chosen.
            etBillId = CustomEditText(context).apply {
                setLeftIcon(2131231301)
                setLeftIconColorTint(2131099777)
                setMaxLength(15)
                setImeOption(EditorInfo.IME_ACTION_DONE)
                setInputType(InputType.TYPE_CLASS_NUMBER)
                setEditorActionListener {
                    this@BatchInquiryFragment.hideKeyboard()
                }
                hide()
            }

            // Its two titles match the two etBillId titles that its click listener switches
            // between.
            toggleView = CustomToggleView(context, 2131100787, 2131099822).apply {
                setRightTitle(getStringRes(R.string.subscription_number))
                setLeftTitle(getStringRes(R.string.bill_id))
                setImageDrawableBackground()
            }

            // The same dimension sets both the corner radius and the button height.
            val buttonCornerRadius = requireContext().resources.getDimension(2131165281).toInt()
            btnSubmit = MaterialButton(
                requireContext(),
                null,
                MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
            ).apply {
                includeFontPadding = false
                setTextColor(color(2131099918))
                typeface = ResourcesCompat.getFont(context, R.font.peyda_mediuf)
                textSize = 14f
                setText(R.string.submit)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(2131099889)
                cornerRadius = buttonCornerRadius
                setHeight(context.resources.getDimension(2131165281).toInt())
                // Two tint states, so disable() and enable() change the button's color as well as
                // whether it responds to clicks.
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
                // Starts disabled; onTextChanged enables it once the field has text and a bill
                // type is set.
                disable()
            }

            // Left to right even though the root is right to left.
            rvInquiry = recyclerView {
                layoutManager = verticalLayoutManager()
                layoutDirection = View.LAYOUT_DIRECTION_LTR
            }

            // Disabled until onTextChanged sees an 11-character mobile number.
            sbTransport = view(::SwitchCompat, theme = 2132017901) {
                disable()
            }

            tvTransport = textView {
                typeface = mediumTypeface(requireActivity())
                setTextColor(color(2131099795))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text = getStringRes(R.string.current_operator)
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231400, 0)
                compoundDrawablePadding = dip(8)
            }

            // Loads the operator choices, then stays hidden until the switch is turned on.
            rgTransport = OperatorListRadioGroup(requireContext()).apply {
                setChipGroupData()
                hide()
            }

            // Hidden until updateSubmitButton enters add-bill mode with a label present.
            tvInfo = textView {
                backgroundColorResource = 2131099827
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                setTextColor(color(2131099824))
                typeface = regularTypeface(requireContext())
                horizontalPadding = dip(16)
                topPadding = dip(12)
                bottomPadding = dip(20)
                hide()
            }

            // Created here but added to the root only at the end. The scroll view's bottom
            // constraint needs this reference before that happens.
            bottomLayout = verticalLayout()

            // The label is centred vertically on the switch, and the operator group sits 16dp
            // below the switch. The whole row starts hidden.
            clTransport = requireContext().constraintLayout {
                addView(tvTransport, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                    startOfParent()
                    topToTopOf(sbTransport)
                    bottomToBottomOf(sbTransport)
                })
                addView(sbTransport, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                    endOfParent()
                    topOfParent()
                })
                addView(rgTransport, lParams(MATCH_PARENT, WRAP_CONTENT) {
                    topToBottomOf(sbTransport, dip(16))
                })
            }.apply { hide() }

            // The bill type field is covered by a transparent frame that opens the type picker
            val billTypeLayout = FrameLayout(requireContext()).apply {
                addView(inputBillType, lParams(MATCH_PARENT, WRAP_CONTENT))
                addView(frameLayout { flInputBillType = this }, lParams(MATCH_PARENT, MATCH_PARENT))
            }

            // Vertical stack, top to bottom: the type field, the gas toggle, the bill id field,
            // the operator row and the result list.
            val scrollView = ScrollView(requireContext()).apply {
                addView(verticalLayout {
                    addView(billTypeLayout, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = dip(28)
                        horizontalMargin = dip(16)
                    })

                    // The gas toggle frame starts hidden; updateBillIdInput shows it only for gas.
                    val toggleLayout = FrameLayout(context).apply { hide() }
                    flToggleView = toggleLayout
                    toggleLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    // Sets the gravity of the enclosing vertical layout, not the toggle frame.
                    gravity = Gravity.CENTER_HORIZONTAL
                    toggleLayout.addView(toggleView)
                    addView(toggleLayout, lParams(MATCH_PARENT, WRAP_CONTENT, gravity = Gravity.CENTER) {
                        setMargins(40.toPx(), 24.toPx(), 40.toPx(), 0.toPx())
                    })

                    addView(etBillId, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = dip(28)
                        horizontalMargin = dip(16)
                    })
                    addView(clTransport, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = dip(16)
                        horizontalMargin = dip(16)
                    })
                    addView(rvInquiry, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                        topMargin = dip(32)
                    })
                }, lParams(MATCH_PARENT, WRAP_CONTENT))
            }

            // Height 0 with top and bottom constraints makes the scroll view fill the space down
            // to 36dp above the bottom layout.
            addView(scrollView, lParams(MATCH_PARENT, 0) {
                topOfParent()
                bottomToTopOf(bottomLayout, dip(36))
            })

            // Submit button above tvInfo, pinned to the parent bottom.
            addView(bottomLayout.apply {
                addView(btnSubmit, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    bottomMargin = dip(20)
                    horizontalMargin = dip(16)
                })
                addView(tvInfo, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }, lParams(MATCH_PARENT, WRAP_CONTENT) {
                bottomOfParent()
            })
        }
    }


    /**
     * Wires the screen in order. It reads the optional label, creates the confirm sheet, cancels
     * any earlier collectors so a repeated setUp does not collect twice, resets the button to
     * submit mode, and asks the view model to refresh and to load saved bills. It then installs
     * every listener and the result adapter, and finally starts collecting the view model flows.
     */
    override fun setUp(view: View) {
        val label = navArgs.inquiryType
        // With no label, isTvInfoVisible is false and tvInfo never appears, even in add-bill mode.
        if (label != null) {
            isTvInfoVisible = true
            tvInfo.text = label
        } else
            isTvInfoVisible = false

        confirmBottomSheet = actionBottomSheet(requireContext())

        billDataJob?.cancel()
        billListJob?.cancel()
        addBillJob?.cancel()

        updateSubmitButton(false)


        // Runs when the fragment resumes; the send suspends until then.
        lifecycleScope.launchWhenResumed {
            viewModel.refreshData()
        }


        etBillId.setSuggestionsEnabled(true)

        // The saved bills arrive through savedBills and are stored in billList for suggestions.
        lifecycleScope.launchWhenResumed {
            viewModel.inquiryChannel.send(InquiryRequest.GetSavedBills)
        }


        // Clears old results first, so results from the previous type cannot be tapped after the
        // type changes.
        flInputBillType.setOnClickListener {
            inquiryAdapter?.updateItems(emptyList())

            // Picker items carry ids 1 to 5, which BillType.typeFor turns into a type string.
            ActionSheet(requireContext())
                .addItem(MenuBottomSheetModel(0, mIconRes = R.drawable.ic_landline, mTitleRes = R.string.landline, mItemId = 1))
                .addItem(MenuBottomSheetModel(0, mIconRes = R.drawable.ic_water_bill, mTitleRes = R.string.water, mItemId = 2))
                .addItem(MenuBottomSheetModel(0, mIconRes = R.drawable.ic_bill_electricity, mTitleRes = R.string.electric_bill, mItemId = 3))
                .addItem(MenuBottomSheetModel(0, mIconRes = R.drawable.ic_light_bulb, mTitleRes = R.string.gas_bill, mItemId = 4))
                .addItem(MenuBottomSheetModel(0, mIconRes = R.drawable.ic_traffic_fine, mTitleRes = R.string.traffic_fine, mItemId = 5))
                .setOnItemClickListener(object : ActionSheet.ActionSheetListener {
                    // Clears the number, then stores and labels the new type. The icon, showing
                    // the field, updating the title and input type, and the suggestions all happen
                    // only when typeFor gives a non-null type.
                    override fun onItemClick(id: Int) {
                        etBillId.setText("")
                        billType = BillType.typeFor(id)

                        inputBillType.setText(BillType.labelOf(billType))

                        billType?.let {
                            inputBillType.setRightIcon(
                                BillType.iconOf(it)
                            )

                            etBillId.show()

                            updateBillIdInput()

                            setupSuggestions(it)
                        }
                    }
                }).show()
        }

        // Opens AddBillActivity with the current type and a save status. resultLauncher handles
        // the result.
        etBillId.setMAddNumberListener(object : CustomEditText.AddNumberListener {
            override fun onAddClick() {
                val intent = requireActivity().intentFor<AddBillActivity>()
                intent.putExtra("type", billType)
                intent.putExtra("status", "save")
                resultLauncher.launch(intent)
            }
        })

        etBillId.setMListener(object : CustomEditText.PhoneInputListener {
            override fun onInputClick(view: View) {
                // Suggestions open on click only while fewer than 11 characters are typed; for
                // example, 10 characters shows them and 11 does not.
                if (etBillId.text.isNullOrEmpty() || etBillId.text.length < 11)
                    etBillId.showSuggestions()

            }

            // Choosing a suggested number sets selectedOperator from its prefix. The radio group
            // is updated in a post, so it runs on a later pass of the UI thread.
            override fun onNumberSelected(userPhoneNumber: UserPhoneNumber?) {

                hideKeyboard()
                etBillId.hideSuggestions()
                if (userPhoneNumber != null) {
                    selectedOperator = Operator.fromPhoneNumber(userPhoneNumber.phoneNumber)
                    rgTransport.post {
                        rgTransport.setSelectedOperator(selectedOperator)
                    }
                }
            }

            override fun onContactClick(view: View) {
            }

        })


        // Every edit of the bill id now goes to onTextChanged.
        etBillId.mTextChangeListener = this

        // Gas bills are looked up either by subscription number or by bill id
        toggleView.setOnItemClickListener {
            // Because the flag starts true, the first tap switches the field to bill id and the
            // next switches it back.
            isShowingFlag = !isShowingFlag

            if (isShowingFlag) {
                etBillId.setTitle(getString(R.string.subscription_number))
            } else {
                etBillId.setTitle(getString(R.string.bill_id))
            }
        }


        // Turns a tapped result into a single-payment request. Each model type builds it
        // differently, and one try block wraps every branch.
        inquiryAdapter = InquiryAdapter(arrayListOf()) {

            try {
                when (it) {
                    is InquiryAdapter.InquiryModel.PlanItem -> {
                        // The same price is kept twice: priceRial from the rial value and
                        // priceToman from price.
                        priceOption = BillResponse.PriceOption().apply {
                            type = it.data.type
                            priceRial = it.data.priceRial.toString()
                            typeId = it.data.typeId
                            priceToman = it.data.price.toString()
                        }

                        // Unlike the DeviceItem and SimItem branches, no reference id is derived
                        // here.
                        val i = BillTransactionRequest(
                            it.data.billId,
                            it.data.paymentId,
                            it.data.priceRial.toString()
                        )

                        // The presenter is called only when the host is BillActivity; under any
                        // other host the tap does nothing.
                        if (requireActivity() is BillActivity)
                            mPresenter.showBillInfo(
                                i,
                                priceOption
                            )

                    }
                    is InquiryAdapter.InquiryModel.DeviceItem -> {
                        priceOption = BillResponse.PriceOption().apply {
                            type = it.data.type
                            priceRial = it.data.priceRial.toString()
                            typeId = it.data.typeId
                            priceToman = it.data.price.toString()
                        }

                        // Payment id without its last five digits, scaled by 1000, as in the
                        // SimItem branch. A payment id that billRefId cannot read makes it throw;
                        // the catch below silently ends this item's handling.
                        val payId = billRefId(it.data.paymentId)

                        val i = BillTransactionRequest(
                            it.data.billId,
                            it.data.paymentId,
                            it.data.priceRial.toString(),
                            payId
                        )

                        if (requireActivity() is BillActivity) {
                            fromBillPicker = false
                            mPresenter.showBillInfo(
                                i,
                                priceOption
                            )
                        }

                    }
                    is InquiryAdapter.InquiryModel.SimItem -> {
                        priceOption = BillResponse.PriceOption().apply {
                            type = it.data.type
                            priceRial = it.data.priceRial.toString()
                            typeId = it.data.typeId
                            priceToman = it.data.price.toString()
                        }
                        // Same five-character trim and scale-by-1000 as the DeviceItem branch,
                        // with the same throw on short or non-Long ids.
                        val payId = billRefId(it.data.paymentId)
                        val i = BillTransactionRequest(
                            it.data.billId,
                            it.data.paymentId,
                            it.data.priceRial.toString(),
                            payId
                        )

                        if (requireActivity() is BillActivity) {
                            fromBillPicker = false
                            mPresenter.showBillInfo(
                                i,
                                priceOption
                            )
                        }
                    }
                    is InquiryAdapter.InquiryModel.CardInfoItem -> {
                        // Splits by operator: non-Irancell bills go to bill details, and Irancell
                        // bills become a direct postpaid top-up request.
                        val data = it.data

                        if (data.phoneInfo != Operator.IRANCELL) {
                            // transferredTo is non-empty only when a different operator is
                            // selected. For example, if the number's prefix gives operator A and B
                            // is selected, B's value is sent. If A is selected, or nothing is, it
                            // is an empty string.
                            val transactionSource = BillMobileInfoRequest(
                                phone = etBillId.text,
                                billInfo = PaymentBill().apply {
                                    persianDescription = data.persianDescription
                                    billId = data.billId
                                    paymentId = data.paymentId
                                    type = data.type
                                    typeId = data.typeId.toString()
                                    priceRial = data.priceRial
                                    price = data.price.toString()
                                },
                                priceRial = data.priceRial.toString(),
                                transferredTo = if (Operator.fromPhoneNumber(etBillId.text)?.value != rgTransport.getSelectedOperator()?.value) rgTransport.getSelectedOperator()?.value
                                    ?: "" else ""
                            )

                            if (requireActivity() is BillActivity) {
                                fromBillPicker = false
                                (requireActivity() as BillActivity).setTransactionSource(
                                    transactionSource
                                )
                                mPresenter.showBillDetails(
                                    transactionSource,
                                    transactionSource.billInfo
                                )
                            }
                        }


                        // Irancell postpaid bills are paid as a direct mobile top-up of the bill
                        // amount, using the same transferredTo rule as above.
                        if (data.phoneInfo == Operator.IRANCELL) {
                            val transactionRequest = MobileTopUpTransactionRequest().apply {
                                this.isDirect = true
                                this.type = Operator.Type.IRANCELL_POSTPAID_BILL.value
                                this.mobile = UserPhoneNumber(phoneNumber = etBillId.text)
                                this.operator = Operator.IRANCELL.value
                                this.priceRial = data.priceRial.toString()
                                this.transferredTo =
                                    if (Operator.fromPhoneNumber(etBillId.text)?.value != this@BatchInquiryFragment.rgTransport.getSelectedOperator()?.value) this@BatchInquiryFragment.rgTransport.getSelectedOperator()?.value
                                        ?: "" else ""
                            }

                            if (requireActivity() is BillActivity) {
                                fromBillPicker = false
                                (requireActivity() as BillActivity).setTransactionSource(
                                    transactionRequest
                                )
                                mPresenter.requestMobileTopUp(transactionRequest)
                            }
                        }

                    }

                    is InquiryAdapter.InquiryModel.CardItem -> {
                        // Overwrites the shared billInfo. Unlike the other branches, it passes the
                        // source to getBaseActivity() and calls the presenter whatever the host
                        // activity is.
                        billInfo.phone = etBillId.text
                        billInfo.priceRial = it.data.priceRial.toString()
                        billInfo.billInfo = PaymentBill().apply {
                            billId = it.data.billId
                            paymentId = it.data.paymentId
                            price = it.data.price.toString()
                            priceRial = it.data.priceRial
                            persianDescription = it.data.persianDescription
                            type = it.data.type
                            typeId = it.data.typeId.toString()
                        }

                        getBaseActivity()?.setTransactionSource(billInfo)
                        fromBillPicker = false

                        mPresenter.showBillDetails(billInfo, billInfo.billInfo)
                    }
                    else -> {}
                }
            } catch (e: Exception) {

            }
        }

        // The adapter is also given the RecyclerView itself.
        rvInquiry.adapter = inquiryAdapter
        inquiryAdapter?.setRecyclerView(rvInquiry)

        // A press first hides the keyboard and marks fromBillPicker. The label then decides the
        // action, and each inquiry is sent only after its type's checks pass.
        btnSubmit.setOnClickListener {
            hideKeyboard()
            fromBillPicker = true
            if (btnSubmit.text == getString(R.string.submit)) {
                // Landline numbers are validated first; an invalid one shows an error and returns
                // before anything is sent.
                if (billType == BillType.LANDLINE.value) {
                    if (!AppHelpers.isValidLandline(etBillId.text)) {
                        etBillId.setError(R.string.error_message_invalid_landline_bill)
                        return@setOnClickListener
                    }
                    etBillId.error = null
                    // billOwner is stored before the inquiry, so a later add-to-batch carries the
                    // typed number.
                    lifecycleScope.launchWhenResumed {
                        paymentBill.also {
                            it.billOwner = etBillId.text
                        }

                        viewModel.inquiryChannel.send(
                            InquiryRequest.Landline(
                                etBillId.text
                            )
                        )
                    }
                } else if (billType == BillType.MOBILE.value) {
                    if (!AppHelpers.isValidMobile(etBillId.text)) {
                        etBillId.setError(R.string.error_message_invalid_mobile_bill)
                        return@setOnClickListener
                    }
                    etBillId.error = null
                    // A mobile inquiry needs selectedOperator; with none, the press sends nothing
                    // and shows no error.
                    selectedOperator?.let { operator ->
                        lifecycleScope.launchWhenResumed {
                            paymentBill.also {
                                it.billOwner = etBillId.text
                            }

                            viewModel.inquiryChannel.send(
                                InquiryRequest
                                    .Mobile(operator, etBillId.text)
                            )
                        }
                    }
                } else if (billType == BillType.GAS.value) {
                    etBillId.error = null
                    lifecycleScope.launchWhenResumed {
                        if (isShowingFlag) {
                            viewModel.inquiryChannel.send(
                                InquiryRequest.GasInquiry(
                                    subscriptionCode = etBillId.text
                                )
                            )
                        } else {
                            viewModel.inquiryChannel.send(
                                InquiryRequest.GasInquiry(
                                    billId = etBillId.text
                                )
                            )
                        }

                    }
                } else if (billType == BillType.ELECTRICITY.value) {
                    etBillId.error = null
                    lifecycleScope.launchWhenResumed {
                        viewModel.inquiryChannel.send(
                            InquiryRequest.ElectricityInquiry(
                                etBillId.text
                            )
                        )
                    }
                } else if (billType == BillType.WATER.value) {
                    etBillId.error = null
                    lifecycleScope.launchWhenResumed {
                        viewModel.inquiryChannel.send(
                            InquiryRequest.WaterInquiry(
                                etBillId.text
                            )
                        )
                    }
                }
            } else if (btnSubmit.text == getString(R.string.add_bill)) {
                // In add-bill mode, the press adds the bill held in paymentBill instead of running
                // an inquiry.
                addToBatchPayment()
            }
        }

        // Needs a number first. Turning it on takes the operator from the field and shows the
        // group; turning it off restores the label, clears the selection and derives the operator
        // from the number again.
        sbTransport.setOnCheckedChangeListener { _, isChecked ->
            if (etBillId.text.isEmpty()) {
                etBillId.setError(R.string.error_message_empty_bill)
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                tvTransport.text = getString(R.string.other_operator)
                selectedOperator = etBillId.getOperator()
                rgTransport.show()
            } else {
                tvTransport.text = getString(R.string.current_operator)
                rgTransport.hide()
                rgTransport.clearCheck()
                updateOperator(null)
            }
        }

        // Any operator choice in the group updates selectedOperator, the field icon and the
        // operator name.
        rgTransport.mCheckedChangeListener = (object :
            OperatorListRadioGroup.OnOperatorSelectedListener {
            override fun onOperatorSelected(operator: Operator?) {
                updateOperator(operator)
            }
        })



        // Keeps billList in step with the saved bills.
        billListJob = lifecycleScope.launchWhenResumed {
            viewModel.savedBills.collectLatest {
                billList = it ?: arrayListOf()
            }
        }

        // A null list clears the results. The first result fills paymentBill, so add bill always
        // adds that first entry.
        billDataJob = lifecycleScope.launchWhenResumed {
            viewModel.billDataFlow.collectLatest {
                inquiryAdapter?.updateItems(it ?: emptyList())
                it?.firstOrNull()?.let { first -> fillPaymentBill(first) }
            }
        }

        // A true value from the view model switches the button to add-bill mode, and false
        // switches it back to submit.
        addBillJob = lifecycleScope.launchWhenResumed {
            viewModel.addBillFlow.collectLatest {
                updateSubmitButton(it)
            }
        }

        // Writes the view model's bill id into the field, then sets up the campaign timer when a
        // campaign exists.
        billIdJob = lifecycleScope.launchWhenResumed {
            viewModel.billIdFlow.collectLatest {
                etBillId.setText(it)
            }

            mPresenter.getCampaign()?.let { campaign ->
                val timerView = createCampaignTimerView(requireContext()) {
                }
                timerView.setTitle(campaign.timer?.title)
                val timer = campaign.timer
                // The timer length is remainingTime for the timer and the discount percent, where
                // a missing percent counts as 0. With no timer, or a null result, it is 0.
                val duration: Long = if (timer != null) {
                    remainingTime(timer, campaign.discount?.percent ?: 0f)?.toLong() ?: 0L
                } else {
                    0L
                }
                val startValue = campaign.timer?.config?.startValue ?: 0
                val isEnabled = campaign.timer?.config?.isEnabled ?: false
                timerView.startTimer(duration, true, isEnabled, startValue)

                // The timer view is added only when a timer exists, 16dp above the bottom layout
                // and 16dp from the end.
                if (campaign.timer != null) {
                    layout.addView(
                        timerView.root,
                        ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                            bottomToTopOf(bottomLayout, requireActivity().ankoDip(16))
                            endOfParent(requireActivity().ankoDip(16))
                        }
                    )
                }
            }
        }

    }

    /**
     * Sets the button's mode, since the click listener reads the label. Add-bill mode reveals
     * tvInfo only when a label exists; submit mode always hides it. Both changes animate within
     * the bottom layout, except that add-bill mode without a label sets only the text.
     */
    private fun updateSubmitButton(isAddBill: Boolean) {
        if (isAddBill) {
            if (isTvInfoVisible) {
                TransitionManager.beginDelayedTransition(bottomLayout)
                tvInfo.show()
            }

            btnSubmit.text = getString(R.string.add_bill)
        } else {
            TransitionManager.beginDelayedTransition(bottomLayout)
            tvInfo.hide()

            btnSubmit.text = getString(R.string.submit)
        }
    }


    /**
     * Every edit clears the error and returns the button to submit mode, so the next press runs a
     * fresh inquiry for the new text.
     */
    override fun onTextChanged(s: String?) {
        etBillId.error = null
        updateSubmitButton(false)

        // Enabled only with both text and a type. For example, "123" with no type chosen keeps it
        // disabled.
        btnSubmit.isEnabled = etBillId.text.isNotEmpty() && !billType.isNullOrEmpty()

        // A mobile number of exactly 11 characters enables the operator switch, derives the
        // operator from the number and preselects it in the group.
        if (billType == BillType.MOBILE.value && s?.length == 11) {
            sbTransport.enable()

            updateOperator(null)
            rgTransport.setSelectedOperator(Operator.fromPhoneNumber(s))
        } else {
            // In every other case an active transfer choice is reset and hidden, then the switch
            // is disabled.
            if (sbTransport.isChecked) {
                sbTransport.isChecked = false
                tvTransport.text = getString(R.string.current_operator)
                rgTransport.clearCheck()
                rgTransport.visibility = View.GONE
            }

            sbTransport.disable()
            etBillId.error = null
            updateSubmitButton(false)
        }

        // Landline numbers must start with the city code
        if (billType == BillType.LANDLINE.value && !s.isNullOrEmpty()) {
            // This check runs last, after the error was cleared above, so a landline number that
            // does not start with '0' keeps its error.
            if (s.first() != '0')
                etBillId.setError("کد شهر را وارد کنید")
        }
    }

    /** The keyboard's action key only closes the keyboard (the field's editor action listener). */
    override fun onEditorAction() {}

    /** The bill that "add bill" puts in the batch: the first result of the inquiry. */
    private fun fillPaymentBill(item: InquiryAdapter.InquiryModel) {
        // Each result type supplies its bill id and payment id. Any other type returns early and
        // leaves paymentBill as it was.
        val (id, payId) = when (item) {
            is InquiryAdapter.InquiryModel.PlanItem -> item.data.billId to item.data.paymentId
            is InquiryAdapter.InquiryModel.DeviceItem -> item.data.billId to item.data.paymentId
            is InquiryAdapter.InquiryModel.SimItem -> item.data.billId to item.data.paymentId
            is InquiryAdapter.InquiryModel.CardInfoItem -> item.data.billId to item.data.paymentId
            is InquiryAdapter.InquiryModel.CardItem -> item.data.billId to item.data.paymentId
            else -> return
        }
        paymentBill.billId = id
        paymentBill.payId = payId
        // Takes the type currently selected on screen, not one from the result.
        paymentBill.billType = billType
    }

    override fun hideLoading() {

    }


    /**
     * With an argument, that operator is used. With null, the operator is derived from the typed
     * number. The field's icon and bottom name then follow the result, including a null operator.
     */
    private fun updateOperator(selectedOpt: Operator?) {
        if (selectedOpt != null) {
            selectedOperator = selectedOpt
        } else {
            selectedOperator = Operator.fromPhoneNumber(etBillId.text)
        }

        etBillId.setRightIcon(Operator.getLogoRes(selectedOperator))
        etBillId.setBottomInfo(
            selectedOperator?.persianName,
            selectedOperator?.operatorNameTextColor,
            R.font.peyda_mediuf
        )
    }

    /**
     * The parameter hides the field of the same name. Saved bills are filtered by lower-case type
     * strings. Phone-based types become UserPhoneNumber entries for setSuggestionListPhone,
     * keeping only those whose clasz is "mobile". Bill-based types pass their SavedBill entries to
     * setSuggestionListBill. It reads billList as it is when the type is picked, so saved bills
     * that arrive later appear only after the type is picked again.
     */
    private fun setupSuggestions(billType: String) {
        if (billType == BillType.LANDLINE.value) {
            val filteredList =
                billList.filter { it.billType == "landline" }
            val mobileBillsList =
                filteredList.map {
                    // A saved bill without a phone number gives an empty string, with the bill's
                    // title as its nickname.
                    UserPhoneNumber(
                        it.info?.landline?.phoneNumber ?: "",
                        nickname = it.billTitle
                    )
                }.toArrayList()

            // Landline suggestions also get a callback that opens the delete confirmation sheet
            // for the chosen number.
            etBillId.setSuggestionListPhone(
                ArrayList(mobileBillsList.filter { it.clasz == "mobile" }),
                ArrayList()
            ) { position: Int, userPhoneNumber: UserPhoneNumber ->
                showDeleteConfirm(
                    R.string.user_bills,
                    userPhoneNumber.phoneNumber,
                    R.string.delete_message
                ) {

                }
            }
        } else if (billType == BillType.MOBILE.value) {
            val filteredList =
                billList.filter { it.billType == "mobile" }
            val mobileBillsList =
                filteredList.map {
                    UserPhoneNumber(
                        it.info?.phone?.phoneNumber ?: "",
                        nickname = it.billTitle
                    )
                }.toArrayList()

            etBillId.setSuggestionListPhone(
                ArrayList(mobileBillsList.filter { it.clasz == "mobile" }),
                ArrayList()
            )
        } else if (billType == BillType.WATER.value) {
            val filteredList =
                billList.filter { it.billType == "water" }.toArrayList()

            etBillId.setSuggestionListBill(
                ArrayList(filteredList),
                ArrayList()
            )
        } else if (billType == BillType.ELECTRICITY.value) {
            val filteredList =
                billList.filter { it.billType == "electricity" }.toArrayList()

            etBillId.setSuggestionListBill(
                ArrayList(filteredList),
                ArrayList()
            )
        } else if (billType == BillType.GAS.value) {
            val filteredList =
                billList.filter { it.billType == "gas" }.toArrayList()

            etBillId.setSuggestionListBill(
                ArrayList(filteredList),
                ArrayList()
            )
        }
    }

    /**
     * Hides the gas toggle first, so only gas shows it. It then sets the field's title and
     * keyboard type for the current type. The operator row appears only for mobile, and a null or
     * unknown type falls back to the bill id title with a numeric keyboard.
     */
    private fun updateBillIdInput() {
        flToggleView.hide()

        if (billType == BillType.MOBILE.value) {
            etBillId.setTitle(getString(R.string.phone_number))
            clTransport.show()
            etBillId.setInputType(InputType.TYPE_CLASS_PHONE)
        } else if (billType == BillType.LANDLINE.value) {
            etBillId.setTitle(getString(R.string.telephone_number))
            clTransport.hide()
            etBillId.setInputType(InputType.TYPE_CLASS_PHONE)
        } else if (billType == BillType.ELECTRICITY.value || billType == BillType.WATER.value) {
            etBillId.setTitle(getString(R.string.bill_id))
            clTransport.hide()
            etBillId.setInputType(InputType.TYPE_CLASS_NUMBER)
        } else if (billType == BillType.GAS.value) {
            etBillId.setTitle(getString(R.string.subscription_id))
            flToggleView.show()
            TransitionManager.beginDelayedTransition(flToggleView)
            clTransport.hide()
            etBillId.setInputType(InputType.TYPE_CLASS_NUMBER)
        } else {
            etBillId.setTitle(getString(R.string.bill_id))
            clTransport.hide()
            etBillId.setInputType(InputType.TYPE_CLASS_NUMBER)
        }
    }

    /**
     * Sends only when both billId and payId are non-empty. For example, before any inquiry result
     * has filled paymentBill, a press sends nothing.
     */
    private fun addToBatchPayment() {
        if (!paymentBill.billId.isNullOrEmpty() && !paymentBill.payId.isNullOrEmpty()) {
            lifecycleScope.launchWhenResumed {
                viewModel.inquiryChannel.send(
                    InquiryRequest.AddToBatch(
                        paymentBill
                    )
                )
            }
        }
    }

    /**
     * Shows the shared confirm sheet. The message fills delete_message with the value description
     * text and the value. The first button runs action and then dismisses; the second only
     * dismisses.
     */
    private fun showDeleteConfirm(
        @StringRes title: Int,
        value: String,
        @StringRes valueDescription: Int,
        action: () -> Unit
    ) {
        confirmBottomSheet.setTexts(
            getString(title),
            getString(R.string.delete_message, getString(valueDescription), value),
            getString(R.string.delete),
            getString(R.string.cancle)
        )
        confirmBottomSheet.setClickListeners(
            {
                action()
                confirmBottomSheet.dismiss()
            },
            {
                confirmBottomSheet.dismiss()
            }
        )

        confirmBottomSheet.show()
    }

    /**
     * Registered in a property initializer, so registration happens when the fragment is created,
     * before it starts, as the Activity Result API requires. On RESULT_OK with a "type" extra, it
     * adopts that type and reloads the saved bills.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                if (it.hasExtra("type")) {
                    billType = result.data?.getStringExtra("type")

                    lifecycleScope.launchWhenResumed {
                        viewModel.inquiryChannel.send(InquiryRequest.GetSavedBills)
                    }
                }
            }
        }
    }
}
