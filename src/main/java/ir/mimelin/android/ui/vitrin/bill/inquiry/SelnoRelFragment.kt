/*
 * Shows a bill-inquiry screen: a grid of bill-type tiles above two dashed buttons, one for paying
 * by id and one for scanning a bill barcode. createContentView builds every view and fills the
 * lateinit view fields. setUp then fills the adapter, asks the activity-shared view model to load,
 * and collects its bill state into hasItems and billCode, which decide where the divider tile
 * leads. A scan result is split into a 13-character bill code and the rest as a pay code, then
 * passed to the payment-with-id destination. Swipe-to-refresh sends another load, and the
 * navigator callbacks goBack and refresh turn the spinner off and on.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ui.base.viewmodel.BaseNavigator

import dagger.hilt.android.AndroidEntryPoint

import inquiry.InquiryRequest
import inquiry.InquiryViewModel

import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.main.sections.showcase.main.ShowCaseItemModel
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import ir.mimelin.android.ui.vitrin.bill.services.BarcodeScanActivity
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel

import app.feed.holders.ItemAdapter
import app.feed.holders.SectionItem

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

import navigation.BillInquiryFragmentDirections

import org.jetbrains.anko.intentFor

import ui.base.Presenter

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.dsl.recyclerview.R as RecyclerViewR
import splitties.views.horizontalPadding
import splitties.views.inflate

import app.util.getBoldFont
import app.util.getStringRes
import app.util.Logger.logDebug

import app.view.tree.setBackgroundColorRes
import app.view.tree.setBackgroundDrawableRes

@AndroidEntryPoint
class SelnoRelFragment : Hilt_SelnoRelFragment(), BaseNavigator {
    @Inject
    lateinit var mPresenter: Presenter<Any>
    private lateinit var mAdapter: ItemAdapter
    /**
     * Declared as InquiryViewModel but created as BatchPaymentViewModel at activity scope, so its
     * channel and billState are shared with any other fragment of the same activity that asks for
     * that class.
     */
    private val viewModel: InquiryViewModel by activityViewModels<BatchPaymentViewModel>()
    /**
     * True when the latest bill state has a non-empty billBatch; picks between the batch list and
     * bill details when the divider item is tapped.
     */
    private var hasItems: Boolean = false
    /**
     * Holds the last non-null extraInfo.textToShow; it stays null until one arrives, and a null is
     * then what the bill-details navigation receives.
     */
    private var billCode: String? = null

    /**
     * Activity result launcher for barcode scan
     */
    private val barcodeScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onBarcodeScanResult(result)
    }

    override fun setUp(view: View) {
        viewModel.attachNavigator(this)
        // launchWhenResumed suspends until the fragment is resumed, so the Load request is not
        // sent while the fragment is only created or started.
        lifecycleScope.launchWhenResumed { viewModel.inputChannel.send(InquiryRequest.Load) }

        // The second lambda handles taps, dispatching on the item type; taps on space and title
        // items fall through to the empty else branch.
        mAdapter = ItemAdapter({}) {
            when (it) {
                is SectionItem.ShowCaseItem -> when (it.item.titleRes) {
                    // The electric, water and gas tiles all open BillUtilityActivity and differ
                    // only in the BillType enum name passed as the BILL_TYPE extra.
                    R.string.electric_bill -> {
                        val intent = Intent(activity, BillUtilityActivity::class.java)
                        intent.putExtra("BILL_TYPE", BillUtilityActivity.BillType.BILL_ELEC.name)
                        startActivity(intent)
                    }
                    R.string.water_bill -> {
                        val intent = Intent(activity, BillUtilityActivity::class.java)
                        intent.putExtra("BILL_TYPE", BillUtilityActivity.BillType.BILL_WATER.name)
                        startActivity(intent)
                    }
                    R.string.gas_bill -> {
                        val intent = Intent(activity, BillUtilityActivity::class.java)
                        intent.putExtra("BILL_TYPE", BillUtilityActivity.BillType.BILL_GAS_SUBSCRIPTION.name)
                        startActivity(intent)
                    }
                    // The telephone and mobile tiles share BillPhoneActivity and differ only in
                    // the literal "section" extra.
                    R.string.telephone_bill -> {
                        val intent = Intent(activity, BillPhoneActivity::class.java)
                        intent.putExtra("section", "telephone")
                        startActivity(intent)
                    }
                    R.string.mobile_bill -> {
                        val intent = Intent(activity, BillPhoneActivity::class.java)
                        intent.putExtra("section", "mobile")
                        startActivity(intent)
                    }
                    else -> {}
                }
                is SectionItem.DividerItem -> {
                    // With a non-empty batch the divider opens the batch payment list; otherwise
                    // it opens bill details with billCode, which may still be null.
                    if (hasItems)
                        findNavController().navigate(
                            BillInquiryFragmentDirections.actionSelnoRelFragmentToBatchPaymentListFragment()
                        )
                    else
                        findNavController().navigate(
                            BillInquiryFragmentDirections.actionSelnoRelFragmentToBillDetailsFragment(billCode)
                        )
                }
                else -> {}
            }
        }

        // Fixed rows use whole-number orders and tiles get fractional ones; for example the water,
        // electric and gas tiles map to orders 4.0, 4.1 and 4.2, so they fall between the space at
        // 3 and the space at 5. A list of ten or more tiles would reach 5.0.
        mAdapter.apply {
            addItem(SectionItem.SpaceItem(order = 1F, spaceInDip = requireContext().dip(16)))
            addItem(SectionItem.TitleItem(order = 2F, titleRes = R.string.bill_and_charging))
            addItem(SectionItem.SpaceItem(order = 3F, spaceInDip = requireContext().dip(16)))
            setItems(
                newItems = listOf(
                    ShowCaseItemModel(drawableRes = R.drawable.ic_water_bill, titleRes = R.string.water_bill),
                    ShowCaseItemModel(drawableRes = R.drawable.ic_electric_bill, titleRes = R.string.electric_bill),
                    ShowCaseItemModel(drawableRes = R.drawable.ic_gas_bill, titleRes = R.string.gas_bill)
                ).mapIndexed { i, item -> SectionItem.ShowCaseItem(order = (i / 10F) + 4F, item = item) }
            )
            addItem(SectionItem.SpaceItem(order = 5F, spaceInDip = requireContext().dip(24)))
            addItem(SectionItem.TitleItem(order = 6F, titleRes = R.string.phone_bill))
            addItem(SectionItem.SpaceItem(order = 7F, spaceInDip = requireContext().dip(16)))
            // Phone tiles get orders 8.0 and 8.1, between the space at 7 and the space at 9 that
            // the bill state may add.
            setItems(
                newItems = listOf(
                    ShowCaseItemModel(drawableRes = R.drawable.ic_telephone_bill, titleRes = R.string.telephone_bill),
                    ShowCaseItemModel(drawableRes = R.drawable.ic_mobile_bill, titleRes = R.string.mobile_bill)
                ).mapIndexed { i, item -> SectionItem.ShowCaseItem(order = (i / 10F) + 8F, item = item) }
            )
        }
        rvItems.adapter = mAdapter
        // Runs on the view lifecycle scope, so collection stops when the view is destroyed, and it
        // only proceeds while resumed. collectLatest cancels handling of an older state when a
        // newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.billState.collectLatest {
                if (it != null) {
                    // Space at order 9 and divider at order 10 come after every tile, and they are
                    // added only when extraInfo.isEnabled is exactly true; a null extraInfo adds
                    // nothing.
                    if (it.data?.extraInfo?.isEnabled == true) {
                        mAdapter.addItem(SectionItem.SpaceItem(order = 9F, spaceInDip = requireContext().dip(32)))
                        mAdapter.addItem(SectionItem.DividerItem(order = 10F))
                    }
                    // A null data or null billBatch counts as empty, so hasItems becomes false.
                    hasItems = !it.data?.billBatch.isNullOrEmpty()
                    // billCode is overwritten only by a non-null textToShow, so an older code
                    // survives a state that lacks one.
                    it.data?.extraInfo?.textToShow?.let { code ->
                        billCode = code
                    }
                }
            }
        }

        swipeRefresh.setOnRefreshListener(::onRefresh)
    }

    /**
     * Builds a SwipeRefreshLayout holding a ConstraintLayout with the button row pinned 20dp above
     * the bottom and a ScrollView filling the space above it. swipeRefresh, layoutScan,
     * layoutPaymentWithId and rvItems are assigned here and must exist before setUp and
     * onViewCreated use them.
     */
    fun createContentView(context: Context): View {
        swipeRefresh = SwipeRefreshLayout(context)
        // The spinner cycles through these three colours while refreshing.
        swipeRefresh.setColorSchemeResources(R.color.noshan_purple, R.color.secondary, R.color.success)

        return swipeRefresh.apply {
            add(constraintLayout {
                setBackgroundColorRes(R.color.activityBackground)

                layoutScan = verticalLayout {
                    setPadding(dip(8), dip(20), dip(8), dip(24))
                    gravity = Gravity.CENTER
                    setBackgroundDrawableRes(R.drawable.background_round_dashed)

                    add(imageView {
                        setImageResource(R.drawable.ic_camera)
                    }, LinearLayout.LayoutParams(dip(36), dip(36)).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    })

                    add(textView {
                        typeface = getBoldFont(requireContext())
                        textSize = 12f
                        setTextColor(color(R.color.gray_scale_500))
                        text = getStringRes(R.string.take_by_scan)
                    }, LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin = dip(16)
                    })

                    add(imageView {
                        setImageResource(R.drawable.ic_scan_focus)
                    }, LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin = dip(10)
                    })
                }

                layoutPaymentWithId = verticalLayout {
                    setPadding(dip(8), dip(20), dip(8), dip(24))
                    gravity = Gravity.CENTER
                    setBackgroundDrawableRes(R.drawable.background_round_dashed)

                    add(imageView {
                        setImageResource(R.drawable.ic_unlock)
                    }, LinearLayout.LayoutParams(dip(36), dip(36)).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    })

                    add(textView {
                        typeface = getBoldFont(requireContext())
                        textSize = 12f
                        setTextColor(color(R.color.gray_scale_500))
                        text = getStringRes(R.string.payment_subsidy_via_id)
                    }, LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin = dip(16)
                    })

                    add(imageView {
                        setImageResource(R.drawable.ic_arrow_left_2)
                    }, LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin = dip(10)
                    })
                }

                val layoutButtons = horizontalLayout {
                    horizontalPadding = dip(20)
                    gravity = Gravity.CENTER

                    // Width 0 with weight 1 on both tiles splits the row's width equally between
                    // them, each 164dp tall, with 10dp between.
                    add(layoutPaymentWithId, LinearLayout.LayoutParams(0, dip(164)).apply {
                        weight = 1F
                        marginEnd = dip(10)
                    })

                    add(layoutScan, LinearLayout.LayoutParams(0, dip(164)).apply {
                        weight = 1F
                    })
                }

                add(layoutButtons, lParams(matchParent, wrapContent) {
                    bottomOfParent(dip(20))
                })

                // matchConstraints height with top at parent and bottom 16dp above the button row
                // makes the ScrollView fill exactly that gap; verticalBias 0 keeps its content at
                // the top.
                add(ScrollView(context).apply {
                    isVerticalScrollBarEnabled = false

                    add(requireContext().verticalLayout {
                        clipToPadding = true
                        layoutDirection = View.LAYOUT_DIRECTION_RTL

                        // The RecyclerView is inflated from the library's scrollbar layout rather
                        // than built with a constructor; NO_THEME adds no theme wrapper to the
                        // context.
                        rvItems = this.context.wrapCtxIfNeeded(NO_THEME)
                            .inflate<RecyclerView>(RecyclerViewR.layout.recyclerview_with_scrollbars).apply {
                                // Three spans: a ShowCaseItem takes one span and every other item
                                // takes all three. For example the three utility tiles share one
                                // row, while the two phone tiles fill two cells of the next.
                                // mAdapter is read only at layout time, after setUp has set it.
                                layoutManager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false).apply {
                                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                                        override fun getSpanSize(position: Int): Int {
                                            return when (mAdapter.items[position]) {
                                                is SectionItem.ShowCaseItem -> 1
                                                else -> 3
                                            }
                                        }
                                    }
                                }
                                // Right-to-left direction is set on the list as well as its
                                // parent, so grid cells are laid out from the right.
                                layoutDirection = View.LAYOUT_DIRECTION_RTL
                            }
                        add(rvItems, LinearLayout.LayoutParams(matchParent, wrapContent))
                    }, FrameLayout.LayoutParams(matchParent, wrapContent).apply { gravity = -1 })
                }, lParams(matchParent, matchConstraints) {
                    verticalBias = 0f
                    topOfParent()
                    bottomToTopOf(layoutButtons, dip(16))
                })
            }, FrameLayout.LayoutParams(matchParent, matchParent).apply { gravity = -1 })
        }
    }

    /**
     * Open new activity, Barcode scanner for scanning pay id
     */
    private fun openBarcodeScanner(@Suppress("UNUSED_PARAMETER") view: View) {
        // Without camera permission this only asks for it; the scanner is then launched from
        // onRequestPermissionsResult.
        if (!hasPermission(Manifest.permission.CAMERA)) {
            requestPermissionsCompat(arrayOf(Manifest.permission.CAMERA), 52364)
        } else {
            barcodeScanLauncher.launch(requireActivity().intentFor<BarcodeScanActivity>())
        }
    }

    /**
     * Navigate to payment with id
     */
    private fun navigateToPaymentWithId(@Suppress("UNUSED_PARAMETER") view: View) {
        // Both arguments are null, so the payment-with-id screen gets no bill or pay code.
        findNavController().navigate(
            BillInquiryFragmentDirections.actionSelnoRelFragmentToPaymentWithIdFragment(null, null)
        )
    }

    /**
     * Callback for [barcodeScanLauncher], get result from [BarcodeScanActivity] and redirect to payment with id for pay id
     */
    private fun onBarcodeScanResult(result: ActivityResult) {
        // Anything other than RESULT_OK, or a result with no data or extras, is ignored without a
        // message.
        if (result.resultCode == Activity.RESULT_OK && result.data != null && result.data!!.extras != null) {
            // Both the result and format keys must be present; otherwise the invalid-pay-code
            // error is shown below.
            if (result.data!!.extras!!.containsKey(BarcodeScanActivity.resultKey)
                && result.data!!.extras!!.containsKey(BarcodeScanActivity.formatKey)) {
                val resultString = result.data!!.extras?.getString(BarcodeScanActivity.resultKey)
                val format = result.data!!.extras?.getString(BarcodeScanActivity.formatKey)
                logDebug("BillServiceFragment , result = $result , format=$format")
                // A null result string leaves the method without navigating or showing an error.
                if (resultString != null) {
                    var billCode: String? = null
                    var payCode: String? = null
                    // The first 13 characters become the bill code and the rest the pay code. For
                    // example a 20-character result gives a 13-character bill code and a
                    // 7-character pay code, and exactly 13 characters gives an empty pay code.
                    // Shorter strings leave both null but still navigate.
                    if (resultString.length >= 13) {
                        billCode = resultString.substring(0, 13)
                        try {
                            payCode = resultString.substring(13)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    findNavController().navigate(
                        BillInquiryFragmentDirections.actionSelnoRelFragmentToPaymentWithIdFragment(billCode, payCode)
                    )
                }
                return
            }
            showResError(R.string.shahkar_invalid_pay_code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the injected presenter to the hosting activity, if any, when the fragment is
        // created.
        getBaseActivity()?.setPresenter(mPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = createContentView(inflater.context)

    override fun onDestroyView() {
        // Hides any progress the presenter is showing before the view is torn down.
        mPresenter.hideProgress()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The request code is not checked: any result whose first permission is CAMERA and whose
        // first grant result is 0 (PERMISSION_GRANTED) launches the scanner.
        if (permissions.firstOrNull() == Manifest.permission.CAMERA && (grantResults.isNotEmpty() && grantResults[0] == 0)) {
            barcodeScanLauncher.launch(requireActivity().intentFor<BarcodeScanActivity>())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // attachView runs before super.onViewCreated.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)

        // The click targets were assigned in createContentView, which onCreateView runs earlier.
        layoutPaymentWithId.setOnClickListener(::navigateToPaymentWithId)
        layoutScan.setOnClickListener(::openBarcodeScanner)
    }

    private fun onRefresh() {
        // Sends another Load to the shared view model; the spinner started by the swipe is stopped
        // only when goBack is called.
        lifecycleScope.launchWhenResumed { viewModel.inputChannel.send(InquiryRequest.Load) }
    }

    override fun goBack() {
        // The navigator callback used to stop the refresh spinner.
        swipeRefresh.isRefreshing = false
    }

    override fun refresh() {
        // The navigator callback used to show the refresh spinner.
        swipeRefresh.isRefreshing = true
    }

    companion object

    /**
     * These views are assigned only in createContentView; reading any of them before onCreateView
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var layoutScan: LinearLayout
    private lateinit var layoutPaymentWithId: LinearLayout
    private lateinit var rvItems: RecyclerView
}
