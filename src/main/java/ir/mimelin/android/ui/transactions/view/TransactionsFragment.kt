/*
 * Shows a paged, filterable list of transactions and opens a detail bottom sheet when a row is
 * tapped. The presenter is given this fragment as its view, together with a filter map and a page
 * number; showTransactions appends each page it receives, and showLoading and hideLoading switch a
 * request flag. The page, the end and in-progress flags, the filters, the cached list and the
 * scroll total live in a view model scoped to the navigation graph. onViewCreated, chip selection
 * and pull-to-refresh each reset that state before loading. A tapped row goes to one of three
 * sheet builders: money transfers, airline tickets, or a generic sheet for everything else.
 */
package ir.mimelin.android.ui.transactions.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AnimationUtils
import android.widget.HorizontalScrollView
import android.widget.Toast
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.transactionresult.TransactionResultSheet
import com.google.android.material.chip.Chip
import app.deeplink.Operator
import app.deeplink.ClickListener
import app.deeplink.RecyclerTouchListener
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import javax.inject.Inject
import app.transactions.TransactionsView as TransactionsMvpPresenter
import app.navigation.ticket.TransactionAdapter
import ui.transactions.TransactionListView
import transactions.TransactionsView
import ui.transactions.TransactionsViewImpl
import app.util.Logger
import app.util.hide
import app.util.show
import app.util.toSpannable

/**
 * Serves as the presenter's list view and as the adapter's load-more listener; Hilt injects the
 * presenter before onCreate reads it.
 */
