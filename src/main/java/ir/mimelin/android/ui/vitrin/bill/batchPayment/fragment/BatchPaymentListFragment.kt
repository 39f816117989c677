/*
 * Shows a batch of bills in a pull-to-refresh list, with a pay panel and an optional info banner
 * anchored at the bottom. setUp attaches the fragment to the view model and presenter, sends a
 * Load request into the view model's input channel, and collects billState while resumed to refill
 * the list, totals and a per-type summary. Tapping an item copies its ids into the shared
 * paymentRequest and opens a confirmation sheet whose confirm button sends a Delete request. setUp
 * relies on the lateinit views assigned in onCreateView, and reading them before that would throw.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import app.renvetia.adapter.BillsBatchAdapter
import app.renvetia.adapter.BillsItem
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.base.viewmodel.BaseNavigator
import app.bill.BillBatchPaymentRequest
import app.ui.transactionresult.ActionBottomSheetView
import app.ui.transactionresult.actionBottomSheet
import app.cart2.BillsView
import cart.createHelper
import app.deeplink.BillType
import inquiry.InquiryRequest
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.nav.batch.BatchPaymentListFragmentDirections
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import ui.base.PresenterImpl
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.bottomPadding
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.horizontalPadding
import splitties.views.inflate
import splitties.views.textColor
import splitties.views.topPadding
import app.util.FontProvider
import app.util.hide
import app.util.show

class BatchPaymentListFragment : Hilt_BatchPaymentListFragment(), BaseNavigator {


    lateinit var mAdapter: BillsBatchAdapter
    private lateinit var confirmBottomSheet: ActionBottomSheetView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Last banner text received from the server, passed to the inquiry screen when the footer is
     * clicked; it stays null until showInfo runs.
     */
    private var infoText: String? = null
    private lateinit var tvInfo: TextView
    @Inject
    lateinit var mPresenter: PresenterImpl<BaseNavigator>
    lateinit var rvBills: RecyclerView
    private lateinit var bottomLayout: LinearLayout
    lateinit var payBottomLayout: BillsView
    /**
     * Decides which loading indicator showLoading touches; it becomes true at the end of setUp and
     * is reset to false before refresh and delete requests.
     */
    private var payBottomVisible = false
    /**
     * Activity-scoped, so this view model instance and its channel are shared with other fragments
     * hosted by the same activity.
     */
    private val viewModel: BatchPaymentViewModel by activityViewModels()
    /**
     * One mutable request reused for every item: each item click overwrites billId and payId, and
     * the Delete request sends this same object.
     */
    private var paymentRequest = BillBatchPaymentRequest()
    /**
     * Rebuilt on every bill state emission and read only when the pay button is clicked.
     */
    private val billsSummary = StringBuilder()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout = requireContext().constraintLayout {
        // Forces right-to-left layout whatever the device locale is.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        backgroundResource = R.color.colorBackground

        payBottomLayout = createHelper(requireContext())
        rvBills =
            context.inflate(splitties.views.dsl.recyclerview.R.layout.recyclerview_with_scrollbars)
        // With clipping off, items scroll into the 4dp top padding instead of being cut at its
        // edge.
        rvBills.clipToPadding = false
        rvBills.setPadding(rvBills.paddingLeft, dip(4), rvBills.paddingRight, rvBills.paddingBottom)
        rvBills.layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)


        swipeRefreshLayout = SwipeRefreshLayout(requireContext()).apply {
            setColorSchemeResources(2131099832, 2131099873, 2131099888)

            addView(verticalLayout {
                addView(rvBills, LinearLayout.LayoutParams(matchParent, wrapContent))
            }, lParams(matchParent, wrapContent))
        }


        tvInfo = textView {
            backgroundResource = R.drawable.background_top_round_corners
            textSize = 10f
            textColor = context.color(R.color.colorButtonText)

            typeface = FontProvider.getBoldFont(requireContext())

            horizontalPadding = dip(16)
            topPadding = dip(12)
            bottomPadding = dip(20)

            hide()

        }

        // Stacks the pay panel above the info banner; the block below pins this stack to the
        // bottom of the parent.
        bottomLayout = verticalLayout {

            addView(payBottomLayout.root, LinearLayout.LayoutParams(matchParent, wrapContent))

            addView(tvInfo, LinearLayout.LayoutParams(matchParent, wrapContent))

        }
        addView(bottomLayout, lParams(matchParent, wrapContent) {
            bottomOfParent()
        })

        // A matchConstraints height between the parent top and 16dp above bottomLayout makes the
        // list fill whatever space is left, so showing the banner shrinks the list.
        addView(swipeRefreshLayout, lParams(matchParent, matchConstraints) {
            topOfParent()
            bottomToTopOf(bottomLayout, dip(16))
        })


    }

    override fun setUp(view: View) {
        with(viewModel) {
            attachNavigator(this@BatchPaymentListFragment)
        }

        with(mPresenter) {
            attachView(this@BatchPaymentListFragment)
        }

        // Built once and reused for every delete confirmation.
        confirmBottomSheet = requireContext().actionBottomSheet()


        swipeRefreshLayout.setOnRefreshListener {
            payBottomVisible = false
            lifecycleScope.launchWhenCreated {
                viewModel.inputChannel.send(InquiryRequest.Load)
            }
        }
        mAdapter = BillsBatchAdapter()
        // Picks the second text shown in the sheet: owner, else billId, else an empty string. For
        // example, an item with description "X", no owner and billId "123" gives
        // showDeleteConfirmation("X", "123"). An item without a description opens nothing but
        // still overwrites the ids.
        mAdapter.onItemClickListener = { item ->
            paymentRequest.billId = item.billId
            paymentRequest.payId = item.payId
            item.description?.let {
                item.billOwner?.let { owner -> showDeleteConfirmation(it, owner) }
                    ?: item.billId?.let { billId -> showDeleteConfirmation(it, billId) }
                    ?: showDeleteConfirmation(it, "")
            }
        }

        rvBills.adapter = mAdapter

        // Initial load; launchWhenCreated holds the send until the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            viewModel.inputChannel.send(
                InquiryRequest.Load
            )

        }
        // Collection pauses whenever the fragment leaves RESUMED, so emissions are applied only to
        // a visible screen.
        lifecycleScope.launchWhenResumed {
            viewModel.billState.collect {
                // A null state is skipped, leaving the previous items and totals on screen.
                if (it != null) {
                    // Missing data or a missing batch clears the list by supplying an empty list.
                    mAdapter.replaceItems(it.data?.billBatch?.map { bills ->
                        BillsItem.DataItem(
                            bills
                        )
                    } ?: emptyList())
                    it.data?.extraInfo?.textToShow?.let { text -> showInfo(text) }

                    // Count and sum fall back to zero; for example, three bills totalling 450000
                    // rial give showTotals(3, 450000).
                    payBottomLayout.showTotals(
                        it.data?.billBatch?.size ?: 0, it.data?.overallPriceRial ?: 0
                    )
                    // Tallies bills by type; bills whose type matches none of the five values are
                    // left out of the tallies.
                    var waterCount = 0
                    var electricityCount = 0
                    var gasCount = 0
                    var mobileCount = 0
                    var landlineCount = 0
                    it.data?.billBatch?.forEachIndexed { _, billItem ->
                        when (billItem.billType) {
                            BillType.WATER.value -> waterCount++
                            BillType.ELECTRICITY.value -> electricityCount++
                            BillType.GAS.value -> gasCount++
                            BillType.LANDLINE.value -> landlineCount++
                            BillType.MOBILE.value -> mobileCount++
                        }
                    }
                    // Cleared first so text from an earlier emission is not repeated. Parts follow
                    // a fixed order (water, electricity, gas, landline, mobile), and zero counts
                    // are skipped. For example, two water bills and one mobile bill give the water
                    // part, " - ", then the mobile part.
                    billsSummary.clear()
                   if(waterCount != 0){
                       billsSummary.append(getString(R.string.bills_summary_item_bottomSheet, BillType.WATER.faName, waterCount.toString()))
                       billsSummary.append(" - ")
                   }
                    if(electricityCount != 0){
                        billsSummary.append(getString(R.string.bills_summary_item_bottomSheet, BillType.ELECTRICITY.faName, electricityCount.toString()))
                        billsSummary.append(" - ")
                    }
                    if(gasCount != 0){
                        billsSummary.append(getString(R.string.bills_summary_item_bottomSheet, BillType.GAS.faName, gasCount.toString()))
                        billsSummary.append(" - ")
                    }

                    if(landlineCount != 0){
                        billsSummary.append(getString(R.string.bills_summary_item_bottomSheet, BillType.LANDLINE.faName, landlineCount.toString()))
                        billsSummary.append(" - ")
                    }
                    if(mobileCount != 0){
                        billsSummary.append(getString(R.string.bills_summary_item_bottomSheet, BillType.MOBILE.faName, mobileCount.toString()))
                    }

                }

            }
        }
        // Opens the inquiry screen and hands it the current banner text, which may be null.
        mAdapter.onFooterClickListener = {
            // add new item query
          findNavController().navigate(
              BatchPaymentListFragmentDirections.actionBatchPaymentListFragmentToBatchInquiryFragment(infoText)
          )

        }


        payBottomVisible = true

        // Does nothing while cartName is null; otherwise it passes the summary as it stands at
        // click time.
        payBottomLayout.setOnPayClick {
            paymentRequest.cartName?.let{ mPresenter.performBillPayment(it, billsSummary.toString()) }
        }

    }

    /**
     * Builds the subtitle by nesting the bill string, formatted with the description, inside
     * withdraw_inquiry_result together with the owner text. The ids being deleted are the ones the
     * item click stored in paymentRequest just before this call.
     */
    private fun showDeleteConfirmation(
        description: String,
        billOwner: String
    ) {
        val bottomSheetTitle = requireContext().getString(R.string.delete_bill)
        val bottomSheetSubTitle =
            requireContext().getString(
                R.string.withdraw_inquiry_result,
                requireContext().getString(R.string.bill, description),
                billOwner
            )
        val bottomSheetToastSubtitle =
            getString(R.string.delete)
        val bottomSheetClickText = getString(R.string.cancel_btn)
        confirmBottomSheet.setTexts(
            bottomSheetTitle,
            bottomSheetSubTitle,
            bottomSheetToastSubtitle,
            bottomSheetClickText
        )
        confirmBottomSheet.show()
        confirmBottomSheet.setClickListeners(
            {
                // add delete query
                lifecycleScope.launchWhenResumed {
                    // Reset so that showLoading uses the swipe spinner while the delete runs.
                    payBottomVisible = false
                    viewModel.inputChannel.send(InquiryRequest.Delete(paymentRequest))
                }
                confirmBottomSheet.dismiss()
            },
            { confirmBottomSheet.dismiss() }
        )
        confirmBottomSheet.show()
    }

    /**
     * When the pay panel flag is set, only the panel is touched; otherwise the pull-to-refresh
     * spinner is shown.
     */
    override fun showLoading() {
        if (payBottomVisible) {
            payBottomLayout.hideProgress()
        } else {
            swipeRefreshLayout.isRefreshing = true
        }
    }

    /**
     * Resets the pay panel with showEmpty and stops the spinner on the main dispatcher, so this
     * works from any thread.
     */
    override fun hideLoading() {
        payBottomLayout.showEmpty()
        lifecycleScope.launch(Dispatchers.Main) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Stores the text for the footer navigation, and animates both the banner appearing and the
     * list shrinking above it through a delayed transition on bottomLayout.
     */
    private fun showInfo(infoText: String) {
        this.infoText = infoText
        tvInfo.text = infoText
        TransitionManager.beginDelayedTransition(bottomLayout)
        tvInfo.show()
    }
}
