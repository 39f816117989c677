/*
 * Builds and shows a bottom-sheet dialog where the user picks one time-of-day range, one seat
 * class and one flight kind, and toggles any number of airlines, then reports the choices through
 * FilterListener. The whole view tree and the dialog are built once in the constructor. setFilters
 * stores the values to preselect, and show then turns them into option lists, attaches fresh
 * adapters and wires the click handlers before displaying the dialog. Each single-choice list is
 * tracked by an index into its adapter, while airline choices live in a map keyed by airline code
 * name that the airline adapter and its click handler share. The sheet's slide progress is kept in
 * slideOffset and read by FlightsFilterRootLayout to round its top corners.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.LayoutParamsFactory
import app.deeplink.PhoneSelection
import app.model.RadioThumbModel
import app.util.Logger
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.util.setOnItemClickListener
import app.util.setPaddingDp
import app.util.setRippleBackground
import splitties.views.backgroundColor
import org.jetbrains.anko.backgroundResource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import flight.booking.FlightModel
import ir.mimelin.android.R
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.widget.CheckableListItemView
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView

/**
 * Typical use is setFilters, then setListener, then show; both setters return this so the calls
 * can be chained. Without setFilters every list starts on its "all" entry and no airline is
 * checked.
 */
class FlightsFilterBottomSheet(private val context: Context) {

  companion object

  /**
   * Bottom-sheet slide progress in 0..1 as last reported by onSlide, reset to 0 on collapse;
   * FlightsFilterRootLayout reads it to scale its corner radius.
   */
  private var slideOffset: Float = 0f
  /**
   * Position of the checked entry in each single-choice adapter. buildFilterOptions derives them
   * from the selected* strings, the adapter listeners move them, and submit and reset read the
   * server value at these positions.
   */
  private var selectedTimeIndex: Int = 0
  private var selectedSeatClassIndex: Int = 0
  private var selectedTicketTypeIndex = 0
  private var listener: FilterListener? = null


  private lateinit var mRootLayout: FrameLayout
  private lateinit var mTopShadow: View
  private lateinit var sv: NestedScrollView
  private lateinit var llContainer: LinearLayout
  private lateinit var tvTitle: HSTextView
  private lateinit var ivClose: ImageView
  private lateinit var tvReset: HSTextView

  private lateinit var tvTimesTitle: HSTextView
  private lateinit var rvTimes: RecyclerView
  private var timesAdapter: PhoneSelection? = null

  private lateinit var tvClassTitle: HSTextView
  private lateinit var rvClass: RecyclerView
  private var classAdapter: PhoneSelection? = null

  private lateinit var tvTicketTypeTitle: HSTextView
  private lateinit var rvTicketType: RecyclerView
  private var ticketTypeAdapter: PhoneSelection? = null

  private lateinit var tvAirLinesTitle: HSTextView
  private lateinit var rvAirLines: RecyclerView
  private var airLinesAdapter: AirLinesAdapter? = null


  private lateinit var llButton: LinearLayout
  private lateinit var btnSubmit: HSButton
  private lateinit var bottomShadow: View
  private var bottomSheetDialog: BottomSheetDialog? = null
  private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
  private var sheetView: View? = null

  /**
   * Each option is (label, sub-label, server value) paired with whether it starts checked; all
   * three lists are rebuilt on every show.
   */
  private val timeOptions = ArrayList<Pair<Triple<String, String, String>, Boolean>>()
  private val seatClassOptions = ArrayList<Pair<Triple<String, String, String>, Boolean>>()
  private val ticketTypeOptions = ArrayList<Pair<Triple<String, String, String>, Boolean>>()

  /**
   * Server values of the filters to preselect, as given to setFilters; an empty string selects the
   * "all" entry at index 0.
   */
  private var selectedTime: String = ""
  private var selectedSeatClass: String = ""
  private var selectedTicketType: String = ""
  private val airlines = ArrayList<FlightModel.AirLine>()
  /**
   * Airline code name mapped to checked state. Row clicks toggle it, AirLinesAdapter reads it when
   * binding, and it is handed as is to the listener, so airlines the user unchecked stay in it
   * with false.
   */
  private val mSelectedAirLines = HashMap<String, Boolean>()

  /**
   * Builds the view tree and the dialog once; show only fills and reuses them.
   */
  init {
    setupDialog()
  }

