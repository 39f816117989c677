/*
 * Shows the flight search results for one leg of a trip: a horizontal strip of selectable dates on
 * top and a list of flights below, with filter, sort and pull-to-refresh. A date tap or refresh
 * clears the filters and loaded flights and asks the presenter to fetch again. The presenter pages
 * results back through onFlightsLoaded, which appends to allFlights, refreshes the adapter,
 * rebuilds the airline list, re-applies the current sort and starts a five-minute timer that later
 * offers the exit/retry dialog. Filters and sorting only rework the rows held by the results
 * adapter. Picking a flight stores it on the shared FlightInfo, and onContinue moves on to the
 * return leg or to passenger details.
 */
package ir.mimelin.android.ui.vitrin.flight.result

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.transition.Slide
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import flight.booking.FlightInfo
import flight.booking.FlightInfo.FlightDate
import flight.booking.FlightModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import dialog.TransactionResultDialog
import app.deeplink.InquiryAdapter
import app.deeplink.LayoutParamsFactory
import app.deeplink.TripType
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.FlightsFilterBottomSheet
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.ui.widgets.SortView
import ir.mimelin.android.widget.DividerView
import ir.mimelin.android.widget.EmptyStateView
import ir.mimelin.android.widget.HSTextView
import java.util.Calendar
import javax.inject.Inject
import overscroll.setOverScrollColor
import app.persiandate.DateHelper
import app.persiandate.PersianDatePicker
import presenter.FlightResultPresenter
import presenter.PresenterView
import app.util.FontProvider
import app.util.Logger
import util.ScreenUtils
import app.util.getColorCompat
import app.util.getContextColor
import app.util.getDrawableOrNull
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.util.setOnItemClickListener
import app.util.setPaddingDp

/**
 * One fragment class serves both legs: the isDepartureTicket and isReturnTicket flags from the
 * arguments decide which date of ticketInfo the strip edits, which presenter list is shown and
 * which flight field a tap fills.
 */
