/*
 * Shows a full-screen picker where the user types or taps an origin airport and then a destination
 * airport. Each choice is written into the FlightInfo it was given, and the finish listener is
 * called once the pair is complete. setDataSet fills allData through SearchAdapter. Typing in
 * either field runs its TextWatcher, which switches SearchAdapter into searching mode and starts a
 * delayed filter on a Timer thread; the matches are posted back through the Base handler. Taps on
 * a suggestion or on one of up to three recent airports from setLastSelectedItems follow the same
 * origin-then-destination steps, driven by isOriginActive and isDestinationActive. setup runs from
 * init, so setFlightInfo and setFinishListener must be called before the user picks anything; with
 * no flightInfo a pick is not recorded.
 */
package ir.mimelin.android.ui.vitrin.flight.cities.select_city

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.deeplink.LayoutParamsFactory
import app.ui.createDividerView
import app.util.FontProvider
import app.util.Logger
import app.util.getActionBarHeight
import app.util.getDividerHeight
import app.util.getColorCompat
import app.util.getContextColor
import app.util.getDrawableOrNull
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.util.setCursorColor
import app.util.setOnItemClickListener
import app.util.setPaddingDp
import app.util.setRippleBackground
import app.view.tree.applyBackground
import app.view.tree.applyTextTint
import flight.booking.Airport
import flight.booking.FlightInfo
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity.CityItem
import ir.mimelin.android.widget.DividerView
import ir.mimelin.android.widget.HSTextView
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * isOriginClick and isDestinationClick only seed the two active flags and the initial row
 * visibility and focus in setup. After construction the flags change on their own as picks and
 * clear buttons are used.
 */
