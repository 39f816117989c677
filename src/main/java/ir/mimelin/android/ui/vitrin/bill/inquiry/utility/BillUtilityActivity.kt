/*
 * Runs a utility bill inquiry screen for water, electricity and gas. It reads the bill kind and an
 * optional id from the launching intent, builds the whole view tree in code, and sends inquiry
 * requests through the view model's channel. Answers come back on view-model flows. Saved bills
 * feed the input's suggestion list, filtered by the current bill kind; guide items feed the help
 * bottom sheet; inquiry results become adapter rows, and a tap on a row builds a payment request
 * for the presenter. The bill kind must be parsed before the views are built, because the gas
 * toggle takes its starting state from it, and setUp must run after the views exist.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillElectricity
import app.bill.BillGas
import app.bill.BillTransactionRequest
import app.bill.billRefId
import app.bill.BillWater
import app.deeplink.InquiryAdapter
import app.invite.UserPhoneNumber
import app.markup.MarkupResponse
import app.model.base.calculateCashbackAmount
import app.subscription.BillResponse
import app.ui.ScreenView
import app.ui.createMarkUpText
import app.ui.createToolbar
import app.util.FontProvider
import app.util.Logger
import app.util.disable
import app.util.enable
import app.util.getColorCompat
import app.util.getStringRes
import app.util.hide
import app.util.intDpToPxCeil
import app.util.show
import app.view.tree.setBackgroundDrawableRes
import app.view.tree.wrapContentSize
import bills.SavedBill
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import di.InquiryRequest
import di.InquiryViewModel
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToggleView
import kotlinx.coroutines.flow.collectLatest
import app.ui.base.BasePresenter
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.above
import splitties.views.dsl.constraintlayout.below
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.padding
import ui.base.viewmodel.BaseNavigator
import java.util.Locale
import javax.inject.Inject

/**
 * The activity is the navigator for both the presenter and the view model. mPresenter is only
 * touched after super.onCreate, and Hilt activities are injected during that call.
 */
@AndroidEntryPoint
class BillUtilityActivity : Hilt_BillUtilityActivity(), BaseNavigator {

    @Inject
    lateinit var mPresenter: BasePresenter<BaseNavigator>

    /**
     * These view fields are assigned inside createContentView. Reading any of them before
     * setContentView(createContentView(this)) in onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layout: ConstraintLayout
    private lateinit var mToolbar: ScreenView
    private lateinit var etInputBillId: CustomEditText
    private lateinit var btnInquiry: MaterialButton
    private lateinit var rv: RecyclerView
    private lateinit var toggleView: CustomToggleView
    private lateinit var tvTitle: TextView

    /**
     * Stays null when the intent carries no BILL_TYPE. In that case no markup request is sent, the
     * inquiry button sends nothing, and inquiry results map to no rows.
     */
    private var billType: BillType? = null
    private var adapter: InquiryAdapter? = null

    /**
     * One id per utility, filled from the BILL_ID extra according to the page extra. setUp copies
     * into the input only the one that matches billType.
     */
    private var waterBillId = ""
    private var elecBillId = ""
    private var gasBillId = ""
    private var initialBillId = ""

    /**
     * Gets every emission of viewModel.savedBills appended to it. The full list is kept here, and
     * setSuggestionList narrows it to the current bill kind each time suggestions are refreshed.
     */
    private val savedBills = ArrayList<SavedBill>()
    private val billDataList = ArrayList<BillData>()
    /**
     * Replaced on each guideItems emission and handed to MarkupBottomSheet when the guide icon is
     * tapped.
     */
    private val recentBills = ArrayList<MarkupResponse.MarkupItem>()

    private var needsSavedReload = true

    /**
     * The view model is created lazily as a BatchPaymentViewModel on first access, which is the
     * attachNavigator call in onCreate.
     */
    private val viewModel: InquiryViewModel by viewModels<BatchPaymentViewModel>()

    /**
     * True means the input is read as a gas subscription code, false as a gas bill id. Only the
     * gas branches read it; plain BILL_GAS keeps the default true.
     */
    private var isGasSubscription = true;

    companion object {
        /**
         * Intent key for the bill id. onCreate reads it twice: once as the initial id and once as
         * the per-page id.
         */
        const val BILL_ID = "BILL_ID"
    }