  /**
   * Each list starts with an "all" entry whose server value is empty, and the entry whose server
   * value equals the stored string becomes checked and sets the index. For example selectedTime
   * "6-10" checks the third time entry and sets selectedTimeIndex to 2. A string that matches no
   * entry leaves every entry unchecked and the index at its previous value.
   */
  private fun buildFilterOptions() {
    timeOptions.clear()
    seatClassOptions.clear()
    ticketTypeOptions.clear()
    timeOptions.add(Triple(context.getString(R.string.label_all_day), "", "") to ("" == selectedTime))
    if (("" == selectedTime)) selectedTimeIndex = 0
    timeOptions.add(Triple(context.getString(R.string.label_time_after_midnight), context.getString(R.string.label_time_after_midnight_desc), "0-6") to ("0-6" == selectedTime))
    if (("0-6" == selectedTime)) selectedTimeIndex = 1
    timeOptions.add(Triple(context.getString(R.string.label_time_morning), context.getString(R.string.label_time_morning_desc), "6-10") to ("6-10" == selectedTime))
    if (("6-10" == selectedTime)) selectedTimeIndex = 2
    timeOptions.add(Triple(context.getString(R.string.label_time_noon), context.getString(R.string.label_time_noon_desc), "10-14") to ("10-14" == selectedTime))
    if (("10-14" == selectedTime)) selectedTimeIndex = 3
    timeOptions.add(Triple(context.getString(R.string.label_time_evening), context.getString(R.string.label_time_evening_desc), "14-18") to ("14-18" == selectedTime))
    if (("14-18" == selectedTime)) selectedTimeIndex = 4
    timeOptions.add(Triple(context.getString(R.string.label_time_night), context.getString(R.string.label_time_night_desc), "18-24") to ("18-24" == selectedTime))
    if (("18-24" == selectedTime)) selectedTimeIndex = 5


    // Seat class and ticket type entries take their server values from FlightModel.SeatClass and
    // FlightModel.FlightKind, so matching follows whatever strings those hold.
    seatClassOptions.add(Triple(context.getString(R.string.label_all_day), "", "") to ("" == selectedSeatClass))
    if (("" == selectedSeatClass)) selectedSeatClassIndex = 0
    seatClassOptions.add(Triple(context.getString(R.string.label_flight_class_economy), "", FlightModel.SeatClass.ECONOMY.value) to (FlightModel.SeatClass.ECONOMY.value == selectedSeatClass))
    if ((FlightModel.SeatClass.ECONOMY.value == selectedSeatClass)) selectedSeatClassIndex = 1
    seatClassOptions.add(Triple(context.getString(R.string.label_flight_class_business), "", FlightModel.SeatClass.BUSINESS.value) to (FlightModel.SeatClass.BUSINESS.value == selectedSeatClass))
    if ((FlightModel.SeatClass.BUSINESS.value == selectedSeatClass)) selectedSeatClassIndex = 2


    ticketTypeOptions.add(Triple(context.getString(R.string.label_all_day), "", "") to ("" == selectedTicketType))
    if (("" == selectedTicketType)) selectedTicketTypeIndex = 0
    ticketTypeOptions.add(Triple(context.getString(R.string.label_flight_kind_system), "", FlightModel.FlightKind.SYSTEM.value) to (FlightModel.FlightKind.SYSTEM.value == selectedTicketType))
    if ((FlightModel.FlightKind.SYSTEM.value == selectedTicketType)) selectedTicketTypeIndex = 1
    ticketTypeOptions.add(Triple(context.getString(R.string.label_flight_kind_charter), "", FlightModel.FlightKind.CHARTER.value) to (FlightModel.FlightKind.CHARTER.value == selectedTicketType))
    if ((FlightModel.FlightKind.CHARTER.value == selectedTicketType)) selectedTicketTypeIndex = 2
  }