@SuppressLint("ViewConstructor")
class CitiesListView(
    context: Context,
    private val isOriginClick: Boolean,
    private val isDestinationClick: Boolean
) : ConstraintLayout(context) {

    /**
     * Row for one search suggestion: the region as the title over the airport name, in a vertical
     * stack whose height onMeasure fixes at 64dp.
     */
    class CitiesListItemView(context: Context) : LinearLayout(context) {

        /* Properties
        ------------------------------------------------------------*/

        private val titleTextView = HSTextView(context, R.font.medium, 15f, R.color.text)
        private val descriptionTextView =
            HSTextView(context, R.font.roboto_medium, 14f, R.color.text_light)

        /* Functions
        ------------------------------------------------------------*/

        fun setValues(title: String, subtitle: String) {
            titleTextView.text = title
            descriptionTextView.text = subtitle
        }

        /* Life Cycle
        ------------------------------------------------------------*/

        init {
            setRippleBackground()
            isClickable = true
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            addView(
                titleTextView,
                LayoutParamsFactory.createLinearParamsSized(
                    LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent
                ).apply {
                    // Both text lines use the same 24dp right and 8dp left margins, so title and
                    // subtitle start at the same x.
                    rightMargin = intDpToPxCeil(24)
                    leftMargin = intDpToPxCeil(8)
                    bottomMargin = intDpToPxCeil(2)
                })
            addView(
                descriptionTextView,
                LayoutParamsFactory.createLinearParamsSized(
                    LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent
                ).apply {
                    rightMargin = intDpToPxCeil(24)
                    topMargin = intDpToPxCeil(2)
                    leftMargin = intDpToPxCeil(8)
                })
        }

        /* Overrides
        -----------------------------------------------------------*/

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // The parent's height spec is replaced by an exact 64dp, so every suggestion row has
            // the same height whatever the text or the wrap_content params ask for.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(intDpToPxCeil(64), MeasureSpec.EXACTLY)
            )
        }
    }

    /* Properties
    ------------------------------------------------------------*/

    private var flightInfo: FlightInfo? = null
    /**
     * Called when an origin pick finds a destination already stored, or when a destination is
     * picked; while null, picks still update flightInfo but nothing closes the picker.
     */
    private var finishListener: (() -> Unit)? = null

    /**
     * These flags decide which field the next tap fills. A successful origin pick that still lacks
     * a destination turns on isDestinationActive. If both are false, taps on suggestions and
     * recent items do nothing.
     */
    private var isOriginActive = isOriginClick
    private var isDestinationActive = isDestinationClick

    private var searchActive = false
    private var searchPending = false
    /**
     * Full city list from setDataSet. The suggestions list shows it as is while not searching, and
     * the Timer task scans it for matches.
     */
    private val allData: ArrayList<CityItem> = arrayListOf()

    /**
     * Recent airports wrapped as viewType 3 items; SelectedAdapter shows at most the first three.
     */
    private val headerItems = arrayListOf<HeaderItem>()

    private val searchAdapter: SearchAdapter = SearchAdapter(context)
    private val selectedAdapter: SelectedAdapter = SelectedAdapter(context)

    /**
     * Each row gets a generated id because the ConstraintSet calls in init anchor other views to
     * it. A row is hidden by setting it GONE, and the views chained below it then move up.
     */
    private val originRow = LinearLayout(context).apply {
        id = generateViewId()
        applyBackground(R.color.paint)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private val destinationRow = LinearLayout(context).apply {
        id = generateViewId()
        applyBackground(R.color.paint)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Pinned 8dp from the top and right edges by the first ConstraintSet in init, so it overlaps
     * the right end of originRow.
     */
    private val backButton = ImageView(context).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.CENTER
        setImageDrawable(getDrawableOrNull(context, R.drawable.ic_arrow_right))
        setColorFilter(context.getColorCompat(R.color.link))
        setPaddingDp(8, 8, 8, 8)
        setRippleBackground()
    }

    /**
     * Starts INVISIBLE rather than GONE, so its slot in the row is kept and the edit text does not
     * shift sideways when the button appears.
     */
    private val originClear = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        setImageDrawable(getDrawableOrNull(context, R.drawable.ic_baseline_cancel_24))
        setColorFilter(context.getColorCompat(R.color.link))
        setPaddingDp(8, 8, 8, 8)
        setRippleBackground()
        visibility = View.INVISIBLE
    }

    private val destinationClear = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        setImageDrawable(getDrawableOrNull(context, R.drawable.ic_baseline_cancel_24))
        setColorFilter(context.getColorCompat(R.color.link))
        setPaddingDp(8, 8, 8, 8)
        setRippleBackground()
        visibility = View.INVISIBLE
    }

    private val originEdit = EditText(context).apply {
        // A null background drops the default EditText underline, so only the row's own background
        // shows.
        background = null
        setCursorColor(getContextColor(R.color.gray_dark))
        typeface = FontProvider.getMediumFont(context)
        hint = context.getString(R.string.txt_select_origin)
        applyTextTint(context.getColorCompat(R.color.gray_dark))
        textSize = 16f
        setTextColor(context.getColorCompat(R.color.black))
    }

    private val destinationEdit = EditText(context).apply {
        background = null
        setCursorColor(getContextColor(R.color.gray_dark))
        typeface = FontProvider.getMediumFont(context)
        hint = context.getString(R.string.txt_select_destination)
        applyTextTint(context.getColorCompat(R.color.gray_dark))
        textSize = 16f
        setTextColor(context.getColorCompat(R.color.black))
    }

    /**
     * List of recent airports, placed under the input rows; the watchers hide it while a search is
     * running.
     */
    private val selectedList = RecyclerView(context).apply {
        id = View.generateViewId()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = selectedAdapter
    }

    private val divider = DividerView(context).apply {
        id = generateViewId()
    }

    /**
     * Shows either allData or the current search matches, depending on SearchAdapter's searching
     * flag.
     */
    private val suggestionsList = RecyclerView(context).apply {
        id = generateViewId()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = searchAdapter
    }

    /**
     * Runs after every change to the origin text. Non-empty text enters search mode, restarts the
     * delayed search with the full text, shows the clear button, and collapses the recent list and
     * divider so the suggestions move up under the rows. Empty text returns to the full list
     * through resetState. Code that sets this field's text detaches the watcher first, so no
     * search starts.
     */
    private val originWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (originEdit.length() != 0) {
                searchPending = true
                searchActive = true
                // setSearching comes before search, so until the delayed results are posted the
                // list shows whatever cities holds from the previous search, or nothing on the
                // first one.
                searchAdapter.setSearching(true)
                searchAdapter.search(originEdit.text.toString())

                originClear.visibility = View.VISIBLE
                // beginDelayedTransition must come before the visibility changes so that they
                // animate instead of jumping.
                TransitionManager.beginDelayedTransition(this@CitiesListView)
                selectedList.visibility = View.GONE
                divider.visibility = View.GONE
            } else resetState()
        }
    }

    /**
     * Same steps as originWatcher, but for the destination field and its clear button.
     */
    private val destinationWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (destinationEdit.length() != 0) {
                searchPending = true
                searchActive = true
                searchAdapter.setSearching(true)
                searchAdapter.search(destinationEdit.text.toString())

                destinationClear.visibility = View.VISIBLE
                TransitionManager.beginDelayedTransition(this@CitiesListView)
                selectedList.visibility = View.GONE
                divider.visibility = View.GONE
            } else resetState()
        }
    }

    /* Functions
    ------------------------------------------------------------*/

    private fun resetState() {
        // Leaves search mode: search(null) cancels any pending timer and empties the result lists,
        // so the suggestions list falls back to allData. Both clear buttons are hidden, and the
        // recent list and divider come back under the rows.
        searchPending = false
        searchActive = false
        searchAdapter.setSearching(false)
        searchAdapter.search(null)
        originClear.visibility = View.INVISIBLE
        destinationClear.visibility = View.INVISIBLE
        TransitionManager.beginDelayedTransition(this)
        selectedList.visibility = View.VISIBLE
        divider.visibility = View.VISIBLE
    }

    private fun hideDestinationRow() {
        // Once destinationRow is GONE, ConstraintLayout collapses it, so selectedList, the divider
        // line and the suggestions slide up under originRow.
        TransitionManager.beginDelayedTransition(this)
        destinationRow.visibility = View.GONE
    }

    private fun hideOriginRow() {
        TransitionManager.beginDelayedTransition(this)
        // destinationRow's top is tied to originRow's bottom, so hiding the origin row moves the
        // destination row to the top of the view.
        originRow.visibility = View.GONE
    }

    // Handles a tap on one of the recently selected cities
    private fun onCitySelected(position: Int) {
        // Origin pick: if flightInfo already has a destination, the pair is complete and
        // finishListener fires. Otherwise the origin region goes into originEdit with its watcher
        // detached, so no search starts, and focus and the active flag move to the destination
        // row. If finishListener is null, let yields null, so the run branch also executes. If
        // flightInfo is null, originEdit is set to an empty string.
        if (isOriginActive) {
            isOriginActive = false
            flightInfo?.origin = selectedAdapter.getItem(position).airport
            flightInfo?.destination?.let {
                finishListener?.invoke()
            } ?: run {
                originEdit.removeTextChangedListener(originWatcher)
                originEdit.setText(flightInfo?.origin?.region ?: "")
                originClear.visibility = View.VISIBLE
                originEdit.addTextChangedListener(originWatcher)

                showDestinationRow()
                destinationEdit.requestFocus()
                isDestinationActive = true
            }
        } else if (isDestinationActive) {
            // A destination pick from the recent list always ends the flow; destinationEdit is
            // left as it was.
            isDestinationActive = false
            flightInfo?.destination = selectedAdapter.getItem(position).airport
            finishListener?.invoke()
        }
    }

    /**
     * Wires the suggestion, clear-button and focus behaviour. It runs from init, before
     * setFlightInfo can be called, so flightInfo is still null here and the destination?.let
     * branches below find nothing to fill.
     */
    private fun setup() {
        Logger.logDebug("CITIES: $isOriginActive , $isDestinationActive , $isOriginClick , $isDestinationClick")

        // Uses the same origin-then-destination steps as onCitySelected, but takes the airport
        // from whichever list SearchAdapter is showing. getResultAt reads the list that matches
        // the tapped position.
        suggestionsList.setOnItemClickListener { _, position ->
            when {
                isOriginActive -> {
                    isOriginActive = false
                    flightInfo?.origin = searchAdapter.getResultAt(position).airport
                    flightInfo?.destination?.let {
                        finishListener?.invoke()
                    } ?: run {
                        originEdit.removeTextChangedListener(originWatcher)
                        originEdit.setText(flightInfo?.origin?.region ?: "")
                        originClear.visibility = View.VISIBLE
                        originEdit.addTextChangedListener(originWatcher)

                        showDestinationRow()
                        destinationEdit.requestFocus()
                        isDestinationActive = true
                    }
                }
                // The chosen region is written into destinationEdit with its watcher detached, so
                // the field keeps the name without reopening a search; then the picker finishes.
                isDestinationActive -> {
                    isDestinationActive = false
                    flightInfo?.destination = searchAdapter.getResultAt(position).airport
                    destinationEdit.removeTextChangedListener(destinationWatcher)
                    destinationEdit.setText(flightInfo?.destination?.region ?: "")
                    destinationClear.visibility = View.VISIBLE
                    destinationEdit.addTextChangedListener(destinationWatcher)
                    finishListener?.invoke()
                }
            }
        }

        // Clearing the origin restarts the flow at the origin field. With no destination stored
        // yet, the destination row is hidden and emptied too. That setText runs with
        // destinationWatcher attached, so it already calls resetState once before the explicit
        // call at the end.
        originClear.setOnClickListener {
            originEdit.removeTextChangedListener(originWatcher)
            originEdit.setText(null)
            originEdit.addTextChangedListener(originWatcher)
            flightInfo?.origin = null

            isOriginActive = true
            isDestinationActive = false
            originEdit.requestFocus()
            if (flightInfo?.destination == null) {
                hideDestinationRow()
                destinationEdit.setText(null)
            }
            resetState()
        }

        // Keeps the stored origin and reopens destination picking, with the search list back to
        // allData.
        destinationClear.setOnClickListener {
            destinationEdit.removeTextChangedListener(destinationWatcher)
            destinationEdit.setText(null)
            destinationEdit.addTextChangedListener(destinationWatcher)
            flightInfo?.destination = null

            isDestinationActive = true
            isOriginActive = false
            destinationEdit.requestFocus()
            resetState()
        }

        // A destination-first open hides the origin row, so the destination field sits at the top
        // with focus.
        if (isDestinationActive) {
            hideOriginRow()
            destinationEdit.requestFocus()
            flightInfo?.destination?.let {
                destinationEdit.setText(it.region)
            }
        }

        // An origin-first open shows the destination row only when a destination is already known;
        // otherwise the row stays hidden until an origin is picked.
        if (isOriginActive) {
            originEdit.requestFocus()
            flightInfo?.destination?.let {
                destinationEdit.setText(it.region)
            } ?: run {
                hideDestinationRow()
            }
        }

        // The watchers are attached last, so the setText calls above do not start a search.
        originEdit.addTextChangedListener(originWatcher)
        destinationEdit.addTextChangedListener(destinationWatcher)
    }

    private fun showDestinationRow() {
        TransitionManager.beginDelayedTransition(this)
        destinationRow.visibility = View.VISIBLE
    }

    /**
     * Replaces the recent items. Each airport becomes one viewType 3 HeaderItem, the only type
     * that SelectedAdapter binds and responds to. Example: five airports are stored, but only the
     * first three are shown.
     */
    fun setLastSelectedItems(lastSelectedItems: ArrayList<Airport>) {
        headerItems.clear()
        headerItems.addAll(lastSelectedItems.flatMap {
            listOf(HeaderItem().apply {
                viewType = 3
                airport = it
            })
        })
        selectedAdapter.notifyDataSetChanged()
    }

    /**
     * Delegates to SearchAdapter.setData, which replaces allData and refreshes the suggestions
     * list.
     */
    fun setDataSet(data: ArrayList<CityItem>) {
        searchAdapter.setData(data)
    }

    fun setFinishListener(callback: () -> Unit) {
        finishListener = callback
    }

    /**
     * Picks write origin and destination straight into this object. Until it is set, the safe
     * calls skip those writes and the choices are lost.
     */
    fun setFlightInfo(info: FlightInfo) {
        flightInfo = info
    }

    fun setOnBackButtonClickListener(callback: () -> Unit) {
        backButton.setOnClickListener {
            callback.invoke()
        }
    }

    /**
     * Item for the recent list; viewType 3 marks a recent airport row.
     */
    class HeaderItem {

        companion object

        var viewType: Int = 0
        var airport: Airport? = null
    }

    /**
     * Adapter for suggestionsList with two sources. While searching is false it shows the outer
     * allData; while true it shows cities, the last posted filter result. getItemCount,
     * getItemViewType, getResultAt and onBindViewHolder all branch on the same flag, so positions
     * agree across them.
     */
    inner class SearchAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Debounce timer; each search call cancels and replaces it, and the task clears it after
         * its single run.
         */
        private var timer: Timer? = null
        private var cities = arrayListOf<CitiesListActivity.CityItem>()
        /**
         * Region strings kept in step with cities, one per match.
         */
        private var names = arrayListOf<CharSequence>()

        private var searching: Boolean = false


        fun setData(data: ArrayList<CityItem>) {
            allData.clear()
            allData.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * A null text clears the results at once. Any other text starts a Timer whose first run,
         * after 200ms, filters allData on the Timer thread. Each call cancels the previous timer,
         * so typing t, e, h less than 200ms apart searches only "teh". The 300ms period is never
         * reached because the task cancels its own timer on the first run.
         */
        fun search(text: String?) {
            try {
                timer?.cancel()
            } catch (e: Exception) {
            }
            if (text == null) {
                cities.clear()
                names.clear()
                notifyDataSetChanged()
            } else {
                timer = Timer()
                // Delayed search; the task cancels its own timer on the first run
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        try {
                            timer?.cancel()
                            timer = null
                        } catch (e: Exception) {
                        }
                        // Trims characters up to and including space from both ends, so "  teh "
                        // becomes "teh". Whitespace-only input posts empty lists, and the list in
                        // searching mode then shows no rows.
                        val seq: CharSequence = text.trim { it <= ' ' }
                        if (seq.isEmpty()) {
                            postResults(ArrayList(), ArrayList())
                            return
                        }
                        // One lowercased query term; the contains check below also ignores case.
                        val search: Array<String> = arrayOf(seq.toString().lowercase(Locale.getDefault()))
                        val mapCityResult: ArrayList<CityItem> = arrayListOf()
                        val mapNameResult: ArrayList<CharSequence> = arrayListOf()
                        val size = allData.size
                        for (i in 0 until size) {
                            val city =
                                allData[i]
                            // A city matches when its airport region contains the query, ignoring
                            // case. Example: region "Tehran" with query "teh" matches. A missing
                            // airport or region counts as an empty string and never matches a
                            // non-empty query.
                            val name = city.airport?.region ?: ""
                            var isContains = false
                            for (s in search.indices) {
                                if (search[s] == null) continue
                                if (name.contains(
                                        search[s], ignoreCase = true
                                    )
                                ) isContains = true
                                // break stops after the first matching term, so each city is added
                                // at most once, in allData order.
                                if (isContains) {
                                    mapNameResult.add(name)
                                    mapCityResult.add(city)
                                    break
                                }
                            }
                        }
                        postResults(mapCityResult, mapNameResult)
                    }

                }, 200, 300)
            }
        }


        /**
         * Returns early when the value is unchanged, so repeated keystrokes do not refresh the
         * whole list; a real change swaps the data source and notifies.
         */
        fun setSearching(value: Boolean) {
            if (searching == value) return
            searching = value
            notifyDataSetChanged()
        }

        fun getResultAt(position: Int): CityItem {
            return if (searching) cities[position] else allData[position]
        }

        /**
         * Runs on the Timer thread and hands both lists to the handler from Base.getHandler(),
         * where they replace cities and names before the list refreshes. If that handler is null,
         * the results are dropped.
         */
        fun postResults(
            cityList: ArrayList<CityItem>,
            nameList: ArrayList<CharSequence>
        ) {
            Logger.logDebug("SEARCHING : cities size = ${cityList.size} ")
            Base.getHandler()?.post {
                cities = cityList
                names = nameList
                notifyDataSetChanged()
                Logger.logDebug("SEARCHING2 : searchResult size = ${cities.size} ")
            }
        }

        inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)

        /**
         * Item types come from each CityItem; only type 4 gets a real row below.
         */
        override fun getItemViewType(position: Int): Int = if (searching) {
            cities[position].viewType
        } else {
            allData[position].viewType
        }

        override fun getItemCount(): Int {
            return if (searching) {
                cities.size
            } else {
                allData.size
            }
        }

        /**
         * Only viewType 4 gets a CitiesListItemView. Any other type gets a plain View, which
         * onBindViewHolder leaves unbound.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var view: View? = null

            when (viewType) {
                4 -> {
                    view = CitiesListItemView(context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                }
            }

            return ItemViewHolder(view ?: View(context))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Logger.logDebug("SEARCHING3 : position = $position , searching = $searching")
            when (getItemViewType(position)) {
                4 -> {
                    if (searching) {
                        (holder.itemView as? CitiesListItemView)?.setValues(
                            cities[position].airport?.region ?: "",
                            cities[position].airport?.airportName ?: ""
                        )
                    } else {
                        (holder.itemView as? CitiesListItemView)?.setValues(
                            allData[position].airport?.region ?: "",
                            allData[position].airport?.airportName ?: ""
                        )
                    }
                }
            }
        }

    }

    /**
     * Adapter for the recent airports, reading the outer headerItems directly;
     * setLastSelectedItems refreshes it.
     */
    inner class SelectedAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class SelectedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            init {
                view.setOnClickListener {
                    // adapterPosition is read at click time, so it follows the item currently
                    // bound to this holder. Only viewType 3 rows pass a tap on to onCitySelected.
                    if (headerItems[adapterPosition].viewType == 3) {
                        onCitySelected(adapterPosition)
                    }
                }
            }
        }

        fun getItem(position: Int): HeaderItem = headerItems[position]

        override fun getItemViewType(position: Int): Int = headerItems[position].viewType

        override fun getItemCount(): Int {
            // Caps the list at three rows: five stored airports show three, two show two.
            return if (headerItems.size < 3) headerItems.size
            else 3
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Every view type gets a SelectedCityItemView; only type 3 receives values in
            // onBindViewHolder.
            return SelectedViewHolder(
                SelectedCityItemView(context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                // Recent rows show region and airport name, with the flight icon tinted gray_dark.
                3 -> {
                    (holder.itemView as SelectedCityItemView).setValues(
                        getItem(position).airport?.region ?: "",
                        getItem(position).airport?.airportName ?: "",
                        R.drawable.ic_baseline_flight_24,
                        R.color.gray_dark
                    )
                }
            }
        }
    }

    /**
     * Recent-airport row: a text stack across the frame, a hidden delete icon at the left, and an
     * icon drawable painted on the canvas at the right rather than held in a child view.
     */
    class SelectedCityItemView(context: Context) : FrameLayout(context) {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        /**
         * Painted in onDraw with the bounds set in onSizeChanged; null until setValues passes a
         * non-zero icon.
         */
        private var drawable: Drawable? = null

        private val titleTextView = HSTextView(context, R.font.medium, 15f, R.color.text)
        private val descriptionTextView =
            HSTextView(context, R.font.roboto_medium, 14f, R.color.text_light)

        // Setup Delete Icon
        private val deleteIcon = ImageView(context).apply {
            // Starts INVISIBLE; setVisibleDelete(false) makes it GONE instead, and true makes it
            // VISIBLE.
            scaleType = ImageView.ScaleType.CENTER
            setImageDrawable(getDrawableOrNull(context, R.drawable.ic_delete))
            setRippleBackground()
            setColorFilter(context.getColorCompat(R.color.error))
            visibility = View.INVISIBLE
        }


        fun setVisibleDelete(isVisible: Boolean) {
            if (isVisible) {
                deleteIcon.visibility = View.VISIBLE
            } else {
                deleteIcon.visibility = View.GONE
            }
            invalidate()
        }

        /**
         * An icon of 0 leaves the current drawable in place. An iconColor of 0 falls back to
         * R.color.primary. SRC_ATOP paints the colour over the drawable's opaque pixels, keeping
         * its shape.
         */
        fun setValues(
            title: String, subtitle: String,
            @DrawableRes icon: Int = 0,
            @ColorRes iconColor: Int = 0
        ) {
            titleTextView.text = title
            descriptionTextView.text = subtitle

            if (icon != 0) {
                drawable = getDrawableOrNull(context, icon)
                drawable?.setColorFilter(
                    context.getColorCompat(
                        if (iconColor == 0) R.color.primary else iconColor
                    ), PorterDuff.Mode.SRC_ATOP
                )
                invalidate()
            }

        }

        fun setDeleteListener(callback: () -> Unit) {
            deleteIcon.setOnClickListener {
                callback.invoke()
            }
        }

        override fun onDraw(canvas: Canvas) {
            // The icon is drawn after the background and before the children, since dispatchDraw
            // follows onDraw, so the text would draw over it where they overlap.
            canvas?.let {
                drawable?.draw(it)
            }
            super.onDraw(canvas)
        }

        init {
            // FrameLayout sets willNotDraw by default; without this line onDraw is skipped and the
            // canvas icon never appears.
            setWillNotDraw(false)

            paint.apply {
                style = Paint.Style.STROKE
                color = context.getColorCompat(R.color.outline)
                strokeWidth = 1.intDpToPx().toFloat()
            }

            setRippleBackground()

            // Setup Body
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_VERTICAL
                    addView(
                        titleTextView,
                        LayoutParamsFactory.createLinearParamsSized(
                            LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent
                        ).apply {
                            // The 60dp right margin keeps the text out of the strip where the icon
                            // is painted, which extends 36dp in from the right edge.
                            rightMargin = intDpToPxCeil(60)
                            leftMargin = intDpToPxCeil(8)
                            bottomMargin = intDpToPxCeil(2)
                        })
                    addView(
                        descriptionTextView,
                        LayoutParamsFactory.createLinearParamsSized(
                            LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent
                        ).apply {
                            rightMargin = intDpToPxCeil(60)
                            topMargin = intDpToPxCeil(2)
                            leftMargin = intDpToPxCeil(8)
                        })
                }, LayoutParamsFactory.createFrameParamsSized(
                    LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent.toFloat()
                )
            )

            // Delete Icon
            addView(
                deleteIcon, LayoutParamsFactory.createFrameParamsGravity(32, 32, Gravity.CENTER_VERTICAL or Gravity.LEFT)
                    .apply {
                        // Places the delete icon 16dp from the left edge, vertically centred, at
                        // the opposite end from the painted icon.
                        leftMargin = intDpToPxCeil(16)
                    })
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Height is fixed at an exact 64dp, like the suggestion rows, so the icon bounds below
            // always fall inside the row.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(intDpToPxCeil(64), MeasureSpec.EXACTLY)
            )
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The icon box runs from w-36dp to w-12dp and from 12dp to 36dp: a 24dp square, 12dp
            // in from the right and top edges. Example with w=1080px at 3px per dp: left 972, top
            // 36, right 1044, bottom 108.
            drawable?.setBounds(
                w - intDpToPxCeil(36),
                intDpToPxCeil(12),
                w - intDpToPxCeil(12),
                intDpToPxCeil(36)
            )
        }
    }

    init {
        // Builds the rows, adds the children, links them with constraints, and only then calls
        // setup, which needs every child in place.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The layout needs its own id because the ConstraintSet connections below name it as the
        // anchor for the outer edges.
        id = View.generateViewId()

        setBackgroundColor(getContextColor(R.color.colorSecondary))

        originRow.addView(
            originClear,
            LayoutParamsFactory.createLinearParamsSized(
                32, 32
            ).apply {
                leftMargin = intDpToPxCeil(8)
            })

        originRow.addView(
            originEdit,
            LayoutParamsFactory.createLinearParamsSized(
                0, LayoutParamsFactory.matchParent
            ).apply {
                weight = 1f
                // The 56dp right margin keeps the text clear of the back button: 32dp wide plus
                // its 8dp right margin is 40dp, leaving a 16dp gap.
                rightMargin = intDpToPxCeil(56)
                leftMargin = intDpToPxCeil(16)
            })

        destinationRow.addView(
            destinationClear,
            LayoutParamsFactory.createLinearParamsSized(
                32, 32
            ).apply {
                leftMargin = intDpToPxCeil(8)
            })

        destinationRow.addView(
            destinationEdit,
            LayoutParamsFactory.createLinearParamsSized(
                0, LayoutParamsFactory.matchParent
            ).apply {
                weight = 1f
                rightMargin = intDpToPxCeil(56)
                leftMargin = intDpToPxCeil(16)
            })

        val dividerLine = context.createDividerView().apply { id = generateViewId() }

        // Width 0 means the width comes from the left and right connections added below; height
        // matches the action bar.
        addView(originRow,
            ConstraintLayout.LayoutParams(0, getActionBarHeight(context)))
        addView(destinationRow,
            ConstraintLayout.LayoutParams(0, getActionBarHeight(context)))
        addView(backButton,
            ConstraintLayout.LayoutParams(intDpToPxCeil(32), intDpToPxCeil(32)))
        addView(
            selectedList,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        addView(
            divider,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        addView(
            suggestionsList,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ))
        addView(
            dividerLine,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, context.getDividerHeight()
            ))

        // Each block clones the current layout, so the connections applied by earlier blocks carry
        // over, then adds its own and applies them.
        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(backButton.id, ConstraintSet.RIGHT, this@CitiesListView.id, ConstraintSet.RIGHT, intDpToPxCeil(8))
            connect(backButton.id, ConstraintSet.TOP, this@CitiesListView.id, ConstraintSet.TOP, intDpToPxCeil(8))
            applyTo(this@CitiesListView)
        }

        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(originRow.id, ConstraintSet.LEFT, this@CitiesListView.id, ConstraintSet.LEFT, 0)
            connect(originRow.id, ConstraintSet.RIGHT, this@CitiesListView.id, ConstraintSet.RIGHT, 0)
            connect(originRow.id, ConstraintSet.TOP, this@CitiesListView.id, ConstraintSet.TOP, 0)
            applyTo(this@CitiesListView)
        }

        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(destinationRow.id, ConstraintSet.LEFT, this@CitiesListView.id, ConstraintSet.LEFT, 0)
            connect(destinationRow.id, ConstraintSet.RIGHT, this@CitiesListView.id, ConstraintSet.RIGHT, 0)
            // Chaining the destination row under the origin row is what lets hideOriginRow move it
            // to the top.
            connect(destinationRow.id, ConstraintSet.TOP, originRow.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@CitiesListView)
        }

        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(selectedList.id, ConstraintSet.LEFT, this@CitiesListView.id, ConstraintSet.LEFT, 0)
            connect(selectedList.id, ConstraintSet.RIGHT, this@CitiesListView.id, ConstraintSet.RIGHT, 0)
            // selectedList hangs from destinationRow, so it rises to originRow when the
            // destination row is GONE.
            connect(selectedList.id, ConstraintSet.TOP, destinationRow.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@CitiesListView)
        }

        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(divider.id, ConstraintSet.LEFT, this@CitiesListView.id, ConstraintSet.LEFT, 0)
            connect(divider.id, ConstraintSet.RIGHT, this@CitiesListView.id, ConstraintSet.RIGHT, 0)
            connect(divider.id, ConstraintSet.TOP, selectedList.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@CitiesListView)
        }

        ConstraintSet().apply {
            clone(this@CitiesListView)
            connect(suggestionsList.id, ConstraintSet.LEFT, this@CitiesListView.id, ConstraintSet.LEFT, 0)
            connect(suggestionsList.id, ConstraintSet.RIGHT, this@CitiesListView.id, ConstraintSet.RIGHT, 0)
            // suggestionsList hangs from selectedList, not from the divider, and stretches to the
            // bottom. When a watcher makes selectedList GONE, it collapses to a point at the
            // destination row's bottom, so the suggestions start right under the input rows.
            connect(suggestionsList.id, ConstraintSet.TOP, selectedList.id, ConstraintSet.BOTTOM, 0)
            connect(suggestionsList.id, ConstraintSet.BOTTOM, this@CitiesListView.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@CitiesListView)
        }

        ConstraintSet().apply {
            clone(this@CitiesListView)
            // The line sits under destinationRow. It was added after selectedList, so it draws on
            // top of that list's upper edge.
            connect(dividerLine.id, ConstraintSet.TOP, destinationRow.id, ConstraintSet.BOTTOM)
            applyTo(this@CitiesListView)
        }

        // setup comes last because it toggles row visibility, requests focus on the edits and
        // attaches listeners to views created above.
        setup()
    }
}