    @Keep
    enum class BillType(val type: String, val persianType: String, val markupKey: String) {
        BILL_WATER(app.deeplink.BillType.WATER.value, app.deeplink.BillType.WATER.faName, "selnoRelWatterGuide"),
        BILL_ELEC(app.deeplink.BillType.ELECTRICITY.value, app.deeplink.BillType.ELECTRICITY.faName, "selnoRelElecGuide"),
        BILL_GAS(app.deeplink.BillType.GAS.value, app.deeplink.BillType.GAS.faName, "selnoRelGasGuide"),
        BILL_GAS_SUBSCRIPTION(app.deeplink.BillType.GASSUBSCRIPTIONCODE.value, app.deeplink.BillType.GAS.faName, "selnoRelGasGuide"),
        BILL_GAS_ID(app.deeplink.BillType.GASBILLID.value, app.deeplink.BillType.GAS.faName, "selnoRelGasGuide"),
    }

    /**
     * Order matters here. The bill kind is parsed first, then the views are built, then the preset
     * ids and profit label are applied, then listeners and data requests are set up, and setUp
     * runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The view is attached before the presenter is registered with the base activity, so the
        // presenter already has its navigator when the base starts using it.
        mPresenter.attachView(this)
        setPresenter(mPresenter)
        viewModel.attachNavigator(this)

        intent?.let {
            if (it.hasExtra("BILL_TYPE")) {
                // Upper-casing with Locale.ROOT maps "bill_gas_id" to BILL_GAS_ID on any device
                // locale. valueOf throws IllegalArgumentException when no constant has that name,
                // and nothing here catches it.
                intent.getStringExtra("BILL_TYPE")?.uppercase(Locale.ROOT)?.let { typeName ->
                    billType = BillType.valueOf(typeName)
                    // This runs before createContentView, so CustomToggleView is built with the
                    // matching side selected: BILL_GAS_ID starts on bill id and
                    // BILL_GAS_SUBSCRIPTION on subscription code.
                    when (billType) {
                        BillType.BILL_GAS_ID -> isGasSubscription = false;
                        BillType.BILL_GAS_SUBSCRIPTION -> isGasSubscription = true;
                        else ->{

                        }
                    }
                }
            }
        }

        setContentView(createContentView(this))

        intent?.let {
            if (it.hasExtra("BILL_TYPE")) {
                // The text listener is only installed later in setUp, so a preset id must enable
                // the button by hand here.
                initialBillId = intent?.getStringExtra(BILL_ID) ?: ""
                if (initialBillId.isNotEmpty()) {
                    etInputBillId.setText(initialBillId.toString())
                    btnInquiry.enable()
                }
            }
        }


        // Worked values: "1" gives page 1, a missing extra gives 0 through the elvis, and a
        // non-number such as "x" throws and leaves 2.
        var page = 2
        try {
            page = intent.getStringExtra("page")?.toInt() ?: 0
        } catch (e: Exception) {
            // keeps the default page when the extra is not a number
        }

        // Page 0 fills the gas id, 1 the electricity id and 2 the water id. Any other number fills
        // none of them.
        if (intent != null) {
            if (page == 0) gasBillId = intent.getStringExtra(BILL_ID) ?: ""
            if (page == 1) elecBillId = intent.getStringExtra(BILL_ID) ?: ""
            if (page == 2) waterBillId = intent.getStringExtra(BILL_ID) ?: ""
        }

        // getCardSelector can return null, and then no profit label is created at all.
        mPresenter.getCardSelector()?.let { profitResponse ->
            val profitControl = createMarkUpText { disclosureType ->
                mPresenter.openMarkupPage(disclosureType)
            }

            profitControl.setMarkUpKey(profitResponse.getBill()?.getMarkupKey())

            // The cashback is computed from the bill item and the referral percentage (0f when
            // absent), then truncated with toLong. A null at any step gives 0L.
            val profitAmount = profitResponse.getBill()?.let { item ->
                item
                    .calculateCashbackAmount(profitResponse.getProfitPercentages()?.getReferral() ?: 0f)
                    ?.toLong()
            } ?: 0L

            profitControl.setProfit(
                profit = profitAmount,
                isGeneral = true,
                isCountBased = profitResponse.getBill()?.getProfit()?.isCountBased() ?: false,
                baseRial = profitResponse.getBill()?.getProfit()?.getBaseRial() ?: 0
            )

            // The label is attached only when a bill item exists. It sits 16dp above the inquiry
            // button at the end edge, inside the 54dp gap that createContentView leaves between
            // the scroll view and the button.
            profitResponse.getBill()?.let {
                val params = ConstraintLayout.LayoutParams(wrapContentSize, wrapContentSize).apply {
                    above(btnInquiry, dip(16))
                    endOfParent(dip(16))
                }
                layout.addView(profitControl.root, params)
            }
        }

        // Listeners are set before setUp creates the adapter. The button handler reaches the
        // adapter only through adapter?., so an early tap does not fail.
        setUpListeners()
        getSavedBills()
        // The markup guide is requested only when the bill kind is known. The input shows a
        // spinner until one of the flows below emits a non-null value.
        billType?.let {
            etInputBillId.showLoading(true)
            lifecycleScope.launchWhenCreated {
                viewModel.inquiryChannel.send(InquiryRequest.GetMarkup(it.markupKey))
            }
        }

        lifecycleScope.launchWhenCreated {
            // collectLatest drops an unfinished block when a newer list arrives. Each non-null
            // list is appended to savedBills, and suggestions are rebuilt with an empty recent
            // list.
            viewModel.savedBills.collectLatest { result ->
                etInputBillId.showLoading(false)
                etInputBillId.setLeftIcon(R.drawable.ic_plus_6)
                result?.let { savedBills ->
                    this@BillUtilityActivity.savedBills.addAll(savedBills)
                    setSuggestionList(
                        saved = savedBills,
                        recently = ArrayList()
                    )
                }
            }
        }
        // setUp needs billType, the per-page ids and the built views, so it must come after all of
        // them.
        setUp()
    }

    override fun onDestroy() {
        // The presenter's progress is hidden before super.onDestroy tears the activity down.
        mPresenter.hideProgress()
        super.onDestroy()
    }

    /**
     * Builds the whole screen and stores each view in its lateinit field as a side effect. The
     * root is forced right-to-left regardless of the device locale.
     */
    private fun createContentView(context: Context): View = ConstraintLayout(context).apply {
        layout = this
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setBackgroundColor(context.getColorCompat(R.color.c_bg))

        tvTitle = textView {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            typeface = FontProvider.getBoldFont(context)
            setTextColor(color(R.color.c_txt))
            setBackgroundDrawableRes(R.drawable.bg_forth)
            padding = dip(6)
            gravity = Gravity.CENTER_VERTICAL
            text = getStringRes(R.string.date_bill_bsb)
        }

        mToolbar = context.createToolbar(R.string.label_inquiry)

        etInputBillId = CustomEditText(context).apply {
            setTitle(getStringRes(R.string.bill_id))
            setGravityCenter()
            setImeOption(EditorInfo.IME_ACTION_DONE)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setText(initialBillId.toString())
            isFocusable = true
            isFocusableInTouchMode = true
            setLeftIconColorTint(R.color.c_bg_id)
        }

        // The toggle is built hidden with the current isGasSubscription value. setUp shows it only
        // for the gas kinds.
        toggleView = CustomToggleView(
            context,
            R.color.c_toggle_bg,
            R.color.c_bg_id,
            isGasSubscription
        ).apply {
            setRightTitle(getStringRes(R.string.subscription_number))
            setLeftTitle(getStringRes(R.string.bill_id))
            setImageDrawableBackground()
            clearIcons()
            hide()
        }

        // The same cornerRadius dimension is used for both the corner rounding and the height
        // property below.
        val cornerRadius =
            this@BillUtilityActivity.resources.getDimension(R.dimen.cornerRadius).toInt()
        btnInquiry = MaterialComponentsStyles(this@BillUtilityActivity).button.unelevated {
            includeFontPadding = false
            setTextColor(color(R.color.white))
            typeface = ResourcesCompat.getFont(
                this.context,
                R.font.localized_iran_yekan_mobile_medium_fa_num
            )
            textSize = 14f
            setText(R.string.btn_next)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.generatedDots)
            this.cornerRadius = cornerRadius
            height = this.context.resources.getDimension(R.dimen.cornerRadius).toInt()
            // Colors are matched by the first state that fits: enabled shows orange, and disabled
            // (-state_enabled) shows inactive gray.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ), intArrayOf(
                    ContextCompat.getColor(this.context, R.color.orange),
                    ContextCompat.getColor(this.context, R.color.inactive_gray)
                )
            )
            // The button stays disabled until the input holds at least two characters or a preset
            // id enables it.
            disable()
        }

        // The list is laid out left-to-right inside the right-to-left root, while rows still stack
        // top to bottom.
        rv = RecyclerView(this@BillUtilityActivity).apply {
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            layoutManager = LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false).apply {
                reverseLayout = false
            }
        }


        addView(mToolbar.root, lParams(matchParent, wrapContent) {
            topOfParent()
        })

        val content = verticalLayout {

            addView(tvTitle, lParams(matchParent, dip(40)) {
                topMargin = dip(16)
                horizontalMargin = dip(16)
            })

            val toggleContainer = FrameLayout(context).apply {
                layoutDirection = View.LAYOUT_DIRECTION_LTR
                // centers the children of the enclosing vertical layout
                this@verticalLayout.gravity = Gravity.CENTER_HORIZONTAL
                addView(toggleView)
            }
            // The toggle row gets 24dp margins on the left, top and right, and none at the bottom,
            // so the input's own 24dp top margin sets the gap below it.
            addView(toggleContainer, lParams(matchParent, wrapContent) {
                gravity = Gravity.CENTER
                weight = 0f
                setMargins(intDpToPxCeil(24), intDpToPxCeil(24), intDpToPxCeil(24), intDpToPxCeil(0))
            })

            addView(etInputBillId, lParams(matchParent, wrapContent) {
                topMargin = dip(24)
                horizontalMargin = dip(16)
            })

            addView(rv, lParams(matchParent, wrapContent) {
                topMargin = dip(32)
            })
        }

        val scrollView = ScrollView(this@BillUtilityActivity).apply {
            addView(content, lParams(matchParent, matchParent))
        }

        // A height of 0 together with below/above constraints stretches the scroll view between
        // the toolbar and a point 54dp above the 52dp button.
        addView(scrollView, lParams(matchParent, 0) {
            below(mToolbar.root)
            above(btnInquiry, dip(54))
        })

        // The button is pinned 20dp above the bottom of the screen with 16dp side margins. The
        // scroll view and the profit label are both positioned relative to it.
        addView(btnInquiry, lParams(matchParent, dip(52)) {
            bottomOfParent(dip(20))
            horizontalMargin = dip(16)
        })
    }

    /**
     * Clears the reload flag and queues a GetSavedBills request. The send waits until the activity
     * is resumed. It is called once from onCreate and again whenever AddBillActivity returns
     * RESULT_OK.
     */
    private fun getSavedBills() {
        needsSavedReload = false
        lifecycleScope.launchWhenResumed {
            viewModel.inquiryChannel.send(InquiryRequest.GetSavedBills)
        }
    }

    /**
     * The launcher is registered while the activity is being constructed. The activity-result API
     * requires registration before the activity reaches STARTED.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                getSavedBills()
            }
        }

    /**
     * Opens AddBillActivity in "save" mode with the current bill kind's type string. A null
     * billType puts a null extra. Saved bills are reloaded only if the result is RESULT_OK.
     */
    private fun openAddBill() {
        val intent = Intent(this, AddBillActivity::class.java)
        intent.putExtra("type", billType?.type)
        intent.putExtra("status", "save")
        resultLauncher.launch(intent)
    }


    private fun setUp() {
        when (billType) {
            BillType.BILL_GAS_ID, BillType.BILL_GAS_SUBSCRIPTION -> {
                if (gasBillId.isNotEmpty()) {
                    etInputBillId.setText(gasBillId)
                    btnInquiry.enable()
                }
                // Both gas variants share one title, because BILL_GAS_ID and BILL_GAS_SUBSCRIPTION
                // carry the same Persian name.
                mToolbar.setTitle(getString(R.string.inquiry_bill_type_subscription, BillType.BILL_GAS_ID.persianType))
                tvTitle.text = getString(R.string.date_bill_gas)

                if(isGasSubscription){
                    etInputBillId.setTitle(getString(R.string.subscription_number))
                }else{
                    etInputBillId.setTitle(getString(R.string.bill_id))
                }
                toggleView.show()

                // Each tap flips the flag and billType together, then re-filters the stored saved
                // bills by the new type. For example, switching to bill id offers only saved bills
                // whose billType equals BILL_GAS_ID.type. The typed text is left unchanged.
                toggleView.setOnItemClickListener {
                    isGasSubscription = !isGasSubscription
                    if(isGasSubscription){
                        billType = BillType.BILL_GAS_SUBSCRIPTION;
                        setSuggestionList(
                            saved = savedBills,
                            recently = ArrayList()
                        )
                        etInputBillId.setTitle(getString(R.string.subscription_number))
                    }else{
                        billType = BillType.BILL_GAS_ID;
                        setSuggestionList(
                            saved = savedBills,
                            recently = ArrayList()
                        )
                        etInputBillId.setTitle(getString(R.string.bill_id))

                    }
                }
            }

            BillType.BILL_ELEC -> {
                if (elecBillId.isNotEmpty()) {
                    etInputBillId.setText(elecBillId)
                    btnInquiry.enable()
                }
                mToolbar.setTitle(getString(R.string.inquiry_bill_type_subscription, BillType.BILL_ELEC.persianType))
            }

            BillType.BILL_WATER -> {
                if (waterBillId.isNotEmpty()) {
                    etInputBillId.setText(waterBillId)
                    btnInquiry.enable()
                }
                mToolbar.setTitle(getString(R.string.inquiry_bill_type_subscription, BillType.BILL_WATER.persianType))
            }

            else -> {}
        }

        // A row tap copies its type, typeId and prices into a PriceOption, stores it with
        // setBillInfo, and passes a BillTransactionRequest together with getBillInfo() to the
        // presenter.
        adapter = InquiryAdapter(ArrayList()) { model ->
            try {
                when (model) {

                    is InquiryAdapter.InquiryModel.SimItem -> {
                        val inquiryData = BillResponse.PriceOption()
                        inquiryData.type = model.data.type
                        inquiryData.typeId = model.data.typeId
                        // The row's price goes into priceToman and priceRial into priceRial, and
                        // both are stored as strings.
                        inquiryData.priceToman = model.data.price.toString()
                        inquiryData.priceRial = model.data.priceRial.toString()
                        setBillInfo(inquiryData)
                        // refId is derived from the payment id through billRefId.
                        val item = BillTransactionRequest(
                            billId = model.data.billId,
                            paymentId = model.data.paymentId,
                            priceRial = model.data.priceRial.toString(),
                            refId = billRefId(model.data.paymentId)
                        )
                        mPresenter.showBillInfo(item, getBillInfo())

                    }

                    is InquiryAdapter.InquiryModel.DeviceItem -> {
                        val inquiryData = BillResponse.PriceOption()
                        inquiryData.type = model.data.type
                        inquiryData.typeId = model.data.typeId
                        inquiryData.priceToman = model.data.price.toString()
                        inquiryData.priceRial = model.data.priceRial.toString()
                        setBillInfo(inquiryData)
                        val item = BillTransactionRequest(
                            billId = model.data.billId,
                            paymentId = model.data.paymentId,
                            priceRial = model.data.priceRial.toString(),
                            refId = billRefId(model.data.paymentId)
                        )
                        mPresenter.showBillInfo(item, getBillInfo())
                    }

                    is InquiryAdapter.InquiryModel.PlanItem -> {
                        val inquiryData = BillResponse.PriceOption()
                        inquiryData.type = model.data.type
                        inquiryData.typeId = model.data.typeId
                        inquiryData.priceToman = model.data.price.toString()
                        inquiryData.priceRial = model.data.priceRial.toString()
                        setBillInfo(inquiryData)
                        // Water rows (PlanItem) build their request without a refId, unlike the
                        // gas and electricity rows.
                        val item = BillTransactionRequest(
                            billId = model.data.billId,
                            paymentId = model.data.paymentId,
                            priceRial = model.data.priceRial.toString(),
                        )
                        mPresenter.showBillInfo(item, getBillInfo())
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                Logger.logDebug("error =====> $e")
            }
        }
        adapter?.setRecyclerView(rv)
        rv.adapter = adapter
        // Every edit clears the shown rows. The button is enabled only for more than one
        // character: "1" leaves it disabled and "12" enables it. A null text leaves the button
        // state unchanged.
        etInputBillId.setMTextChangeListener(object : CustomEditText.TextChangeListener {

            override fun onTextChanged(text: String?) {
                adapter?.updateItems(mutableListOf())
                text?.let {
                    btnInquiry.isEnabled = (it.length > 1)
                }
            }

            override fun onClearText() {
            }
        })
        // Each non-null list replaces billDataList and is mapped by the current billType: water
        // rows become PlanItem, electricity rows DeviceItem, and gas rows SimItem. Each element is
        // cast to the subclass for that kind, so the list must hold data of the kind that was
        // asked for.
        lifecycleScope.launchWhenResumed {
            viewModel.inquiryResult.collectLatest { items ->
                items?.let { etInputBillId.showLoading(false) }
                items?.let { etInputBillId.setLeftIcon(R.drawable.ic_plus_6) }
                items?.let { list ->
                    billDataList.clear()
                    billDataList.addAll(list)

                    // Map each item in the list to InquiryAdapter.InquiryModel
                    val imodel = when (billType) {
                        BillType.BILL_WATER -> list.map { item ->
                            InquiryAdapter.InquiryModel.PlanItem((item as BillData.WaterBillData).data)
                        }

                        BillType.BILL_ELEC -> list.map { item ->
                            InquiryAdapter.InquiryModel.DeviceItem((item as BillData.ElectricityBillData).data)
                        }

                        BillType.BILL_GAS_ID,BillType.BILL_GAS_SUBSCRIPTION -> list.map { item ->
                            InquiryAdapter.InquiryModel.SimItem((item as BillData.GasBillData).data)
                        }

                        else -> emptyList()
                    }
                    adapter?.updateItems(imodel)
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // Guide items only replace recentBills and stop the spinner. Nothing is shown until
            // the guide icon is tapped.
            viewModel.guideItems.collectLatest { result ->
                result?.let { etInputBillId.showLoading(false) }
                result?.let { etInputBillId.setLeftIcon(R.drawable.ic_plus_6) }
                result?.let {
                    recentBills.clear()
                    recentBills.addAll(it)
                }
            }
        }
    }

    /**
     * Wires the input's icon and click callbacks, the inquiry button, and the add icon. It needs
     * the views from createContentView.
     */
    private fun setUpListeners() {
        etInputBillId.setMListener(object : CustomEditText.PhoneInputListener {
            override fun onGuideClick(view: View) {
                MarkupBottomSheet(this@BillUtilityActivity)
                    .setTitle(getString(R.string.guide_to_find_bill_id))
                    .setDataList(recentBills).show()
            }

            override fun onInputClick(view: View) {
                etInputBillId.showSuggestions()
            }

            override fun onContactSelected(userPhoneNumber: UserPhoneNumber?) {
            }

        })
        // A plain click on the input opens the same suggestions as onInputClick.
        etInputBillId.setOnClickListener { etInputBillId.showSuggestions() }

        // On each tap, the shown rows are cleared, the reload flag is set, and a request for the
        // current kind is queued with the input's text. The send waits until the activity is
        // resumed.
        btnInquiry.setOnClickListener {
            goBack()
            adapter?.updateItems(emptyList())
            showSuccess()
            needsSavedReload = true
            when (billType) {
                BillType.BILL_WATER -> {
                    lifecycleScope.launchWhenResumed {
                        viewModel.inquiryChannel.send(InquiryRequest.WaterInquiry(etInputBillId.getText()))
                    }
                }

                BillType.BILL_ELEC -> {
                    lifecycleScope.launchWhenResumed {
                        viewModel.inquiryChannel.send(InquiryRequest.ElectricityInquiry(etInputBillId.getText()))
                    }
                }

                BillType.BILL_GAS_ID, BillType.BILL_GAS_SUBSCRIPTION -> {
                    lifecycleScope.launchWhenResumed {
                        // Gas always sends a GasInquiry. The toggle flag decides whether the text
                        // goes in as subscriptionCode or as billId.
                        if(isGasSubscription){
                            viewModel.inquiryChannel.send(InquiryRequest.GasInquiry(subscriptionCode = etInputBillId.getText()))
                        }else{
                            viewModel.inquiryChannel.send(InquiryRequest.GasInquiry(billId = etInputBillId.getText()))
                        }
                    }

                }

                else -> {

                }
            }
        }

        // The input's add icon leads to openAddBill, and a successful save there reloads the saved
        // bills.
        etInputBillId.setMAddNumberListener(object : CustomEditText.AddNumberListener {
            override fun onAddClick() {
                openAddBill()
            }

        })
    }

    /**
     * Keeps only the saved bills whose billType string equals the current kind's type. The
     * recently list is passed through unfiltered, and every caller here passes it empty.
     */
    private fun setSuggestionList(
        saved: ArrayList<SavedBill>,
        recently: ArrayList<SavedBill>
    ) {
        val savedInfo = arrayListOf<SavedBill>()
         saved.forEach {
             if(it.billType == billType?.type){
                 savedInfo.add(it)
             }
        }
        // A fresh copy of the filtered list is handed to the input.
        etInputBillId.setSuggestionListBill(ArrayList(savedInfo), recently)
    }

    @Keep
    sealed class BillData {
        class WaterBillData(val data: BillWater) : BillData()
        class ElectricityBillData(val data: BillElectricity) : BillData()
        class GasBillData(val data: BillGas) : BillData()
    }
}