  /**
   * Order matters: options are rebuilt before setupLists copies them into adapters, and the
   * content view is set before the behavior is looked up, because BottomSheetBehavior.from needs
   * the bottom-sheet container that setContentView places around sheetView.
   */
  fun show() {
    buildFilterOptions()
    setupLists()
    bottomSheetDialog?.setContentView(sheetView!!)
    bottomSheetBehavior = BottomSheetBehavior.from<View>(sheetView?.parent as View)
    // Opens half expanded; once collapsed, the sheet keeps 300dp visible.
    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    bottomSheetBehavior?.peekHeight = 300.intDpToPxCeil()
    bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(view: View, state: Int) {
        when (state) {
          BottomSheetBehavior.STATE_DRAGGING -> {
            Logger.logDebug("FlightsFilterBottomSheet , state= STATE_DRAGGING")
          }

          BottomSheetBehavior.STATE_SETTLING -> {
            Logger.logDebug("FlightsFilterBottomSheet , state= STATE_SETTLING")
          }

          BottomSheetBehavior.STATE_EXPANDED -> {
            Logger.logDebug("FlightsFilterBottomSheet , state= STATE_EXPANDED")
          }

          // Resetting the offset makes the root layout redraw full 16dp corners.
          BottomSheetBehavior.STATE_COLLAPSED -> {
            Logger.logDebug("FlightsFilterBottomSheet , state= STATE_COLLAPSED")
            slideOffset = 0f
            mRootLayout.invalidate()
          }

          // Swiping the sheet away closes the dialog and drops its reference.
          BottomSheetBehavior.STATE_HIDDEN -> {
            Logger.logDebug("FlightsFilterBottomSheet , state= STATE_HIDDEN")
            dismissDialog()
          }

          BottomSheetBehavior.STATE_HALF_EXPANDED -> {
            Logger.logDebug("FlightsFilterBottomSheet , state= STATE_HALF_EXPANDED")
          }
        }
      }

      // The callback reports progress from -1 (hidden) through 0 (collapsed) to 1 (expanded). Only
      // the non-negative part is kept, so corners stay fully rounded while the sheet moves below
      // its collapsed position.
      override fun onSlide(view: View, progress: Float) {
        Logger.logDebug("FlightsFilterBottomSheet , progress: $progress ")
        if (progress >= 0) {
          slideOffset = progress
          mRootLayout.invalidate()
        }
      }

    })
    bottomSheetDialog?.show()
  }

  /**
   * Builds a 56dp header, a scrolling column of filter sections below it and an 88dp submit bar
   * pinned over the bottom. FrameLayout draws later children on top, so the top shadow and the
   * submit bar, added after the scroll view, overlay its content.
   */
  private fun createView(): View {
    mRootLayout = FlightsFilterRootLayout(this, context).apply {

      tvTitle = HSTextView(context, R.font.bold, 14f, R.color.blue_grey_900).apply {
        setText(R.string.label_filter_options)
      }

      ivClose = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        setColorFilter(context.getColorCompat(R.color.blue_grey_600))
        setImageDrawable(context.getDrawableOrNull(R.drawable.ic_close_32))
        setPaddingDp(8, 8, 8, 8)
        setRippleBackground()
        isClickable = true
      }

      tvReset = HSTextView(context, R.font.bold, 13f, R.color.red_500).apply {
        setText(R.string.label_reset_filters)
        setRippleBackground()
        setPaddingDp(8, 4, 8, 4)
      }

      // Close button at the right edge; the title sits 56dp from the right so it clears the 32dp
      // button and its 12dp margin, and reset sits at the left.
      addView(ivClose, LayoutParamsFactory.createFrameParams(32, 32f, Gravity.TOP or Gravity.RIGHT).apply {
        rightMargin = 12.intDpToPxCeil()
        topMargin = 8.intDpToPxCeil()
      })
      addView(tvTitle, LayoutParamsFactory.createFrameParams(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent.toFloat(), Gravity.TOP or Gravity.RIGHT).apply {
        rightMargin = 56.intDpToPxCeil()
        topMargin = 12.intDpToPxCeil()
      })
      addView(tvReset, LayoutParamsFactory.createFrameParams(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent.toFloat(), Gravity.TOP or Gravity.LEFT).apply {
        leftMargin = 16.intDpToPxCeil()
        topMargin = 12.intDpToPxCeil()
      })
      mTopShadow = View(context).apply { setBackgroundResource(R.drawable.border_shadow_top) }

      sv = NestedScrollView(context)
      // Starts below the 56dp header.
      addView(sv, LayoutParamsFactory.createFrameParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent.toFloat()).apply {
        topMargin = 56.intDpToPxCeil()
      })

      llContainer = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        clipToPadding = false
        // The 120dp bottom padding, with clipToPadding off, lets the last airline rows scroll
        // clear of the 88dp submit bar that overlaps the bottom of the scroll view.
        setPaddingDp(0, 0, 0, 120)
        tvTimesTitle = HSTextView(context, R.font.bold, 14f, R.color.blue_grey_800).apply {
          setText(R.string.label_filter_time)
        }
        addView(tvTimesTitle, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
          topMargin = 16.intDpToPxCeil()
          rightMargin = 16.intDpToPxCeil()
        })

        rvTimes = RecyclerView(context).apply {
          setHasFixedSize(true)
          // Three columns: the six time options take two rows, and the three seat classes and
          // three ticket types one row each.
          layoutManager = RtlGridLayoutManager(context, 3)
        }
        addView(rvTimes, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
          topMargin = 16.intDpToPxCeil()
        })

        tvClassTitle = HSTextView(context, R.font.bold, 14f, R.color.blue_grey_800).apply {
          setText(R.string.label_filter_seat_class)
        }
        addView(tvClassTitle, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
          topMargin = 16.intDpToPxCeil()
          rightMargin = 16.intDpToPxCeil()
        })
        rvClass = RecyclerView(context).apply {
          setHasFixedSize(true)
          layoutManager = RtlGridLayoutManager(context, 3)
        }
        addView(rvClass, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
          topMargin = 16.intDpToPxCeil()
        })

        tvTicketTypeTitle = HSTextView(context, R.font.bold, 14f, R.color.blue_grey_800).apply {
          setText(R.string.label_filter_flight_type)
        }
        addView(tvTicketTypeTitle, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
          topMargin = 16.intDpToPxCeil()
          rightMargin = 16.intDpToPxCeil()
        })
        rvTicketType = RecyclerView(context).apply {
          setHasFixedSize(true)
          layoutManager = RtlGridLayoutManager(context, 3)
        }
        addView(rvTicketType, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
          topMargin = 16.intDpToPxCeil()
        })

        tvAirLinesTitle = HSTextView(context, R.font.bold, 14f, R.color.blue_grey_800).apply {
          setText(R.string.label_airlines)
        }
        addView(tvAirLinesTitle, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
          topMargin = 16.intDpToPxCeil()
          rightMargin = 16.intDpToPxCeil()
        })

        // One checkable row per airline; checking is handled by the click listener set in
        // setupLists.
        rvAirLines = RecyclerView(context).apply {
          layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        addView(rvAirLines, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent))
      }
      sv.addView(llContainer, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent))
      // Added after the scroll view so the 3dp shadow at the header's lower edge draws over
      // scrolled content.
      addView(mTopShadow, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 3.intDpToPxCeil()).apply {
        gravity = Gravity.TOP
        topMargin = 56.intDpToPxCeil()
      })

      // the second argument is a theme attribute resource id
      btnSubmit = HSButton(context, 2130969107, R.string.label_submit).apply {
        backgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.blue_grey_600))
      }

      llButton = LinearLayout(context).apply {
        backgroundColor = Color.WHITE
        gravity = Gravity.CENTER
        addView(btnSubmit, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, 48).apply {
          rightMargin = 16.intDpToPxCeil()
          leftMargin = 16.intDpToPxCeil()
        })
      }

      // 88dp bar pinned to the bottom, with the 48dp button centered inside it.
      addView(llButton, LayoutParamsFactory.createFrameParams(LayoutParamsFactory.matchParent, 88f, Gravity.BOTTOM))

      bottomShadow = View(context).apply { backgroundResource = R.drawable.border_shadow_bottom }
      // Sits just above the 88dp bar, so its shadow falls on the scrolling content.
      addView(bottomShadow, FrameLayout.LayoutParams(LayoutParamsFactory.matchParent, 3.intDpToPxCeil(), Gravity.BOTTOM).apply {
        bottomMargin = 88.intDpToPxCeil()
      })

    }
    return mRootLayout
  }

  /**
   * Called from submit, close, reset and when the sheet is swiped hidden.
   */
  private fun dismissDialog() {
    bottomSheetDialog?.dismiss()
    bottomSheetDialog = null
  }

  /**
   * Runs once from init, so the same views are reused by every show while the adapters are
   * replaced.
   */
  private fun setupDialog() {
    sheetView = createView()
    sheetView?.backgroundColor = context.getColorCompat(R.color.white)
    bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
  }

  /**
   * The airline list and selection map are copied into the sheet's own collections, so later
   * toggles do not change the caller's map. The map the listener receives is this internal one,
   * which the next setFilters or reset clears.
   */
  fun setFilters(
      filterTime: String,
      filterSeatClass: String,
      filterType: String,
      airlinesList: ArrayList<FlightModel.AirLine>,
      selectedAirLines: HashMap<String, Boolean>
  ): FlightsFilterBottomSheet {
    selectedTime = filterTime
    selectedSeatClass = filterSeatClass
    selectedTicketType = filterType
    this.airlines.clear()
    this.airlines.addAll(airlinesList)
    mSelectedAirLines.clear()
    mSelectedAirLines.putAll(selectedAirLines)
    return this
  }

  /**
   * Runs on each show, replacing the previous adapters and click handlers with new ones built from
   * the current option lists.
   */
  private fun setupLists() {
    timesAdapter = PhoneSelection(ArrayList(), context).apply {
      setListener(object : PhoneSelection.PhoneSelectionListener {
        // Single-choice toggle: unchecks the old entry, checks the tapped one and refreshes just
        // those two rows. With selectedTimeIndex 0, tapping position 2 clears item 0, checks item
        // 2 and sets the index to 2; tapping the checked entry again does nothing, so a choice can
        // only change, never clear.
        override fun onItemSelected(position: Int, withHand: Boolean) {
          if (position == selectedTimeIndex) return
          timesAdapter?.items?.get(selectedTimeIndex)?.checked = false
          timesAdapter?.items?.get(position)?.checked = true
          timesAdapter?.notifyItemChanged(selectedTimeIndex)
          timesAdapter?.notifyItemChanged(position)
          selectedTimeIndex = position
        }
      })
    }
    rvTimes.adapter = timesAdapter
    // Items are added after the adapter is attached; each one's checked flag comes from
    // buildFilterOptions.
    timeOptions.forEach {
      timesAdapter?.addItem(RadioThumbModel().apply {
        title = it.first.first
        subTitle = it.first.second
        serverValue = it.first.third
        checked = it.second
        radioType = 3
        bgColorRes = R.color.blue_grey_100
      })
    }
    classAdapter = PhoneSelection(ArrayList(), context).apply {
      setListener(object : PhoneSelection.PhoneSelectionListener {
        override fun onItemSelected(position: Int, withHand: Boolean) {
          if (position == selectedSeatClassIndex) return
          classAdapter?.items?.get(selectedSeatClassIndex)?.checked = false
          classAdapter?.items?.get(position)?.checked = true
          classAdapter?.notifyItemChanged(selectedSeatClassIndex)
          classAdapter?.notifyItemChanged(position)
          selectedSeatClassIndex = position
        }
      })
    }
    rvClass.adapter = classAdapter
    seatClassOptions.forEach {
      classAdapter?.addItem(RadioThumbModel().apply {
        title = it.first.first
        subTitle = it.first.second
        serverValue = it.first.third
        checked = it.second
        radioType = 3
        bgColorRes = R.color.blue_grey_100
      })
    }
    ticketTypeAdapter = PhoneSelection(ArrayList(), context).apply {
      setListener(object : PhoneSelection.PhoneSelectionListener {
        override fun onItemSelected(position: Int, withHand: Boolean) {
          if (position == selectedTicketTypeIndex) return
          ticketTypeAdapter?.items?.get(selectedTicketTypeIndex)?.checked = false
          ticketTypeAdapter?.items?.get(position)?.checked = true
          ticketTypeAdapter?.notifyItemChanged(selectedTicketTypeIndex)
          ticketTypeAdapter?.notifyItemChanged(position)
          selectedTicketTypeIndex = position
        }
      })
    }
    rvTicketType.adapter = ticketTypeAdapter
    ticketTypeOptions.forEach {
      ticketTypeAdapter?.addItem(RadioThumbModel().apply {
        title = it.first.first
        subTitle = it.first.second
        serverValue = it.first.third
        checked = it.second
        radioType = 3
        bgColorRes = R.color.blue_grey_100
      })
    }

    // Shares the sheet's airlines list, so the positions in the click handler below index the same
    // items the adapter binds.
    airLinesAdapter = AirLinesAdapter(airlines, context)
    rvAirLines.adapter = airLinesAdapter

    // Uses the clicked airline's code name as key: a missing key becomes true and an existing one
    // flips. The row view is updated directly instead of being rebound, so the map and the view
    // must change together.
    rvAirLines.setOnItemClickListener { view, position ->
      val key = airlines[position].codeName
      if (mSelectedAirLines.containsKey(key)) {
        val isChecked = mSelectedAirLines[key] ?: false
        (view as? CheckableListItemView)?.setChecked(!isChecked)
        mSelectedAirLines[key] = !isChecked
      } else {
        mSelectedAirLines[key] = true
        (view as? CheckableListItemView)?.setChecked(true)
      }
    }


    // Sends the server value at each selected index, which is empty for an "all" entry, plus the
    // airline map, then dismisses. With selectedTimeIndex 2 the time sent is "6-10".
    btnSubmit.setOnClickListener {
      listener?.onFiltersApplied(
          timesAdapter?.items?.get(selectedTimeIndex)?.serverValue ?: "",
          classAdapter?.items?.get(selectedSeatClassIndex)?.serverValue ?: "",
          ticketTypeAdapter?.items?.get(selectedTicketTypeIndex)?.serverValue ?: "",
          mSelectedAirLines
      )
      dismissDialog()
    }

    ivClose.setOnClickListener {
      dismissDialog()
    }
    // Moves every index back to its "all" entry and clears the airline map, then at once reports
    // those empty values and the empty map and dismisses, with no separate submit needed.
    tvReset.setOnClickListener {
      selectedTimeIndex = 0
      selectedSeatClassIndex = 0
      selectedTicketTypeIndex = 0
      mSelectedAirLines.clear()
      listener?.onFiltersApplied(
          timesAdapter?.items?.get(selectedTimeIndex)?.serverValue ?: "",
          classAdapter?.items?.get(selectedSeatClassIndex)?.serverValue ?: "",
          ticketTypeAdapter?.items?.get(selectedTicketTypeIndex)?.serverValue ?: "",
          mSelectedAirLines
      )
      dismissDialog()
    }
  }

  /**
   * Inner so it can read the sheet's mSelectedAirLines when binding; items is the same list the
   * click handler indexes.
   */
  inner class AirLinesAdapter(
      private val items: ArrayList<FlightModel.AirLine>,
      private val context: Context
  ) :
      RecyclerView.Adapter<AirLinesAdapter.AirLineViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AirLineViewHolder {
      val view = CheckableListItemView(context)
      view.layoutParams = RecyclerView.LayoutParams(
          RecyclerView.LayoutParams.MATCH_PARENT,
          RecyclerView.LayoutParams.WRAP_CONTENT
      )
      return AirLineViewHolder(view)
    }

    /**
     * Restores the checked state from the map on every bind, so recycled rows show the right
     * state; a code name missing from the map shows unchecked.
     */
    override fun onBindViewHolder(holder: AirLineViewHolder, position: Int) {
      (holder.itemView as CheckableListItemView).setTitle(items[position].name)
      val key = items[position].codeName
      val isSelected = if (mSelectedAirLines.containsKey(key)) {
        mSelectedAirLines[key] ?: false
      } else {
        false
      }
      (holder.itemView as CheckableListItemView).setChecked(isSelected)
    }

    override fun getItemCount(): Int = items.size

    inner class AirLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
  }

  /**
   * Receives the time range, seat class and flight kind server values (empty for "all") and the
   * airline code map; called by both submit and reset.
   */
  interface FilterListener {
    fun onFiltersApplied(time: String, seatClass: String, type: String, mSelectedAirLines: HashMap<String, Boolean>)
  }

  fun setListener(listener: FilterListener): FlightsFilterBottomSheet {
    this.listener = listener
    return this
  }

    /**
     * Root of the sheet; paints a blue-grey band behind its children, with top corners whose
     * radius follows the sheet's slideOffset.
     */
    class FlightsFilterRootLayout(
      private val sheet: FlightsFilterBottomSheet,
      context: Context) : FrameLayout(context) {

        val topCornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
          style = Paint.Style.FILL
          color = context.getColorCompat(R.color.blue_grey_50)
        }

        // top corners flatten as the sheet slides towards full expansion
        override fun dispatchDraw(canvas: Canvas) {
          // The radius shrinks linearly with progress: 16dp at offset 0, 8dp at 0.5 and none at 1.
          // The band is 32dp high and drawn before super.dispatchDraw, so the children paint over
          // it.
          val corner = 16.intDpToPxCeil() * (1f - sheet.slideOffset)
          canvas?.drawRoundRect(RectF(0f, 0f, measuredWidth.toFloat(), 32.intDpToPx().toFloat()), corner, corner, topCornerPaint)

          super.dispatchDraw(canvas)
        }
      }

}
