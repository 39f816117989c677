/*
 * Shows the user's paid airline-ticket transactions as a paged list, with requests sent through an
 * injected presenter and results returned through the TransactionListView callbacks below. A
 * request starts from onActivityCreated, from swipe-to-refresh, or from the adapter's loadMore,
 * and showLoading, showTransactions and hideLoading then update the list and the paging state.
 * That state lives in TransactionViewModel so it outlives the view: page is the page index,
 * hasMore marks a request in flight, and loading marks that the last page was reached. Tapping an
 * airline ticket opens a bottom sheet of its details whose callback navigates to the refund reason
 * screen. Updates posted on the host activity's liveData remove tickets from the list.
 */
package ir.mimelin.android.ui.vitrin.flight.myTickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.deeplink.ClickListener
import app.deeplink.RecyclerTouchListener
import intent.IntentFactory
import app.navigation.ticket.MyTicketFragmentDirections
import app.navigation.ticket.TransactionAdapter
import ui.transactions.TransactionListView
import app.transactions.TransactionsView
import app.ui.transactionresult.BottomSheetBuilder
import app.util.Logger
import app.util.formatPrice
import app.util.getColorCompat
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.transactions.view.TransactionViewModel
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import javax.inject.Inject

/**
 * Acts both as the list view the presenter drives and as the adapter's load-more listener, so the
 * adapter can ask this fragment for the next page.
 */