@AndroidEntryPoint
class TransactionsFragment : Hilt_TransactionsFragment(), TransactionListView,
        TransactionAdapter.LoadMoreListener {

    /**
     * Handed to the base activity in onCreate, then attached to this fragment in onViewCreated,
     * before any load request.
     */
    @Inject
    lateinit var mPresenter: TransactionsMvpPresenter<TransactionListView>
    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var ui: TransactionsView
    /**
     * Created in setupViews with an empty list; until then it is null and the ?. calls on it do
     * nothing.
     */
    private var adapter: TransactionAdapter? = null
    private var alwaysTransactionCallback: ((Boolean) -> Unit)? = null
    /**
     * Holds the listener that registers itself from its init block, so reattachScrollListener can
     * remove and re-add that same instance.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Scoped to the main navigation graph (R.id.nav_graph), so the list, page, filters and scroll total
     * survive recreation of this view while that graph stays on the back stack.
     */
    private val transactionViewModel by navGraphViewModels<TransactionViewModel>(R.id.nav_graph)

    companion object {
        // Replaced on every row tap; because it is lateinit, reading it before the first tap
        // throws UninitializedPropertyAccessException.
        lateinit var bottomSheetBuilder: TransactionResultSheet

        fun createFragment() = TransactionsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when baseActivity() returns null.
        baseActivity()?.setPresenter(mPresenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ui = TransactionsViewImpl(requireContext())
        // Each vertical delta is added to ratio, so ratio holds the net scroll in pixels since its
        // last reset. For example, scrolling down 120 and then up 40 leaves 80.
        ui.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            init {
                // The init block captures the anonymous instance, because addOnScrollListener does
                // not return the listener it was given.
                scrollListener = this
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Logger.logDebug(dy.toString())
                transactionViewModel.ratio += dy
                Logger.logDebug(transactionViewModel.ratio.toString())
            }
        })
        return ui.root
    }

    override fun onDestroyView() {
        Logger.logDebug("TransactionsFragment onDestroyView")
        mPresenter.hideProgress()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Identifiers in the application's pendingIds collection are applied to the cached list on
        // every resume.
        val pendingIds = (Base.instance as Base).pendingIds
        for (id in pendingIds) {
            // Only transactions still cached in the view model are matched; each match loses its
            // favorite mark and the whole list is redrawn.
            transactionViewModel.transactions.find { it.identifier == id }?.apply {
                isFavorite = false
                adapter?.notifyDataSetChanged()
            }
        }
        // Cleared so the same identifiers are not applied again on the next resume.
        pendingIds.clear()
        // Posted to the list's message queue so it runs after the current frame. Removing before
        // adding keeps the listener from being registered twice.
        ui.recyclerView.post {
            reattachScrollListener()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.logDebug("TransactionsFragment onViewCreated")
        mPresenter.attachView(this)
        // Bound to viewLifecycleOwner, so the observer ends with the view and a recreated view
        // does not collect a second one.
        baseActivity()?.liveData?.observe(viewLifecycleOwner) { onFavoriteChanged(it) }

        // Each new view restarts paging at page 0 and clears both flags, but it keeps the cached
        // transactions, ratio, expanded and filters.
        transactionViewModel.apply {
            page = 0
            loading = false
            hasMore = false
            // With null filters no request is made here. refreshData and loadMore also need
            // filters, so the chip listener is the shown path that first sets them.
            filters?.let { filters ->
                if (filters.isNotEmpty()) {
                    // Only the first key selects a chip; filters written by the chip listener
                    // always hold exactly one key.
                    filters.keys.toTypedArray()[0].also {
                        ui.setSelectedChip(it)
                    }
                    // Posted so the chip has been laid out and its x position is known before the
                    // strip scrolls.
                    ui.chipGroup.post {
                        scrollToCheckedChip()
                    }
                }
                // page was just set to 0, so this requests the first page, even when the filter
                // map is empty.
                mPresenter.loadTransactions(filters, page)
            }
        }
        // Selecting a chip drops the list and the old filter, then starts again from page 0 with a
        // single-key filter. expanded is set to false, so unlike a pull-to-refresh this first page
        // is not animated.
        ui.chipSelectedListener = { chipTag ->
            setLastPage(false)
            setLoading(false)
            setPageNumber(0)
            adapter?.clearItems()
            transactionViewModel.transactions.clear()
            transactionViewModel.ratio = 0f
            transactionViewModel.expanded = false
            transactionViewModel.filters = mapOf(chipTag to true)
            mPresenter.loadTransactions(mapOf(chipTag to true), transactionViewModel.page)
        }
    }

    override fun setupViews(view: View) {
        ui.swipeRefreshLayout.apply {
            setColorSchemeResources(
                R.color.gray,
                R.color.app7030Blue,
                R.color.app7030Green
            )
            // A refresh clears everything and reloads page 0 with the current filters.
            setOnRefreshListener {
                refreshData()
            }
        }
        ui.recyclerView.addOnItemTouchListener(
            RecyclerTouchListener(activity, ui.recyclerView,
                object : ClickListener {
                    override fun onClick(view: View, position: Int) {
                        // showTransactionDetails assigns bottomSheetBuilder itself; the next line
                        // replaces that value with a sheet whose callback shows the transaction in
                        // a toast.
                        showTransactionDetails(position)
                        bottomSheetBuilder = TransactionResultSheet(requireContext()) { transaction ->
                            Toast.makeText(requireActivity(), "$transaction", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                    override fun onLongClick(view: View, position: Int) {
                    }

                })
        )
        ui.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // Stored in the fragment field before it is set on the list, with this fragment
            // registered as its load-more listener.
            this@TransactionsFragment.adapter = TransactionAdapter(ArrayList(), requireContext()).apply {
                setListener(this@TransactionsFragment)
            }
            adapter = this@TransactionsFragment.adapter
        }
        initialize()
    }

    private fun initialize() {
    }

    /**
     * The reset runs only while the fragment is added; the load request below runs either way
     * whenever filters exist.
     */
    private fun refreshData() {
        if (isAdded) {
            setLastPage(false)
            setLoading(false)
            setPageNumber(0)
            // Setting expanded makes showTransactions play the layout animation once, for the next
            // page-0 result.
            transactionViewModel.expanded = true
            transactionViewModel.transactions.clear()
            transactionViewModel.ratio = 0f
            adapter?.clearItems()
        }
        transactionViewModel.filters?.let { mPresenter.loadTransactions(it, transactionViewModel.page) }
    }


    /**
     * pairResult.first is matched against transaction identifiers. When second is true the
     * matching row is removed; when it is false nothing changes. Only the adapter's list is
     * touched, not the cached list in the view model.
     */
    private fun onFavoriteChanged(pairResult: Pair<String?, Boolean>) {
        val transactions: Transaction? =
            adapter?.items?.find { it.identifier == pairResult.first }
        if (pairResult.second) {
            transactions?.let { adapter?.items?.remove(it) }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Scrolls the strip so the checked chip's x offset sits at its left edge. Nothing happens if
     * the group's parent is not a HorizontalScrollView or if no chip is checked.
     */
    private fun scrollToCheckedChip() {
        val parent: ViewParent? = ui.chipGroup.parent
        if (parent is HorizontalScrollView) {
            ui.chipGroup.findViewById<Chip?>(ui.chipGroup.checkedChipId)?.let {
                parent.scrollTo(it.x.toInt(), 0)
            }
        }
    }

    /**
     * Removing before adding leaves exactly one registration; nothing happens while scrollListener
     * is null.
     */
    fun reattachScrollListener() {
        scrollListener?.let { ui.recyclerView.removeOnScrollListener(it) }
        scrollListener?.let { ui.recyclerView.addOnScrollListener(it) }
    }

    private fun showRefreshing() {
        ui.swipeRefreshLayout.isRefreshing = true
    }

    fun setPageNumber(pageNumber: Int) {
        transactionViewModel.page = pageNumber
    }

    /**
     * Writes the view model's loading flag. showTransactions also sets it when a page comes back
     * short, and loadMore stops paging while it is true.
     */
    fun setLastPage(lastPage: Boolean) {
        transactionViewModel.loading = lastPage
    }

    /**
     * Writes the view model's hasMore flag. showLoading sets it while a request is out, and
     * loadMore refuses a second request while it is true.
     */
    fun setLoading(loading: Boolean) {
        transactionViewModel.hasMore = loading
    }

    fun setAlwaysTransactionListener(isAlwaysTransaction: (Boolean) -> Unit) {
        alwaysTransactionCallback = isAlwaysTransaction
    }

    /**
     * The order of checks decides the sheet: a transaction flagged both as a money transfer and as
     * an airline ticket gets the card-transfer sheet.
     */
    private fun showTransactionDetails(position: Int) {
        mPresenter.showSavedCards()
        bottomSheetBuilder = TransactionResultSheet(requireContext()) {}
        // Returns without showing a sheet when the adapter is null or has no item at position.
        val transaction = adapter?.getItem(position) ?: return
        if (transaction.isMoneyTransfer) {
            showCardTransferDetails(transaction)
            return
        }
        if (transaction.isAirlineTicket) {
            showServiceDetails(transaction)
            return
        }
        // Uses the application instance as context when no base activity is available, but
        // setButtonListener below still requires a non-null base activity.
        TransactionResultSheet(
            baseActivity() ?: Base.instance
        ) {}.apply {
            // The favorite button is offered for top-up and mobile-package types; the bill check
            // further down turns it off again for bills.
            setShowFavoriteButton(isChargeTransaction(transaction))
            setTransaction(transaction)
            setShowRepeat(isSupportedType(transaction))
            setShowButton(true)
            setShowExtra(true)
            if (transaction.isWithdrawal) {
                // A paid payment shows the done text; anything else, including missing payment
                // details, shows the queued text.
                if (transaction.paymentDetails?.isPayed() == true) {
                    setErrorMessage(getString(R.string.done_withdrawal_description))
                } else {
                    setErrorMessage(getString(R.string.in_the_queue_to_do_description))
                }
            }
            setButtonListener(baseActivity()!!)
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.transaction_type),
                    data = transaction.persianDescription
                )
            )
            // The type-specific rows from buildDetailRows sit between the type row and the time
            // row.
            addRows(buildDetailRows(transaction))
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.transaction_time),
                    data = transaction.getIssuedDate()
                )
            )
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.title_tracking_id),
                    data = transaction.internalTrackingNumber,
                    canCopyData = true
                )
            )
            // The row appears only when the bank tracking id is neither null nor empty; its text
            // comes from getTrackingLabel.
            if (transaction.paymentDetails?.getBankTrackingId() != null) {
                if (transaction.paymentDetails?.getBankTrackingId() != "") {
                    addRow(
                        BottomSheetRowDataModel(
                            getString(R.string.bank_tracking_code),
                            data = transaction.paymentDetails?.getTrackingLabel(),
                            canCopyData = true
                        )
                    )
                }
            }

            if (transaction.isBill) {
                setShowFavoriteButton(false)
                setShowSaveBillAction(true)
            }
            // An empty phone string is treated like a missing one and adds no row.
            transaction.info?.bill?.getPhone()?.takeIf { it.isNotEmpty() }?.let { phone ->
                addRow(
                    BottomSheetRowDataModel(
                        getString(R.string.phone_number),
                        data = phone,
                    )
                )
            }

            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.title_price_with_unit),
                    isSpannableTextView = true,
                    spannableStringBuilder = "${transaction.getPriceToman()?.toSpannable()}"
                )
            )
        }.apply {
            show()
        }
    }

    /**
     * Shows nine fixed rows for a card transfer; any value is null when the transfer info behind
     * it is missing.
     */
    private fun showCardTransferDetails(transactions: Transaction?) {
        // A destination card saved for this transaction identifier replaces the number from the
        // transfer info. If none matches, or the saved list is null, the transfer info's
        // destination is shown.
        val destinationCard = mPresenter.savedDestinationCards?.find {
            it.transactionIdentifier == transactions?.identifier

        }?.destinationCardNumber
        // The destination logo is always derived from the transfer info's number, even when the
        // displayed number comes from a saved card.
        TransactionResultSheet(baseActivity() ?: Base.instance)
            .setTransaction(transactions)
            .setButtonListener(baseActivity()!!)
            .setShowExtra(true)
            .setShowButton(true)
            .setShowFavoriteButton(false)
            .addRow(
                BottomSheetRowDataModel(
                    getString(R.string.type),
                    data = transactions?.persianDescription
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    getString(R.string.transaction_time),
                    data = transactions?.getIssuedDate()
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    getString(R.string.source_card_owner),
                    data = transactions?.info?.moneyTransfer?.getSenderName(),
                    dataFont = R.font.bold
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    getString(R.string.source_card),
                    data = transactions?.info?.moneyTransfer?.getSource(),
                    leftIcon = DebitCard.getLogoFromNumber(transactions?.info?.moneyTransfer?.getSource())
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    getString(R.string.destination_card_owner),
                    data = transactions?.info?.moneyTransfer?.getReceiver(),
                    dataFont = R.font.bold
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    getString(R.string.destination_card),
                    data = destinationCard
                        ?: transactions?.info?.moneyTransfer?.getDestination(),
                    leftIcon = DebitCard.getLogoFromNumber(
                        transactions?.info?.moneyTransfer?.getDestination()
                    )
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    getString(R.string.title_tracking_id),
                    data = transactions?.internalTrackingNumber,
                    canCopyData = true
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    getString(R.string.bank_tracking_code),
                    data = transactions?.paymentDetails?.getTrackingLabel(),
                    canCopyData = true
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    getString(R.string.price),
                    data = "${transactions?.getPriceToman()?.toSpannable()}"
                )
            )
            .show()
    }

    /**
     * Adds four common rows and then the flight rows. The one-way branch shows the sheet and
     * returns early; otherwise departure rows, passengers and return rows follow.
     */
    private fun showServiceDetails(transactions: Transaction) {
        mPresenter.showSavedCards()
        val airlineTicket = transactions.info?.airlineTicket
        TransactionResultSheet(baseActivity() ?: Base.instance) {}.apply {
            setTransaction(transactions)
            setButtonListener(baseActivity()!!)
            setShowExtra(true)
            setShowButton(true)
            setShowFavoriteButton(false)
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.type),
                    data = transactions.persianDescription
                )
            )
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.title_tracking_id),
                    data = transactions.internalTrackingNumber, canCopyData = true
                )
            )
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.transaction_time),
                    data = transactions.getIssuedDate()
                )
            )
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.price),
                    isSpannableTextView = true,
                    spannableStringBuilder = "${transactions.getPriceToman()?.toSpannable()}"
                )
            )
            val travel = airlineTicket?.getTravels()
            val departureFlight = travel?.getTravelDeparture()?.getFlightList()
            // A return travel with an empty flight list counts as one-way. A return travel whose
            // flight list is null still takes the round-trip path and shows the fallback values.
            val returnFlight = travel?.getTravelReturn()?.getFlightList()
            // Without a return leg to show, only the one-way details are listed
            if ((travel?.getTravelReturn() != null && (returnFlight == null || returnFlight.isNotEmpty())).not()
            ) {
                // An empty departure list shows the same fallbacks as a missing one.
                addRow(
                    BottomSheetRowDataModel(
                        getString(R.string.onehand_flights_flight_flight_number),
                        data = (departureFlight?.firstOrNull()?.getFlightNumberValue() ?: "-"),
                        dataFont = R.font.bold
                    )
                )
                // The date row is left out entirely when there is no date, whereas the flight
                // number falls back to "-".
                departureFlight?.firstOrNull()?.getPersianDepartureDateValue()?.let {
                    addRow(
                        BottomSheetRowDataModel(
                            getString(R.string.onehand_flights_flight_flight_date),
                            data = it,
                            dataFont = R.font.bold
                        )
                    )
                }
                addRow(
                    BottomSheetRowDataModel(
                        getString(R.string.onehand_flights_flight_origin_airport),
                        data = departureFlight?.firstOrNull()?.getDepartureValue()?.airportName,
                        dataFont = R.font.bold
                    )
                )
                // The origin is the first leg's departure and the destination is the last leg's
                // arrival, so a trip with legs A to B and B to C shows A and C.
                addRow(
                    BottomSheetRowDataModel(
                        getString(R.string.onehand_flights_flight_destination_airport),
                        data = departureFlight?.lastOrNull()?.getArrivalValue()?.airportName,
                        dataFont = R.font.bold
                    )
                )
                addRow(
                    BottomSheetRowDataModel(
                        getString(R.string.onehand_flights_flight_airline),
                        data = departureFlight?.firstOrNull()?.getAirlineValue()?.name,
                        leftIconUrl = departureFlight?.firstOrNull()?.getAirlineValue()?.logoUrl,
                        dataFont = R.font.bold
                    )
                )
                // One row per passenger, each under the same title.
                airlineTicket?.getPassengersList()?.forEach { passenger ->
                    addRow(
                        BottomSheetRowDataModel(
                            getString(R.string.title_passengers_with_number),
                            data = passenger.fullName,
                            dataFont = R.font.bold
                        )
                    )
                }
                show()
                return
            }
            // Round-trip path: the same departure rows under the round-trip titles, then the
            // passengers, then the return rows.
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.onehand_flights_flights_den_flight_number),
                    data = departureFlight?.firstOrNull()?.getFlightNumberValue() ?: "-",
                    dataFont = R.font.bold
                )
            )
            departureFlight?.firstOrNull()?.getPersianDepartureDateValue()?.let {
                addRow(
                    BottomSheetRowDataModel(
                        getString(R.string.onehand_flights_flights_den_flight_date),
                        data = it,
                        dataFont = R.font.bold
                    )
                )
            }
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.onehand_flights_flights_den_origin_airport),
                    data = departureFlight?.firstOrNull()?.getDepartureValue()?.airportName,
                    dataFont = R.font.bold
                )
            )
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.onehand_flights_flights_den_destination_airport),
                    data = departureFlight?.lastOrNull()?.getArrivalValue()?.airportName,
                    dataFont = R.font.bold
                )
            )
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.onehand_flights_flights_den_airline),
                    data = departureFlight?.firstOrNull()?.getAirlineValue()?.name,
                    leftIconUrl = departureFlight?.firstOrNull()?.getAirlineValue()?.logoUrl,
                    dataFont = R.font.bold
                )
            )
            airlineTicket?.getPassengersList()?.forEach { passenger ->
                addRow(
                    BottomSheetRowDataModel(
                        getString(R.string.title_passengers_with_number),
                        data = passenger.fullName,
                        dataFont = R.font.bold
                    )
                )
            }
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.return_airline),
                    data = returnFlight?.firstOrNull()?.getAirlineValue()?.name,
                    leftIconUrl = returnFlight?.firstOrNull()?.getAirlineValue()?.logoUrl,
                    dataFont = R.font.bold
                )
            )
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.return_flight_number),
                    data = returnFlight?.firstOrNull()?.getFlightNumberValue() ?: "-",
                    dataFont = R.font.bold
                )
            )
            returnFlight?.firstOrNull()?.getPersianDepartureDateValue()?.let {
                addRow(
                    BottomSheetRowDataModel(
                        getString(R.string.return_flight_date),
                        data = it,
                        dataFont = R.font.bold
                    )
                )
            }
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.return_origin_airport),
                    data = returnFlight?.firstOrNull()?.getDepartureValue()?.airportName,
                    dataFont = R.font.bold
                )
            )
            // last() throws on an empty list, but the branch test above sends this line only a
            // null or non-empty returnFlight.
            addRow(
                BottomSheetRowDataModel(
                    getString(R.string.return_destination_airport),
                    data = returnFlight?.last()?.getArrivalValue()?.airportName,
                    dataFont = R.font.bold
                )
            )
            show()
        }
    }

    /**
     * Picks rows by transactionType; a null transaction or any other type returns an empty list.
     */
    fun buildDetailRows(transaction: Transaction?): ArrayList<BottomSheetRowDataModel> {
        val rows = arrayListOf<BottomSheetRowDataModel>()
        when (transaction?.transactionType) {
            "topUp" -> {
                // A direct top-up lists the SIM type and the phone. Otherwise the PIN row appears
                // only when payment details exist and are paid.
                if (transaction?.info?.topUp?.isDirectTopUp() ?: false) {
                    // The SIM type is the Operator.Type whose value equals the top-up type; it
                    // becomes an empty string when nothing matches or the context is null.
                    rows.add(
                        BottomSheetRowDataModel(
                            title = getString(R.string.simcard_type),
                            data = Operator.Type.values().find { it.value == transaction?.info?.topUp?.getTopUpType() }
                                ?.let { context?.getString(it.chargeTitle) } ?: ""
                        )
                    )
                    rows.add(
                        BottomSheetRowDataModel(
                            title = getString(R.string.phone_number),
                            data = transaction?.info?.topUp?.getSimcard()
                        )
                    )
                } else {
                    transaction?.paymentDetails?.let {
                        if (it.isPayed()) {
                            rows.add(
                                BottomSheetRowDataModel(
                                    title = getString(R.string.rial_pin),
                                    data = transaction?.info?.topUp?.getPinCode(),
                                    canSelectData = true
                                )
                            )
                        }
                    }
                }
            }
            "mobileInternetPackage" -> {
                rows.add(
                    BottomSheetRowDataModel(
                        title = getString(R.string.package_title),
                        data = transaction?.info?.mobilePackage?.getPackageName()
                    )
                )
                rows.add(
                    BottomSheetRowDataModel(
                        title = getString(R.string.phone_number),
                        data = transaction?.info?.mobilePackage?.phone
                    )
                )
            }
            "bill" -> {
                rows.add(
                    BottomSheetRowDataModel(
                        title = getString(R.string.title_bill_id),
                        data = transaction?.info?.bill?.getBillId(),
                        canCopyData = true
                    )
                )
                rows.add(
                    BottomSheetRowDataModel(
                        title = getString(R.string.title_bill_payment_id),
                        data = transaction?.info?.bill?.getPaymentId(),
                        canCopyData = true
                    )
                )
            }
            "airlineTicket" -> {
                rows.add(
                    BottomSheetRowDataModel(
                        title = getString(R.string.onehand_flights_travel_summary),
                        data = transaction?.info?.airlineTicket?.summary(),
                        canCopyData = true
                    )
                )
                rows.add(
                    BottomSheetRowDataModel(
                        title = getString(R.string.number_of_travelers),
                        data = transaction?.info?.airlineTicket?.getPassengerCount(),
                        canCopyData = true
                    )
                )

            }
        }
        return rows
    }


    /**
     * The page number is advanced only after the guards, so a call that returns early leaves the
     * page as it was.
     */
    override fun loadMore() {
        // Stops once a short page has marked the end of the data.
        if (transactionViewModel.loading) return

        // Stops while a request started through showLoading has not yet been closed by
        // hideLoading.
        if (transactionViewModel.hasMore) return

        // Example: at page 2 the next request asks for page 3 with the same filters. With null
        // filters the page still advances but nothing is requested.
        setPageNumber(transactionViewModel.page + 1)
        transactionViewModel.filters?.let { mPresenter.loadTransactions(it, transactionViewModel.page) }
    }

    override fun hideLoading() {
        Logger.logDebug("TransactionsFragment hide loading")
        // With an empty list, the pull-to-refresh spinner is the indicator and is turned off.
        // Otherwise the in-progress flag is cleared so loadMore can fire again. A null adapter
        // also takes the else branch.
        if (adapter?.itemCount == 0) {
            ui.swipeRefreshLayout.isRefreshing = false
        } else {
            transactionViewModel.hasMore = false
        }
    }

    override fun showLoading() {
        Logger.logDebug("TransactionsFragment show loading")
        if (adapter?.itemCount == 0) {
            // Posted to the layout's message queue instead of being set directly.
            ui.swipeRefreshLayout.post {
                showRefreshing()
            }
        } else {
            // With rows already present, hasMore marks a request in progress and blocks loadMore.
            transactionViewModel.hasMore = true
        }
    }

    /**
     * Reports the in-progress flag that showLoading sets.
     */
    override fun isLoading(): Boolean {
        return transactionViewModel.hasMore
    }

    override fun showTransactions(data: ArrayList<Transaction>, haveToSaveInViewModel: Boolean) {
        // Full pages are multiples of 10: a page of 10 or 20 items keeps paging, while 7 or 0
        // items mark the end, so no loading row is added and loadMore stops.
        if (data.size == 0 || data.size % 10 != 0)
            transactionViewModel.loading = true
        // When false, the rows reach the adapter only and are not added to the cached list.
        if (haveToSaveInViewModel)
            transactionViewModel.transactions.addAll(data)
        adapter?.addItems(data)
        val count = adapter?.itemCount
        // count!! requires setupViews to have created the adapter before any page arrives.
        if (count!! > 0) {
            showContent()
            // Plays once, for the first page after a refresh, because expanded is cleared right
            // after.
            if (transactionViewModel.page == 0 && transactionViewModel.expanded) {
                runLayoutAnimation(ui.recyclerView)
                transactionViewModel.expanded = false
            }
            // The loading footer is appended only while more pages are expected.
            if (!transactionViewModel.loading)
                adapter?.addLoading()
        } else
            showEmptyState()
    }

    /**
     * Sets the controller, rebinds every row with notifyDataSetChanged, then schedules the
     * animation for the next layout pass so all visible rows animate.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun runLayoutAnimation(recyclerView: RecyclerView) {
        val controller =
                AnimationUtils.loadLayoutAnimation(
                        recyclerView.context,
                        R.anim.list_layout_controller
                )
        recyclerView.layoutAnimation = controller
        recyclerView.adapter?.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Only the empty layout's visibility changes; the list itself stays as it is.
     */
    fun showEmptyState() {
        ui.emptyLayout.show()
    }

    fun showContent() {
        ui.emptyLayout.hide()
    }

    /**
     * True only for topUp and mobileInternetPackage; a null transaction gives false. The returns
     * inside the when exit the function directly.
     */
    private fun isChargeTransaction(transaction: Transaction?): Boolean =
        transaction?.let {
            when (it.transactionType) {
                "topUp",
                "mobileInternetPackage" -> return true
                else -> return false
            }
        } ?: false

    /**
     * Decides whether the generic sheet offers repeat; a null transaction or any type outside
     * these five gives false.
     */
    fun isSupportedType(transaction: Transaction?): Boolean {
        return transaction?.let {
            when (it.transactionType) {
                "mobileInternetPackage",
                "charity",
                "topUp",
                "bill",
                "addCredit"
                    -> true
                else -> false
            }
        } ?: false
    }
}
