/*
 * Shows the user's saved bills in a list that can be filtered by bill kind through a row of
 * single-select chips, with an empty-state view and a button for adding a new bill. onCreateView
 * builds the whole view tree in code and stores the widgets in lateinit fields, so those fields
 * must be assigned before setUp reads them. Bills arrive as a flow from an activity-scoped view
 * model. Each emission rebuilds allItems and reapplies the chip held in selectedTag, while the
 * chip listener filters that same allItems without reloading. Loads are requested on start, on
 * every resume and on pull-to-refresh, and refresh and goBack only turn the refresh spinner on and
 * off.
 */
package ir.mimelin.android.ui.vitrin.bill.myBills

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ui.base.viewmodel.BaseNavigator
import billlist.BillAdapter
import billlist.BillListItem
import bills.SavedBill
import app.ui.createOutlinedButton
import app.cart2.ChipView
import chips.createCartChip
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.BillType
import app.navigation.information.HistoryItem
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.anko.horizontalScrollView
import payment.BillsViewModel
import payment.InquiryRequest
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.above
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.recyclerview.recyclerView
import app.util.getBoldFont
import app.util.getStringRes
import app.util.hide
import app.util.setVisibleOrGone
import app.util.toArrayList

/**
 * Extends the Hilt-generated base class directly and implements BaseNavigator. The fragment
 * registers itself with attachNavigator in setUp.
 */
@AndroidEntryPoint
class MyBillsFragment : Hilt_MyBillsFragment(), BaseNavigator {

    private lateinit var rv: RecyclerView
    private lateinit var mAdapter: BillAdapter
    private lateinit var tvEmptyView: TextView
    private lateinit var emptyView: LinearLayout
    /**
     * Each chip added in setUp carries a chipTag string, either "all" or a BillType value, which
     * the filters compare against each bill's billType.
     */
    private lateinit var chipGroup: ChipGroup
    private lateinit var btnNewBill: MaterialButton
    private lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Tag of the checked chip. It is null until the user picks a chip after setUp, and both null
     * and "all" mean that new emissions are shown unfiltered.
     */
    private var selectedTag: String? = null

    /**
     * The instance is scoped to the host activity, so it outlives this fragment's view and is
     * shared with other fragments of that activity. The delegate creates a BatchPaymentViewModel,
     * but the field is typed as BillsViewModel.
     */
    private val viewModel: BillsViewModel by activityViewModels<BatchPaymentViewModel>()

    /**
     * Holds a copy of the latest non-null bills emission and is refilled on each one.
     */
    private val billItems = ArrayList<SavedBill>()
    /**
     * Holds the unfiltered adapter rows built from the latest emission. Every chip filter is
     * derived from this list, so a filter shows nothing until an emission has filled it.
     */
    private val allItems = ArrayList<BillListItem>()