@AndroidEntryPoint
class FlightResultFragment : Hilt_FlightResultFragment(), PresenterView,
    FlightsFilterBottomSheet.FilterListener {
    /**
     * The search state shared with the activity flow; the date strip and flight taps write into
     * it, and most methods unwrap it with !!, so it must be present in the arguments.
     */
    private var ticketInfo: FlightInfo? = null
    /**
     * Kept nullable because the adapter only exists after buildLayout runs in onCreateView.
     */
    private var daysAdapter: DaysAdapter? = null
    private var resultsAdapter: InquiryAdapter? = null
    /**
     * Index in daysList of the highlighted day; the build loops and the click handler must keep it
     * in step with the single entry whose selected flag is true.
     */
    private var selectedDayIndex = 0
    private var isDepartureTicket = false
    private var isReturnTicket = false
    /**
     * Loaded lazily from resources on first use by getMonthName, because resources are not
     * available when the fragment is constructed.
     */
    private lateinit var months: Array<String>
    private lateinit var daysInWeek: Array<String>
    private var rootLayout: FrameLayout? = null

    private lateinit var rvDays: RecyclerView
    /**
     * Held in descending date order: later days come first (left end of the adapter), then the
     * target date, then earlier days.
     */
    private val daysList = ArrayList<FlightDate>()
    private val today = PersianDatePicker()
    /**
     * Grows across pages of one fetch; it is cleared only on reload or when page 0 arrives.
     */
    private val allFlights = ArrayList<FlightModel>()
    private val filteredFlights = ArrayList<FlightModel>()
    private val airlines = ArrayList<FlightModel.AirLine>()
    /**
     * The three filter strings are handed back to the filter sheet on reopen and are reset to
     * empty on every reload.
     */
    private var filterTime = ""
    private var filterSeatClass = ""
    private var filterType = ""
    private val selectedAirlines: HashMap<String, Boolean> = HashMap()
    /**
     * Empty until the user picks an option, and sortFlights does nothing for a value that matches
     * none of the three keys below.
     */
    private var sortOrder = ""
    /**
     * These three keys double as the tags of the sort menu items, so a tapped tag can be stored in
     * sortOrder unchanged.
     */
    private val sortByTime = "time"
    private val sortByPriceAsc = "price_asc"
    private val sortByPriceDesc = "price_desc"
    /**
     * Runs refreshRunnable on the main thread; onFlightsLoaded arms it, while onDestroyView and
     * onContinue cancel it.
     */
    private val handler = Handler()
    private val refreshRunnable = Runnable { showExitDialog() }
    private val refreshDelayMs = 5 * 60 * 1000L // 5 minutes in milliseconds

    @Inject
    lateinit var presenter: FlightResultPresenter<PresenterView>
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var tvFlightsCount: HSTextView
    private lateinit var rvResults: RecyclerView
    private lateinit var tvPassengerCount: HSTextView
    private lateinit var emptyStateView: EmptyStateView
    private lateinit var btnSort: FloatingActionButton

    /**
     * Filters, airlines, loaded flights and visible rows are cleared before fetching, so stale
     * filters and flights never mix into the new results. This also means ticketInfo must be set
     * when this is called.
     */
    private fun reloadFlights() {
        // Runs first so the loading state shows before the lists are emptied below.
        refresh()
        hideEmptyState()
        filterTime = ""
        filterSeatClass = ""
        filterType = ""
        allFlights.clear()
        filteredFlights.clear()
        resultsAdapter?.updateItems(emptyList())
        selectedAirlines.clear()
        airlines.clear()
        // The presenter reports the fetched flights back through onFlightsLoaded, where the list
        // and counts are rebuilt.
        presenter.fetch(ticketInfo!!)

    }

    /** Handles presenter callback when flights are loaded. */
    override fun onFlightsLoaded(
        departureFlights: ArrayList<FlightModel>,
        returnFlights: ArrayList<FlightModel>,
        page: Int
    ) {
        swipeRefreshLayout.isRefreshing = false
        // Page 0 marks a fresh result set: earlier pages are dropped, and the idle timer is
        // restarted so the exit dialog shows five minutes after the newest results, not after
        // older ones.
        if (page == 0) {
            btnSort.isEnabled = false
            allFlights.clear()
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, refreshDelayMs)
        }
        // A return-leg screen shows only the return flights of the response and a departure screen
        // only the departure flights.
        val pageFlights = if (isReturnTicket) returnFlights else departureFlights
        allFlights.addAll(pageFlights)
        // The adapter is rebuilt from every page loaded so far. For example, page 0 with 10
        // flights followed by page 1 with 5 gives 15 rows and a count of 15. Each model's valid
        // and selected flags are overwritten to match this fragment's role before it is wrapped.
        resultsAdapter?.updateItems(allFlights.map {
            it.valid = isDepartureTicket
            it.selected = isReturnTicket
            InquiryAdapter.InquiryModel.ProductItem(it, ticketInfo!!)
        })
        // The empty state is decided only by the first page, so an empty later page leaves the
        // earlier rows visible and hides the empty view.
        if (page == 0 && pageFlights.isEmpty()) {
            showEmptyState()
        } else {
            hideEmptyState()
        }
        // Rebuilding the airline list here keeps the filter sheet's choices in line with every
        // loaded page.
        collectAirlines()
        tvPassengerCount.text =
            getString(R.string.passenger_count, ticketInfo?.passengerCount ?: 0)

        updateFlightsCount(allFlights.size)
        btnSort.isEnabled = true
        // Sorting runs after the adapter refresh because it reorders the adapter's items in place;
        // when sortOrder is still empty the server order stays.
        sortFlights()
        goBack()
    }

    /** Fills the days list and wires up the listeners. */
    override fun setupViews(view: View) {
        // The calendar is set to its own year, month and day, and that value becomes today, the
        // earliest date offered for a departure search.
        val calendar = Calendar.getInstance()
        calendar.set(
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        today.setCurrent(DateHelper(calendar))
        // Lower bound of the strip: a return leg cannot start before the chosen departure date,
        // while a departure leg cannot start before today.
        val selectedDate = when {
            isReturnTicket -> {
                ticketInfo?.departureDate!!
            }
            else -> {
                today
            }
        }
        // The date being searched now; the strip is built around it and starts with it selected.
        val targetDate = if (isReturnTicket) ticketInfo?.returnDate else ticketInfo?.departureDate
        // Only a round trip has an upper bound, the return date, which the later-days loop stops
        // at. On a return-leg screen endDate equals the target itself, so that loop never reaches
        // it and adds all 50 later days.
        val endDate =
            ticketInfo?.let { if (it.tripType == TripType.ROUND_TRIP) it.returnDate else null }
        // Target date, preceded in the list by up to 50 later days
        daysList.clear()
        selectedDayIndex = 0
        if (targetDate != null) {
            val first = FlightDate()
            first.setDate(
                targetDate.day,
                targetDate.month, targetDate.year
            )
            first.selected = true
            daysList.add(first)
            // Each later day is inserted at index 0, pushing the target right, so selectedDayIndex
            // is raised once per insert to keep pointing at it. Example: target day 10 with return
            // day 13 gives [13, 12, 11, 10], with index 3.
            run {
                var i = 1
                while (i < 51) {
                    val flightDate = FlightDate()
                    val date = DateHelper(first.year, first.month, first.day)
                    date.addDays(i)
                    flightDate.setDate(date.day(), date.month(), date.year())
                    daysList.add(0, flightDate)
                    selectedDayIndex++
                    if (endDate != null && endDate.year == flightDate.year && endDate.month == flightDate.month && endDate.day == flightDate.day) {
                        break
                    }
                    i++
                }
            }

            // Earlier days, down to selectedDate
            if (selectedDate.year != first.year
                || selectedDate.month != first.month || selectedDate.day != first.day
            ) {
                var i = 1
                while (i < 51) {
                    val flightDate = FlightDate()
                    val date = DateHelper(first.year, first.month, first.day)
                    date.subtractDays(i)
                    flightDate.setDate(date.day(), date.month(), date.year())
                    daysList.add(flightDate)
                    if (selectedDate.year == flightDate.year
                        && selectedDate.month == flightDate.month && selectedDate.day == flightDate.day
                    ) {
                        break
                    }
                    i++
                }
            }

            // One full refresh after both loops, because the list was rebuilt from scratch.
            daysAdapter?.notifyDataSetChanged()
        }

        // Click handler for days
        rvDays.setOnItemClickListener { child, position ->
            if (position == selectedDayIndex)
                return@setOnItemClickListener
            daysList[selectedDayIndex].selected = false
            // Only the old position is rebound through the adapter; the tapped view is updated in
            // place, and its data flag is set as well so a later rebind draws it the same way.
            daysAdapter?.notifyItemChanged(selectedDayIndex)
            selectedDayIndex = position
            daysList[selectedDayIndex].selected = true
            (child as? DayItemView)?.setSelectedState(true)
            scrollDaysTo(selectedDayIndex)
            // The tapped day is written into the leg this screen edits, so the reload below, and
            // later screens, search with the new date.
            when {
                isDepartureTicket -> {
                    ticketInfo?.departureDate = daysList[selectedDayIndex]
                }
                isReturnTicket -> {
                    ticketInfo?.returnDate = daysList[selectedDayIndex]
                }
            }
            reloadFlights()
        }


        rvResults.addOnScrollListener(ScrollLogListener())
        swipeRefreshLayout.setOnRefreshListener {
            reloadFlights()
        }
        // The strip is scrolled to the target day before the first fetch, so the selected date
        // starts centred on screen.
        scrollDaysTo(selectedDayIndex)
        presenter.start()
        btnSort.setOnClickListener { showSortMenu(it) }
        // The first fetch runs only after the presenter has been started and every listener is
        // attached.
        reloadFlights()
    }

    /**
     * A one-way trip always uses the plain count text; otherwise the role picks the outbound or
     * return wording, and a round trip with neither flag falls back to the plain text.
     */
    private fun updateFlightsCount(total: Int) {
        if (ticketInfo?.tripType == TripType.ONE_WAY) {
            tvFlightsCount.text = getString(R.string.flight_count, total)
        } else if (isDepartureTicket) {
            tvFlightsCount.text = getString(R.string.go_flight_count, total)
        } else if (isReturnTicket) {
            tvFlightsCount.text = getString(R.string.return_flight_count, total)
        } else
            tvFlightsCount.text = getString(R.string.flight_count, total)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match those written in newInstance. A missing or wrongly typed "info"
        // value leaves ticketInfo null, and the later !! unwraps then throw.
        ticketInfo = arguments?.getSerializable("info") as? FlightInfo
        isDepartureTicket = arguments?.getBoolean("isDepartureTicket", false) ?: false
        isReturnTicket = arguments?.getBoolean("isReturnTicket", false) ?: false
        Logger.logDebug("DATE_CHECK, info is $ticketInfo")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        buildLayout(inflater.context)

    override fun onDestroyView() {
        // Detaching the presenter and removing the pending runnable stops the exit dialog and late
        // results from reaching a view that is gone.
        presenter.detach()
        handler.removeCallbacks(refreshRunnable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is attached before the superclass handles the created view.
        presenter.attach(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /** Collects the distinct airlines of all loaded flights. */
    private fun collectAirlines() {
        // Airlines are compared with contains, so the equality of AirLine decides what counts as a
        // duplicate. The list keeps the order in which each airline first appears, and flights
        // with no airline are skipped.
        airlines.clear()
        allFlights.map { it.airLine }.forEach {
            if (it != null && !airlines.contains(it)) {
                airlines.add(it)
            }
        }
        Logger.logDebug("airline list: ")
        airlines.forEach { Logger.logDebug(it.toString()) }
    }

    /** Builds main UI layout and adds recycler views programmatically. */
    private fun buildLayout(context: Context): View {
        val layout = FrameLayout(context)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A clickable root consumes touches, so taps on empty areas are not passed to views lying
        // under this fragment.
        layout.isClickable = true
        layout.setBackgroundColor(context.getColorCompat(R.color.windowBackground))

        val days = RecyclerView(context)
        days.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        days.setOverScrollColor(days.getContextColor(R.color.daysOverScroll))
        val newDaysAdapter = DaysAdapter(context)
        daysAdapter = newDaysAdapter
        days.adapter = newDaysAdapter
        rvDays = days
        val snapHelper: SnapHelper = LinearSnapHelper()
        // Snapping makes a fling of the date strip settle with one day card aligned instead of
        // stopping between cards.
        snapHelper.attachToRecyclerView(rvDays)

        val divider = DividerView(context)
        layout.addView(
            divider,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, intDpToPx(1).toInt())
        )
        // The date strip is 64 dp tall and pinned to the top; the refresh layout added later
        // covers the whole frame, so the strip is brought to the front at the end.
        layout.addView(
            rvDays,
            LayoutParamsFactory.createFrameParamsGravity(LayoutParamsFactory.matchParent, 64, Gravity.TOP)
        )

        // The count views are created here but not added to the layout
        val flightsCount = HSTextView(context, R.font.bold, 14f, R.color.colorTitle)
        flightsCount.gravity = Gravity.RIGHT
        tvFlightsCount = flightsCount
        tvPassengerCount = HSTextView(context, R.font.regular, 14f, R.color.colorBody)

        val refresh = SwipeRefreshLayout(context)
        refresh.setColorSchemeResources(
            R.color.loadingDotRed,
            R.color.loadingDotYellow,
            R.color.loadingDotBlue
        )
        // The refresh spinner is pushed down to 112 dp so it appears below the date strip rather
        // than behind it.
        refresh.setProgressViewOffset(false, 0, intDpToPxCeil(112))
        swipeRefreshLayout = refresh

        val results = RecyclerView(context)
        results.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val inquiryAdapter =
            InquiryAdapter(mutableListOf()) { item ->
                when (item) {
                    is InquiryAdapter.InquiryModel.ProductItem -> {
                        // A tapped flight is stored as the departure or return choice according to
                        // the role. When both flags or neither are set, nothing is stored, but the
                        // presenter is still told that the selection changed.
                        when {
                            isDepartureTicket && !isReturnTicket -> {
                                ticketInfo?.departureFlightModel = item.data
                            }
                            isReturnTicket && !isDepartureTicket -> {
                                ticketInfo?.returnFlightModel = item.data
                            }
                        }
                        presenter.onFlightSelectionChanged()

                    }
                    else -> {}
                }
            }
        resultsAdapter = inquiryAdapter
        inquiryAdapter.setRecyclerView(results)
        results.adapter = resultsAdapter
        // The top and bottom padding, with clipToPadding off, let rows scroll under the date strip
        // and the sort button, while the first and last rows can still come out from under them.
        results.setPaddingDp(0, 48, 0, 56)
        results.clipToPadding = false
        rvResults = results
        swipeRefreshLayout.addView(
            rvResults,
            LayoutParamsFactory.createFrameParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent.toFloat())
        )
        layout.addView(
            swipeRefreshLayout,
            LayoutParamsFactory.createFrameParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent.toFloat())
        )

        val emptyView = EmptyStateView(context)
        emptyView.setLogo(R.drawable.no_search_result)
        emptyView.setDescription(context.getString(R.string.flight_result_empty_state_text))
        // Invisible rather than gone, so it keeps its layout space and only its visibility is
        // toggled by the empty-state methods.
        emptyView.visibility = View.INVISIBLE
        emptyStateView = emptyView
        layout.addView(
            emptyView,
            LayoutParamsFactory.createFrameParamsGravity(
                LayoutParamsFactory.matchParent,
                LayoutParamsFactory.wrapContent,
                Gravity.CENTER_VERTICAL
            )
        )

        val sortFab = FloatingActionButton(context)
        sortFab.compatElevation = 0f
        sortFab.size = FloatingActionButton.SIZE_NORMAL
        sortFab.setImageDrawable(context.getDrawableOrNull(R.drawable.ic_sort_black))
        sortFab.supportImageTintList = ColorStateList.valueOf(Color.WHITE)
        sortFab.supportBackgroundTintList =
            ColorStateList.valueOf(context.getColorCompat(R.color.colorAccent))
        // Kept disabled until onFlightsLoaded has a result set to sort.
        sortFab.isEnabled = false
        btnSort = sortFab
        layout.addView(
            sortFab,
            LayoutParamsFactory.createFrameParamsMargins(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent.toFloat(),
                Gravity.BOTTOM or Gravity.RIGHT,
                0f, 0f, 16f, 16f
            )
        )
        // The strip is raised last so it draws and takes touches above the full-frame refresh
        // layout and list.
        rvDays.bringToFront()
        rootLayout = layout
        return layout
    }

    private fun getMonthName(flightDate: PersianDatePicker): String {
        if (!::months.isInitialized) {
            months = resources.getStringArray(R.array.persian_months)
        }
        // Months are 1-based while the array is 0-based; month 1 reads index 0 and month 12 reads
        // index 11.
        return months[flightDate.month - 1]
    }

    override fun onFiltersApplied(
        time: String, seatClass: String, type: String,
        mSelectedAirLines: HashMap<String, Boolean>
    ) {
        filterTime = time
        filterSeatClass = seatClass
        filterType = type
        // The airline choices are copied into this fragment's own map, so the sheet's later edits
        // to its map do not change the stored filter.
        selectedAirlines.clear()
        selectedAirlines.putAll(mSelectedAirLines)
        Logger.logDebug("airline list selected")
        println(mSelectedAirLines)
        filteredFlights.clear()
        // Filtering always starts from allFlights, not from the last filtered set, so relaxing a
        // filter brings flights back; a flight is kept only if it passes all four checks.
        filteredFlights.addAll(
            allFlights.filter {
                it.matchFilterTime(time) &&
                        it.matchFilterPassengerClass(seatClass) &&
                        it.matchesFlightType(type) &&
                        it.matchesAirline(selectedAirlines)
            }
        )
        resultsAdapter?.updateItems(filteredFlights.map {
            it.valid = it.valid
            it.selected = it.selected
            InquiryAdapter.InquiryModel.ProductItem(it, ticketInfo!!)
        })
        // The count now shows the filtered total, not the loaded total.
        updateFlightsCount(filteredFlights.size)
        if (filteredFlights.size > 0) {
            rvResults.smoothScrollToPosition(0)
        }
        // The filtered rows are re-sorted with the current order, since the adapter now holds a
        // freshly built list.
        sortFlights()
    }


    /**
     * The sheet is opened with the current filters and airline list, so it reopens with the
     * earlier choices; it needs the fragment to be attached.
     */
    fun showFilterSheet() {
        FlightsFilterBottomSheet(attachedActivity!!)
            .setFilters(filterTime, filterSeatClass, filterType, airlines, selectedAirlines)
            .setListener(this)
            .show()
    }

    /**
     * Loaded lazily from resources on first use, in the same way as months.
     */
    private fun getWeekDayName(flightDate: PersianDatePicker): String {
        if (!::daysInWeek.isInitialized) {
            daysInWeek = resources.getStringArray(R.array.persian_week_days)
        }
        // The days value is used directly as an index into the week-day array, so it must stay
        // within that array's range.
        // Calendar counts Sunday as 1 and Saturday as 7, so % 7 gives the Persian week's index (Saturday 0).
        return daysInWeek[flightDate.toCalendar().get(java.util.Calendar.DAY_OF_WEEK) % 7]
    }

    /**
     * Sorting reorders the adapter's own items in place and leaves allFlights and filteredFlights
     * untouched. Each comparator casts every item to ProductItem, so all rows in the adapter must
     * be of that type.
     */
    private fun sortFlights() {
        try {
            when (sortOrder) {
                sortByTime -> {
                    resultsAdapter?.items?.sortWith(TimeComparator())
                    resultsAdapter?.notifyDataSetChanged()
                }
                sortByPriceAsc -> {
                    resultsAdapter?.items?.sortWith(PriceAscComparator())
                    resultsAdapter?.notifyDataSetChanged()
                }
                sortByPriceDesc -> {
                    resultsAdapter?.items?.let { models ->
                        if (models.size > 1) {
                            models.sortWith(PriceDescComparator())
                        }
                    }
                    resultsAdapter?.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun hideEmptyState() {
        emptyStateView.visibility = View.INVISIBLE
    }

    override fun showEmptyState() {
        emptyStateView.visibility = View.VISIBLE
    }

    /**
     * Only logs scroll states and offsets; it has no effect on the list.
     */
    class ScrollLogListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            Logger.logDebug("FlightResultFragment, recycler view onScrollStateChanged: $newState")
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            Logger.logDebug("FlightResultFragment, recycler view scrolled: $dx , $dy")
            super.onScrolled(recyclerView, dx, dy)
        }
    }
    /**
     * The offset centres an 80 dp day card: on a 1080 px screen at 3x density the card is 240 px,
     * so the item is placed (1080 - 240) / 2 = 420 px from the left edge. The 4 dp side margins
     * are not included in that value.
     */
    private fun scrollDaysTo(position: Int) {
        (rvDays.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            position,
            (ScreenUtils.getScreenWidth(rvDays.context) - intDpToPxCeil(80)) / 2
        )
    }

    /**
     * Orders rows by departure time given in minutes, earliest first.
     */
    class TimeComparator : Comparator<Any?> {
        override fun compare(o1: Any?, o2: Any?): Int {
            return compareValues((o1 as InquiryAdapter.InquiryModel.ProductItem).data.getDepartureMinutes(), (o2 as InquiryAdapter.InquiryModel.ProductItem).data.getDepartureMinutes())
        }
    }

    /**
     * Orders by adult price. With compareValues, a flight with no pricing counts as lower than any
     * price, so such rows come first.
     */
    class PriceAscComparator : Comparator<Any?> {
        override fun compare(o1: Any?, o2: Any?): Int {
            return compareValues((o1 as InquiryAdapter.InquiryModel.ProductItem).data.pricing?.adult, (o2 as InquiryAdapter.InquiryModel.ProductItem).data.pricing?.adult)
        }
    }

    /**
     * The arguments are swapped to get the highest price first; this also moves rows with no
     * pricing to the end.
     */
    class PriceDescComparator : Comparator<Any?> {
        override fun compare(o1: Any?, o2: Any?): Int {
            return compareValues((o2 as InquiryAdapter.InquiryModel.ProductItem).data.pricing?.adult, (o1 as InquiryAdapter.InquiryModel.ProductItem).data.pricing?.adult)
        }
    }

    /**
     * Runs from the idle timer. It is skipped when the fragment has no activity, and "close" backs
     * out only when the host is a FlightActivity.
     */
    private fun showExitDialog() {
        activity?.let {
            TransactionResultDialog(
                it
            )
                .setListener(object : TransactionResultDialog.Listener {
                override fun onClose() {
                    (attachedActivity as? FlightActivity)?.run {
                        onBackPressed()
                    }
                }

                override fun onRetry() {
                    // A retry fetches again, and the page 0 response arms the timer anew.
                    reloadFlights()
                }

            })
                .show()
        }
    }

    /**
     * An inner class, so the adapter reads the fragment's daysList directly; the fragment must
     * notify it whenever that list changes.
     */
    inner class DaysAdapter(val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each day cell gets an 8 dp top margin and 4 dp on each side.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val dayView = DayItemView(context)
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = intDpToPxCeil(8)
            params.leftMargin = intDpToPxCeil(4)
            params.rightMargin = intDpToPxCeil(4)
            dayView.layoutParams = params
            return DayViewHolder(dayView)
        }

        inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val view: View = itemView
        }

        override fun getItemCount(): Int {
            return daysList.size
        }

        override fun getItemViewType(position: Int): Int {
            // The strip has only one cell type.
            return 0
        }

        /**
         * The title is the week-day name and the subtitle is the day number followed by the month
         * name. The selection state is applied on every bind so a recycled cell never keeps the
         * highlight of its previous date.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val weekName = getWeekDayName(daysList[position])
            val monthName = getMonthName(daysList[position])
            (holder.itemView  as DayItemView).setValues(weekName, String.format("%s %s", daysList[position].day, monthName))
            (holder.itemView  as DayItemView).setSelectedState(daysList[position].selected)

        }

    }

    /**
     * A day card with a painted rounded background and two lines of centred text; its size is
     * fixed whatever the parent offers.
     */
    class DayItemView(context: Context) : LinearLayout(context) {
        /**
         * The 80 dp width must match the width that scrollDaysTo uses to centre a card.
         */
        private val widthPx = intDpToPxCeil(80)
        private var heightPx = intDpToPxCeil(50)
        private val selectedBgColor: Int
        private val normalBgColor: Int
        private val selectedTextColor: Int
        private val normalTextColor: Int
        private val selectedKahroba: Typeface?
        private val normalKahroba: Typeface?
        private val cornerRadius: Float
        private var selected = false
        private val titleView: TextView
        private val subtitleView: TextView
        private val bgRect: RectF
        private val bgPaint: Paint

        /**
         * Until setSelectedState is called, the texts use the selected colours on the normal
         * background; the adapter calls it on every bind.
         */
        init {
            selectedBgColor = context.getColorCompat(R.color.colorAccent)
            normalBgColor = context.getColorCompat(R.color.white)
            selectedTextColor = context.getColorCompat(R.color.white)
            normalTextColor = context.getColorCompat(R.color.body)
            selectedKahroba = FontProvider.getBoldFont(context)
            normalKahroba = FontProvider.getBoldFont(context)
            cornerRadius = intDpToPx(8).toFloat()
            bgRect = RectF()
            bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = normalBgColor
                style = Paint.Style.FILL
            }

            // Vertical linear layout for content
            orientation = VERTICAL
            gravity = Gravity.CENTER

            // Title text
            titleView = TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                typeface = selectedKahroba
                setTextColor(selectedTextColor)
            }
            // Subtitle text, padded at the bottom
            subtitleView = TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                typeface = selectedKahroba
                setPadding(0, 0, 0, intDpToPxCeil(2))
                setTextColor(selectedTextColor)
            }
            val titleParams = LayoutParamsFactory.createLinearParamsSized(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent
            )
            addView(titleView, titleParams)

            val subtitleParams = LayoutParamsFactory.createLinearParamsSized(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent
            )
            addView(subtitleView, subtitleParams)
        }

        /**
         * Swaps the background paint colour, text colours and typefaces, then invalidates so
         * dispatchDraw paints again with the new colour.
         */
        fun setSelectedState(selected: Boolean) {
            this.selected = selected
            if (selected) {
                bgPaint.color = selectedBgColor
                titleView.setTextColor(selectedTextColor)
                subtitleView.setTextColor(selectedTextColor)
                titleView.setTypeface(selectedKahroba)
                subtitleView.setTypeface(selectedKahroba)
                invalidate()
            } else {
                bgPaint.color = normalBgColor
                titleView.setTypeface(normalKahroba)
                subtitleView.setTypeface(normalKahroba)
                titleView.setTextColor(normalTextColor)
                subtitleView.setTextColor(normalTextColor)
                invalidate()
            }
        }

        /**
         * The background is drawn before the children, so the text sits on top of the rounded
         * rectangle.
         */
        override fun dispatchDraw(canvas: Canvas) {
            canvas?.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint)
            super.dispatchDraw(canvas)
        }

        /**
         * Both specs are forced to EXACTLY, so the card always measures 80 by 50 dp, whatever the
         * parent allows.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val newWidth = View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY)
            val newHeight = View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY)
            super.onMeasure(
                newWidth,
                newHeight
            )
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The background stops 4 dp above the bottom edge, leaving a gap below the rounded
            // box.
            bgRect.set(0f, 0f, w.toFloat(), (h - intDpToPx(4)).toFloat())
        }

        fun setValues(title: String, subtitle: String) {
            titleView.text = title
            subtitleView.text = subtitle
        }
    }

    /** Shows the sort popup menu and updates [sortOrder] when an item is chosen. */
    private fun showSortMenu(anchor: View) {
        // Each entry shows as checked when it is the current order, and its tag is the sort key
        // stored on selection.
        val popup = PopupWindow(anchor.context)
        val sortOptions =
            SortView(anchor.context).apply {
                addItem(
                    getString(R.string.sort_by_flight_time),
                    sortOrder == sortByTime,
                    sortByTime
                )
                addItem(
                    getString(R.string.sort_by_price_asc),
                    sortOrder == sortByPriceAsc,
                    sortByPriceAsc
                )
                addItem(
                    getString(R.string.sort_by_price_desc),
                    sortOrder == sortByPriceDesc,
                    sortByPriceDesc
                )
            }
        popup.contentView = sortOptions
        sortOptions.setOnItemClickListener(object : SortView.OnItemClickListener {
            override fun onItemClick(tag: String) {
                popup.dismiss()
                // Choosing the order already in use just closes the popup without sorting again.
                if (sortOrder == tag) {
                    return
                }
                sortOrder = tag
                sortFlights()
            }
        })

        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable, so the popup takes the key events and touches while open.
        popup.isFocusable = true
        popup.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))

        // The enter transition setter is available only from API 23, so older devices show the
        // popup without the slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popup.enterTransition = Slide()
        }

        // The negative offsets move the popup left and upward from its default place below the
        // anchor, so it opens above and beside the sort button.
        val xOffset = intDpToPxCeil(-128)
        val yOffset = intDpToPxCeil(-216)
        popup.showAsDropDown(anchor, xOffset, yOffset)
    }

    override fun onContinue() {
        // The idle timer is cancelled first, so the exit dialog cannot pop up over the next
        // screen.
        handler.removeCallbacks(refreshRunnable)
        // Only the departure leg of a round trip goes on to the return results; every other case
        // goes to passenger details. The host must be a FlightActivity, because the cast is
        // unchecked.
        if (ticketInfo?.tripType == TripType.ROUND_TRIP && isDepartureTicket && !isReturnTicket) {
            (attachedActivity as FlightActivity).openReturnResult()
        } else
            (attachedActivity as FlightActivity).openPassengerInformation()
    }

    companion object {

        /**
         * The argument keys written here are the ones onCreate reads; by default the fragment
         * plays the departure role.
         */
        fun newInstance(
            info: FlightInfo,
            isDepartureTicket: Boolean = true,
            isReturnTicket: Boolean = false
        ): FlightResultFragment {
            return FlightResultFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("info", info)
                    putBoolean("isDepartureTicket", isDepartureTicket)
                    putBoolean("isReturnTicket", isReturnTicket)
                }
            }
        }
    }
}