class MyTicketFragment : Hilt_MyTicketFragment(), TransactionListView,
    TransactionAdapter.LoadMoreListener {

    /**
     * Must be injected before onCreate, which hands it to the host activity; it is attached to
     * this fragment in onViewCreated and detached in onDestroyView.
     */
    @Inject
    lateinit var presenter: TransactionsView<TransactionListView>
    lateinit var mViewModel: TransactionViewModel
    var adapter: TransactionAdapter? = null
    /**
     * Sent unchanged with every page request from this screen; it holds the single key
     * airlineTicket set to true.
     */
    val filters: HashMap<String, Boolean> = hashMapOf(Pair("airlineTicket", true))

    /**
     * The pair carries a transaction identifier and a flag. Only a true flag removes entries:
     * every match leaves the cached list, and the first match leaves the adapter, then the whole
     * list is redrawn. For example, ("T1", true) drops T1 from both lists, while ("T1", false)
     * changes nothing.
     */
    private fun handleTicketUpdate(pair: Pair<String, Boolean>) {
        val transactionToRemove = adapter?.items?.find { it.identifier == pair.first }
        if (pair.second) {
            mViewModel.transactions.removeAll { it.identifier == pair.first }
            adapter?.items?.remove(transactionToRemove)
            adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Shared by every instance of this fragment; each item tap replaces it and onDestroy
         * clears it.
         */
        var sheetBuilder: BottomSheetBuilder? = null
    }

    /**
     * Starts FlightActivity with no extras from the factory plus an extra_page_action of "2".
     */
    fun onGoToByTicketClick(view: View) {
        startActivity(
            IntentFactory.createIntent(
                requireActivity(),
                FlightActivity::class.java,
                arrayOf<Pair<String, Any>>()
            ).putExtra("extra_page_action", "2")
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_ticket, container, false)
    }

    fun onRefresh() {
        // State is reset only when shouldAllowBack() allows it. Otherwise a page request is still
        // running: the presenter refuses this one, and the running request's hideLoading stops
        // the spinner.
        if (shouldAllowBack()) {
            setLastPage(false)
            setLoading(false)
            setPageNumber(0)
            mViewModel.expanded = true
            mViewModel.transactions.clear()
            adapter?.clearItems()
        }
        // After a reset this asks for page 0; otherwise it repeats the request for the current
        // page index.
        presenter.loadTransactions(filters, mViewModel.page)
    }

    override fun hideLoading() {
        Logger.logDebug(" hide loading");
        // The swipe spinner is stopped. With a list, the in-flight flag is cleared too so loadMore
        // can request again.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutt)?.isRefreshing = false
        if (adapter?.getItemCount() != 0) mViewModel.hasMore = false
    }

    /**
     * Runs through the LoadMoreListener the adapter was given in setupViews.
     */
    override fun loadMore() {

        // Stops when the last page was reached (loading) or a request is already running
        // (hasMore), so scrolling cannot send the same page twice.
        if (mViewModel.loading || mViewModel.hasMore) return
        // The page number advances only for an accepted call.
        setPageNumber(mViewModel.page + 1)
        presenter.loadTransactions(this.filters, mViewModel.page);
    }

    /**
     * With an empty list the swipe spinner shows progress; with rows already shown, only the
     * in-flight flag is raised, which loadMore and shouldAllowBack read.
     */
    override fun showLoading() {
        Logger.logDebug(" show loading");
        if (adapter?.getItemCount() == 0) {
            val rootView: SwipeRefreshLayout? = view?.findViewById(
                R.id.swipeRefreshLayoutt
            )
            // Posted to the view's message queue, so it runs after this callback rather than
            // inside it.
            rootView?.post(Runnable { this.showRefreshing() })
        } else {
            mViewModel.hasMore = true
        }
    }

    /**
     * Assigns the slide-from-bottom layout animation, rebinds every row and then schedules the
     * animation, so the rows now in the adapter slide in on the next layout. The recycler must
     * already have an adapter, or the !! throws.
     */
    fun runLayoutAnimation(recyclerView: RecyclerView) {
        val controller = AnimationUtils.loadLayoutAnimation(
            recyclerView.context,
            R.anim.layout_animation_slide_from_bottom
        )
        recyclerView.layoutAnimation = controller
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()

    }

    /**
     * Wires the buy button, the refresh spinner's colors and listener, and the list. The adapter
     * is created here with an empty list and this fragment as its load-more listener, so adapter
     * stays null until this method runs.
     */
    override fun setupViews(view: View) {

        requireView().findViewById<LinearLayout>(R.id.goToByTicketLL)!!.setOnClickListener {
            onGoToByTicketClick(it)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutt)!!
            .setBackgroundColor(requireContext().getColorCompat(R.color.gray_700))

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutt)?.let { swipeRefreshLayout ->
            swipeRefreshLayout.setColorSchemeResources(
                R.color.colorAccent,
                R.color.green_500,
                R.color.red_500
            )
            swipeRefreshLayout.setOnRefreshListener {
                onRefresh()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvc)!!.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // attachedActivity must be non-null when the views are set up, or the !! throws.
            this@MyTicketFragment.adapter = TransactionAdapter(ArrayList(), attachedActivity!!).apply {
                setListener(this@MyTicketFragment)
            }
            adapter = this@MyTicketFragment.adapter
        }.addOnItemTouchListener(
            RecyclerTouchListener(activity,
                requireView().findViewById(R.id.rvc)!!,
                object : ClickListener {
                    // onItemClick runs first and sets sheetBuilder. The next line replaces it with
                    // a builder whose callback toasts its argument, so the toast builder is the
                    // one left in the shared field.
                    override fun onClick(view: View, position: Int) {
                        onItemClick(position)
                        sheetBuilder = BottomSheetBuilder(requireContext()) {
                            Toast.makeText(requireActivity(), it.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onLongClick(view: View, position: Int) {}
                })
        )
    }

    /**
     * When the ViewModel survived, the cached paid transactions are shown again without being
     * saved a second time. With none cached, it asks for page 0 and marks the first page for the
     * entry animation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.logDebug(" onActivityCreated");
        val data = mViewModel.transactions.filter { it.paymentDetails?.isPayed() == true }
        if (data.size == 0) {
            Logger.logDebug(" ViewModel data is empty. fetch from server")
            mViewModel.expanded = true
            presenter.loadTransactions(filters, 0);
        } else {
            Logger.logDebug(" , ViewModel data is not empty. filter is " + mViewModel.filters)
            showTransactions(data as ArrayList<Transaction>, haveToSaveInViewModel = false);
        }
    }

    /**
     * The ViewModel is scoped to this fragment, so paging state and cached transactions survive
     * view recreation; the presenter is also handed to the host activity here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(TransactionViewModel::class.java)
        attachedActivity?.setPresenter(presenter)
    }

    /** The shared sheetBuilder holds this screen's activity and this fragment, so it goes with them. */
    override fun onDestroy() {
        sheetBuilder = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        Logger.logDebug(" onDestroyView");
        // Detaches the presenter before the view is torn down, matching the onAttach in
        // onViewCreated.
        presenter.onDetach();
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.logDebug(" onViewCreated")
        // Attach this screen to the presenter
        presenter.onAttach(this)
        // register obsever when liveData of activity be changed
        attachedActivity?.liveData?.observe(viewLifecycleOwner) { handleTicketUpdate(it) }
        // The presenter is attached and the observer registered before super runs. The observer is
        // bound to the view lifecycle, so it stops when the view goes.
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Replaces the shared sheetBuilder with one whose callback does nothing, then opens details
     * only for airline-ticket rows; a position with no item returns early.
     */
    fun onItemClick(position: Int) {
        sheetBuilder = BottomSheetBuilder(requireContext()) {
        }
        val data = adapter?.getItem(position) ?: return
        if (data.isAirlineTicket) {
            showTicketDetails(data)
        }
    }


    /**
     * Builds a new sheet rather than using the shared sheetBuilder. Rows come in this order:
     * price, departure PNR, passenger count, one row per passenger, then the number of the first
     * departure flight.
     */
    fun showTicketDetails(data: Transaction) {
        // The sheet's confirm button goes on to the refund's first step, the reason.
        BottomSheetBuilder(attachedActivity ?: Base.get()) {
            findNavController().navigate(MyTicketFragmentDirections.actionToReason(data.identifier, "departure"))
        }
            .setTransaction(data)
            .setButtonListener(attachedActivity!!)
            .bindTransactionDetails()
            .setShowExtra(true)
            .setShowButton(false)
            .applyTextStyle()
            .setHeaderColor(R.color.primaryColor)
            .setShowFavoriteButton(false)
            .addRow(
                BottomSheetRowDataModel(
                    title = getString(R.string.price_to_pay),
                    isSpannableTextView = true,
                    spannableStringBuilder = data.getPriceToman()?.formatPrice().toString()
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    title = getString(R.string.bottom_sheet_ticket_pay_info_pnr_id),
                    data = data.info?.airlineTicket?.getTravels()?.getTravelDeparture()?.getPnr()
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    title = getString(R.string.select_passengers),
                    data = data.info?.airlineTicket?.getTravels()?.getTravelDeparture()?.getPassengerTypes()?.total.toString()
                )
            )
            .apply {
                // Each passenger whose type is adult, child or infant gets one row titled by that
                // type; any other type adds no row.
                data.info?.airlineTicket?.getPassengersList()?.forEach {
                    if (it.passengerType == "adult")
                        this.addRow(
                            BottomSheetRowDataModel(
                                title = getString(R.string.adult),
                                data = it.fullName
                            )
                        )
                    if (it.passengerType == "child")
                        this.addRow(
                            BottomSheetRowDataModel(
                                title = getString(R.string.child),
                                data = it.fullName
                            )
                        )
                    if (it.passengerType == "infant")
                        this.addRow(
                            BottomSheetRowDataModel(
                                title = getString(R.string.infant),
                                data = it.fullName
                            )
                        )
                }
            }
            .addRow(
                BottomSheetRowDataModel(
                    title = getString(R.string.flight_number),
                    data = data.info?.airlineTicket?.getTravels()?.getTravelDeparture()?.getFlightList()?.firstOrNull()?.getFlightNumberValue()
                )
            )
            .showWithButtonSettings()
    }


    /**
     * The cached copy keeps only paid transactions, while the adapter receives the whole page.
     */
    override fun showTransactions(
        data: ArrayList<Transaction>,
        haveToSaveInViewModel: Boolean
    ) {

        // An empty or partial page means there is nothing more to load
        if (data.size == 0 || data.size % 10 != 0) {
            // A page of 10 or 20 items leaves paging open. A page of 7 or 0 items sets the
            // last-page flag, so loadMore stops and no loading footer is added.
            mViewModel.loading = true
        }

        if (haveToSaveInViewModel)
            mViewModel.transactions.addAll(data.filter { it.paymentDetails?.isPayed() == true })
        adapter?.addItems(data)
        if (adapter!!.getItemCount() > 0) {
            requireView().findViewById<LinearLayout>(R.id.emptyStateLL)!!.visibility = View.GONE
            // Only the first page of a fresh load or refresh animates; clearing expanded keeps
            // later pages and repeated results from animating.
            if (mViewModel.page == 0 && mViewModel.expanded) {
                runLayoutAnimation(requireView().findViewById<View>(R.id.rvc) as RecyclerView)
                mViewModel.expanded = false
            }
            // The footer row is added only while more pages may come.
            if (!mViewModel.loading) {
                adapter?.addLoading()
            }
        } else {
            // With no rows at all, the empty state replaces the ticket layout.
            requireView().findViewById<LinearLayout>(R.id.emptyStateLL)!!.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ticketLayout)!!.visibility = View.GONE
        }
    }


    /**
     * Does nothing when the fragment has no view at the moment it runs.
     */
    protected fun showRefreshing() {
        val refreshLayout: SwipeRefreshLayout =
            view?.findViewById(R.id.swipeRefreshLayoutt) ?: return
        refreshLayout.isRefreshing = true
    }

    /**
     * Reports the in-flight flag, not the last-page flag.
     */
    override fun isLoading(): Boolean {
        return mViewModel.hasMore
    }

    /**
     * Stores the last-page flag in mViewModel.loading, which loadMore and showTransactions read.
     */
    fun setLastPage(lastPage: Boolean) {
        mViewModel.loading = lastPage
    }

    /**
     * Stores the in-flight flag in mViewModel.hasMore, which loadMore, isLoading and
     * shouldAllowBack read.
     */
    fun setLoading(loading: Boolean) {
        mViewModel.hasMore = loading
    }

    /** A refresh starts the list over unless a page request is still running. */
    private fun shouldAllowBack(): Boolean = !mViewModel.hasMore

    /**
     * Only loadMore and onRefresh change the page; loadMore raises it by one before each request.
     */
    fun setPageNumber(pageNumber: Int) {
        mViewModel.page = pageNumber
    }


}