    override fun setUp(view: View) {
        // Fields survive when the fragment's view is destroyed and recreated, so they are reset
        // here to match the freshly built, empty chip group and list.
        billItems.clear()
        allItems.clear()
        selectedTag = null

        viewModel.attachNavigator(this)

        val group = chipGroup
        // Only the "all" chip starts checked. Each chip's tag is what the chip listener and the
        // flow collector compare against bill types.
        group.addView(createCartChip(requireContext()).apply {
            chipTag = "all"
            setTitle(group.getStringRes(R.string.bill_tab_text), 0)
            setChecked()
        }.root, ChipGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        group.addView(createCartChip(requireContext()).apply {
            chipTag = BillType.WATER.value
            setTitle(group.getStringRes(R.string.water), 0)
        }.root, ChipGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        group.addView(createCartChip(requireContext()).apply {
            chipTag = BillType.ELECTRICITY.value
            setTitle(group.getStringRes(R.string.electricity), 0)
        }.root, ChipGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        // This chip's GAS tag filters to bills of type GASSUBSCRIPTIONCODE or GASBILLID, not to
        // the GAS type itself.
        group.addView(createCartChip(requireContext()).apply {
            chipTag = BillType.GAS.value
            setTitle(group.getStringRes(R.string.gas), 0)
        }.root, ChipGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        group.addView(createCartChip(requireContext()).apply {
            chipTag = BillType.LANDLINE.value
            setTitle(group.getStringRes(R.string.landline), 0)
        }.root, ChipGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        group.addView(createCartChip(requireContext()).apply {
            chipTag = BillType.MOBILE.value
            setTitle(group.getStringRes(R.string.mobile_phone), 0)
        }.root, ChipGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

        // Row clicks open an inquiry screen for the bill's kind, and edit clicks open
        // AddBillActivity in edit mode. Both callbacks ignore rows that are not SavedBillItem.
        mAdapter = BillAdapter(
            onBillClick = { item ->
                if (item is HistoryItem.SavedBillItem) {
                    // Utility kinds go to BillUtilityActivity with the id, a BillType name and a
                    // "page" extra (water 2, electricity 1, both gas kinds 0). Phone kinds go to
                    // BillPhoneActivity with the number, page and section. Other types start
                    // nothing, and a missing info field puts a null extra.
                    when (item.savedBill.billType) {
                        BillType.WATER.value -> startActivity(Intent(activity,
                            BillUtilityActivity::class.java
                        )
                            .putExtra("BILL_ID", item.savedBill.info?.water?.billId)
                            .putExtra("BILL_TYPE", BillUtilityActivity.BillType.BILL_WATER.name)
                            .putExtra("page", 2))
                        BillType.ELECTRICITY.value -> startActivity(Intent(activity,
                            BillUtilityActivity::class.java
                        )
                            .putExtra("BILL_ID", item.savedBill.info?.electricity?.billId)
                            .putExtra("BILL_TYPE", BillUtilityActivity.BillType.BILL_ELEC.name)
                            .putExtra("page", 1))
                        BillType.GASSUBSCRIPTIONCODE.value -> startActivity(Intent(activity,
                            BillUtilityActivity::class.java
                        )
                            .putExtra("BILL_ID",
                                item.savedBill.info?.gasSubscriptionCode?.subscriptionCode)
                            .putExtra("BILL_TYPE", BillUtilityActivity.BillType.BILL_GAS_SUBSCRIPTION.name)
                            .putExtra("page", 0))
                        BillType.GASBILLID.value -> {
                            val billId = item.savedBill.info?.gasBillId?.billId
                            startActivity(Intent(activity,
                                BillUtilityActivity::class.java
                            )
                                .putExtra("BILL_ID", billId)
                                .putExtra("BILL_TYPE", BillUtilityActivity.BillType.BILL_GAS_ID.name)
                                .putExtra("page", 0))
                        }
                        BillType.MOBILE.value -> startActivity(Intent(activity,
                            BillPhoneActivity::class.java
                        )
                            .putExtra("phone", item.savedBill.info?.phone?.phoneNumber)
                            .putExtra("page", 0)
                            .putExtra("section", "mobile"))
                        BillType.LANDLINE.value -> startActivity(Intent(activity,
                            BillPhoneActivity::class.java
                        )
                            .putExtra("phone", item.savedBill.info?.landline?.phoneNumber)
                            .putExtra("page", 1)
                            .putExtra("section", "telephone"))
                        else -> null
                    }
                }
            },
            onEditClick = { item ->
                if (item is HistoryItem.SavedBillItem) {
                    // Picks the identifier field that matches the type; for example, a LANDLINE
                    // bill yields info.landline.phoneNumber. GAS and GASSUBSCRIPTIONCODE both read
                    // the gas subscription code, and TICKET reads the car card number.
                    val billId: String? =  when (item.savedBill.billType) {
                        BillType.WATER.value -> {
                            item.savedBill.info?.water?.billId
                        }
                        BillType.ELECTRICITY.value -> {
                            item.savedBill.info?.electricity?.billId
                        }
                        BillType.GAS.value -> {
                           item.savedBill.info?.gasSubscriptionCode?.subscriptionCode
                        }
                        BillType.GASSUBSCRIPTIONCODE.value -> {
                            item.savedBill.info?.gasSubscriptionCode?.subscriptionCode
                        }
                        BillType.GASBILLID.value -> {
                            item.savedBill.info?.gasBillId?.billId
                        }
                        BillType.MOBILE.value -> {
                            item.savedBill.info?.phone?.phoneNumber
                        }
                        BillType.LANDLINE.value -> {
                            item.savedBill.info?.landline?.phoneNumber
                        }
                        BillType.MUNICIPALITY.value -> {
                            ""
                        }
                        BillType.TICKET.value -> {
                            item.savedBill.info?.ticket?.carCardNumber
                        }
                        else -> {""}
                    }

                    // A "status" of "edit" here contrasts with the "save" used by the new-bill
                    // button, and "id" passes the saved bill's identifier along with its type, id
                    // field and title.
                    val intent = Intent(activity, AddBillActivity::class.java)
                    intent.putExtra("status", "edit")
                        .putExtra("type", item.savedBill.billType)
                        .putExtra("billId", billId)
                        .putExtra("billTitle", item.savedBill.billTitle)
                        .putExtra("id", item.savedBill.identifier)
                    startActivity(intent)

                }
            })

        rv.adapter = mAdapter

        // Initial bills load
        lifecycleScope.launchWhenCreated {
            // Shows the spinner before asking for data. goBack in the collector clears it once a
            // non-null list arrives.
            refresh()
            // send suspends until the view model's requests channel accepts the Fetch, which is
            // why it runs inside a coroutine.
            viewModel.requests.send(InquiryRequest.Fetch)
        }

        // Observe VM bills
        lifecycleScope.launchWhenResumed {
            // Collection only runs while the fragment is resumed, per launchWhenResumed.
            // collectLatest would cancel an unfinished block on a new emission, although this
            // block never suspends. Null emissions are skipped and leave the spinner running.
            viewModel.bills.collectLatest { bills ->
                bills?.let { list ->
                    goBack()
                    // Both lists are rebuilt from scratch, so a shorter emission drops stale rows.
                    // Each bill becomes one Saved row wrapping a SavedBillItem.
                    allItems.clear()
                    billItems.clear()
                    billItems.addAll(list)

                    list.forEach { bill ->
                        allItems.add(BillListItem.Saved(HistoryItem.SavedBillItem(bill)))
                    }

                    val tag = selectedTag
                    // Reapplies the previously chosen chip so that a reload does not reset the
                    // visible filter. Example: with selectedTag GAS and bills of types WATER,
                    // GASBILLID and MOBILE, only the GASBILLID row is submitted. With selectedTag
                    // WATER and no water bills, an empty list is submitted and the water empty
                    // message shows.
                    if (tag != null && tag != "all") {
                        // The gas chip covers both gas bill kinds
                        val filtered = allItems.filter {
                            it is BillListItem.Saved && it.data is HistoryItem.SavedBillItem && if (selectedTag != BillType.GAS.value) {
                                (it.data as HistoryItem.SavedBillItem).savedBill.billType == selectedTag
                            } else {
                                (it.data as HistoryItem.SavedBillItem).savedBill.billType == BillType.GASSUBSCRIPTIONCODE.value ||
                                        (it.data as HistoryItem.SavedBillItem).savedBill.billType == BillType.GASBILLID.value
                            }
                        }.toArrayList()
                        mAdapter.submitList(filtered)
                        // The empty state follows the filtered size, not the total, and receives
                        // the tag so the message names the chosen kind.
                        refreshEmptyState(filtered.isEmpty(), selectedTag)
                    } else {
                        mAdapter.submitList(allItems.toArrayList())
                        refreshEmptyState(allItems.isEmpty(), selectedTag)
                    }
                }
            }
        }

        // Opens AddBillActivity in save mode with no bill data.
        setNewBillListener {
            val intent = Intent(activity, AddBillActivity::class.java)
            intent.putExtra("status", "save")
            startActivity(intent)
        }

        // Pull-to-refresh
        swipeRefresh.setOnRefreshListener {
            // The library shows the spinner on pull, and goBack hides it once the collector
            // receives a non-null list.
            refreshBills()
        }

        // Filters the allItems already held and starts no load. The tag is stored first so that
        // later emissions apply the same filter.
        chipGroup.setOnCheckedChangeListener { group, checkedId ->
            // Safely find the chip that has been selected based on its ID
            (group.findViewById<Chip>(checkedId) as? ChipView)?.chipTag?.let { tag ->
                // Update the class-level variable with the new selection
                selectedTag = tag

                // Only the six chip tags are handled. The "all" branch passes no tag, so its empty
                // message is the generic one.
                when (tag) {
                    "all" -> {
                        // Display all bills when the "All" chip is selected
                        mAdapter.submitList(allItems.toArrayList())
                        refreshEmptyState(allItems.isEmpty())
                    }
                    BillType.WATER.value -> {
                        // Filter the list to show only water bills and update the UI
                        val filter = allItems.filter {
                            it is BillListItem.Saved && it.data is HistoryItem.SavedBillItem && (it.data as HistoryItem.SavedBillItem).savedBill.billType == BillType.WATER.value
                        }.toArrayList()
                        mAdapter.submitList(filter)
                        refreshEmptyState(filter.isEmpty(), selectedTag)
                    }
                    BillType.ELECTRICITY.value -> {
                        // Filter the list to show only electricity bills and update the UI
                        val filter = allItems.filter {
                            it is BillListItem.Saved && it.data is HistoryItem.SavedBillItem && (it.data as HistoryItem.SavedBillItem).savedBill.billType == BillType.ELECTRICITY.value
                        }.toArrayList()
                        mAdapter.submitList(filter)
                        refreshEmptyState(filter.isEmpty(), selectedTag)
                    }
                    // Uses the same gas rule as the collector: the GAS tag matches both gas bill
                    // types.
                    BillType.GAS.value -> {
                        // Filter the list to show only gas bills and update the UI
                        val filter = allItems.filter {
                            it is BillListItem.Saved && it.data is HistoryItem.SavedBillItem && (
                                ((it.data as HistoryItem.SavedBillItem).savedBill.billType == BillType.GASSUBSCRIPTIONCODE.value ||
                                        (it.data as HistoryItem.SavedBillItem).savedBill.billType == BillType.GASBILLID.value
                                        )
                                    )
                        }.toArrayList()
                        mAdapter.submitList(filter)
                        refreshEmptyState(filter.isEmpty(), selectedTag)
                    }
                    BillType.LANDLINE.value -> {
                        // Filter the list to show only landline bills and update the UI
                        val filter = allItems.filter {
                            it is BillListItem.Saved && it.data is HistoryItem.SavedBillItem && (it.data as HistoryItem.SavedBillItem).savedBill.billType == BillType.LANDLINE.value
                        }.toArrayList()
                        mAdapter.submitList(filter)
                        refreshEmptyState(filter.isEmpty(), selectedTag)
                    }
                    BillType.MOBILE.value -> {
                        // Filter the list to show only mobile bills and update the UI
                        val filter = allItems.filter {
                            it is BillListItem.Saved && it.data is HistoryItem.SavedBillItem && (it.data as HistoryItem.SavedBillItem).savedBill.billType == BillType.MOBILE.value
                        }.toArrayList()
                        mAdapter.submitList(filter)
                        refreshEmptyState(filter.isEmpty(), selectedTag)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the screens this fragment starts, so the
        // list reloads after an add or edit.
        refreshBills()
    }

    /**
     * Builds everything in code with the Splitties and Anko DSLs, assigning rv, swipeRefresh,
     * emptyView, tvEmptyView, btnNewBill and chipGroup. Each widget is created before it is added
     * to the tree below.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout = requireContext().constraintLayout {
        // Forces right-to-left layout whatever the device locale, so horizontal ordering and
        // scrolling follow RTL.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        rv = requireContext().recyclerView {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            // The 4dp top padding, with clipToPadding off, lets rows scroll into the padding
            // instead of being clipped at it.
            setPadding(paddingLeft, dip(4), paddingRight, paddingBottom)
            clipToPadding = false
        }

        swipeRefresh = SwipeRefreshLayout(requireContext()).apply {
            setColorSchemeResources(
                R.color.blue_primary,
                R.color.green_primary,
                R.color.amber_main
            )
        }

        // Starts hidden. refreshEmptyState swaps it with the list, and it sits centered in the
        // same FrameLayout as the list.
        emptyView = requireContext().verticalLayout {
            hide()
            addView(imageView {
                setImageResource(R.drawable.ic_transaction_empty)
            }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

            addView(textView {
                tvEmptyView = this
                text = getStringRes(R.string.no_items)
                typeface = getBoldFont(requireContext())
                setTextColor(color(R.color.grey_main))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = dip(32)
            })
        }

        // This button is pinned to the bottom of the parent, and the refresh area is constrained
        // to end 16dp above it.
        btnNewBill = requireContext().createOutlinedButton(
            R.string.new_bill_button_text,
            R.color.green_primary,
            icon = 2131231342,
            iconColorRes = 2131099864,
            strokeWidth = 4,
            strokeColorRes = 2131099874
        )

        // With single selection and selection required, checking a chip unchecks the previous one
        // and the current chip cannot be unchecked by tapping it.
        chipGroup = ChipGroup(requireContext()).apply {
            isSingleSelection = true
            isSingleLine = true
            isSelectionRequired = true
        }

        val swipe = swipeRefresh
        // SwipeRefreshLayout gets one child: a FrameLayout stacking the chips-and-list column with
        // the centered empty view.
        swipe.addView(swipe.frameLayout {
            add(verticalLayout {
                // isSingleLine keeps all chips on one row, which may be wider than the screen, so
                // they scroll horizontally.
                horizontalScrollView {
                    isHorizontalScrollBarEnabled = false
                    val horizontalPadding = dip(8)
                    setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
                    clipToPadding = false
                    add(chipGroup, lParams(MATCH_PARENT, WRAP_CONTENT) {
                        topMargin = dip(4)
                    })
                }
                addView(rv, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }, lParams(MATCH_PARENT, WRAP_CONTENT))
            add(emptyView, lParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        }, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })

        // A MATCH_CONSTRAINT height between the parent top and 16dp above the button makes the
        // refresh area fill whatever space the button leaves.
        add(swipe, lParams(MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
            topOfParent()
            above(btnNewBill, dip(16))
        })

        add(btnNewBill, lParams(MATCH_PARENT, WRAP_CONTENT) {
            val horizontalMargin = dip(32)
            leftMargin = horizontalMargin
            rightMargin = horizontalMargin
            bottomOfParent(dip(20))
        })
    }

    /**
     * chipTag picks the wording. The five chip kinds get the placeholder with their name, while
     * null, "all" and any other tag get the generic text. The text is only changed when the list
     * is empty, and after each call exactly one of the list and the empty view is visible.
     */
    private fun refreshEmptyState(isEmptyList: Boolean, chipTag: String? = null) {
        if (isEmptyList) {
            tvEmptyView.text = when (chipTag) {
                BillType.WATER.value -> getString(R.string.placeholder_no_items, getString(R.string.water))
                BillType.ELECTRICITY.value -> getString(R.string.placeholder_no_items, getString(R.string.electricity))
                BillType.GAS.value -> getString(R.string.placeholder_no_items, getString(R.string.gas))
                BillType.MOBILE.value -> getString(R.string.placeholder_no_items, getString(R.string.mobile))
                BillType.LANDLINE.value -> getString(R.string.placeholder_no_items, getString(R.string.landline))
                else -> getString(R.string.no_items)
            }
        }
        rv.setVisibleOrGone(!isEmptyList)
        emptyView.setVisibleOrGone(isEmptyList)
    }

    private fun refreshBills() {
        // The load waits until the fragment is resumed and runs in the fragment's lifecycle scope.
        lifecycleScope.launchWhenResumed {
            viewModel.load()
        }
    }

    private fun setNewBillListener(listener: () -> Unit) {
        btnNewBill.setOnClickListener {
            listener()
        }
    }

    /**
     * Shows the pull-to-refresh spinner. setUp calls this before the first fetch.
     */
    override fun refresh() {
        swipeRefresh.isRefreshing = true
    }

    /**
     * Only hides the spinner here. The bills collector calls it on each non-null emission.
     */
    override fun goBack() {
        swipeRefresh.isRefreshing = false
    }
}
