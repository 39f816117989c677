/*
 * Builds the flight search form in code and keeps the `FlightInfo` from the fragment arguments in
 * step with it: trip type, origin and destination, departure and return dates, and adult, child
 * and infant lists. Cities come back from `CitiesListActivity` through `onActivityResult`, and
 * dates come back from the `DatePicker` dialog through `onDateSet`, which tells departure from
 * return by the picker id 1 or 2. `createContentView` must run before `setupViews`, because it
 * assigns every `lateinit` view field that the listeners and `updateReturnDateVisibility` use. The
 * presenter is attached in `onViewCreated` and detached in `onDestroyView`. A valid submit hands
 * the route to the presenter and asks `FlightActivity` to show the departure results.
 */
package ir.mimelin.android.ui.vitrin.flight.cities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager

import com.google.android.material.floatingactionbutton.FloatingActionButton

import dagger.hilt.android.AndroidEntryPoint

import flight.booking.Airport
import flight.booking.FlightInfo
import flight.booking.PassengerRequest2

import app.persiandate.DateHelper
import app.persiandate.PersianDatePicker

import app.deeplink.LayoutParamsFactory
import app.deeplink.PassengerType
import app.deeplink.TripType

import intent.IntentFactory

import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.PassengerCountView
import ir.mimelin.android.widget.TripTypeView

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener

import app.transfer3.Presenter

import com.alirezaafkar.sundatepicker.DatePicker

import app.util.getColorCompat
import app.util.getContextColor
import app.util.getDrawableOrNull
import app.util.getStringRes
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.util.setPaddingDp
import app.util.tintDrawable

import app.cart2.TextFieldView2
import views.createTextField

import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

@AndroidEntryPoint
class FlightCitiesFragment : Hilt_FlightCitiesFragment(), DateSetListener {
    // Request code used when picking the origin or destination city
    private val cityRequestCode = 1020
    /**
     * Local day/month/year holder for the departure. It seeds both pickers' starting date and the
     * return picker's minimum, and `onSubmitClick` copies it back into `flightInfo`.
     */
    private var departureDate = TravelDate()
    /**
     * Local holder for the return date, set only by picker id 2. `updateReturnDateVisibility`
     * clears the model's return date but leaves this holder as it is.
     */
    private var returnDate = TravelDate()
    /**
     * Chooses the swap button's rotation target. When false, a tap rotates to 180°; when true, it
     * rotates back to 0°. The value flips on every tap.
     */
    private var isSwapped = false
    /**
     * Set back to true in `onStop`, and set to false again once the submit button takes focus
     * after a resume or after view creation.
     */
    var shouldFocusSubmit = true
    @Inject
    lateinit var presenter: Presenter<Any>
    /**
     * Stays null when the arguments lack a `FlightInfo` under "info". Every `flightInfo?.` write
     * then does nothing, and submit stops at the first check.
     */
    private var flightInfo: FlightInfo? = null

    companion object {
        /**
         * The `FlightInfo` goes into the arguments under "info", which `onCreate` reads back. It
         * must be `Serializable` for `putSerializable`.
         */
        fun newInstance(info: FlightInfo): FlightCitiesFragment {
            return FlightCitiesFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("info", info)
                }
            }
        }
    }

    override fun onStop() {
        shouldFocusSubmit = true
        super.onStop()
    }
    override fun onResume() {
        super.onResume()
        // Runs two seconds after each resume. It goes through `view?`, so nothing is posted if the
        // view is already gone.
        view?.postDelayed({
           focusSubmitAfterResume()
        }, 2000)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Paired with `onDetach` in `onDestroyView`, so the presenter stays attached for as long
        // as this fragment's view exists.
        presenter.onAttach(this)
        super.onViewCreated(view, savedInstanceState)
        // Posted rather than called directly, so focus is requested after the current UI message,
        // once the new view hierarchy has been attached.
        view.post { focusSubmitAfterCreate()}

    }
    private fun FlightCitiesFragment.focusSubmitAfterResume() {
        btnSubmit.requestFocus()
        shouldFocusSubmit = false
    }
    private fun FlightCitiesFragment.focusSubmitAfterCreate() {
        btnSubmit.requestFocus()
        shouldFocusSubmit = false
    }
    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    /**
     * No XML layout is used. The whole hierarchy comes from `createContentView`, which also
     * assigns the `lateinit` view fields below.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(inflater.context)
    }

    /**
     * All assigned in `createContentView`. Reading any of them before that call throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var tripTypeView: TripTypeView
    lateinit var flRouteContainer: FrameLayout
    lateinit var btnSwap: FloatingActionButton
    lateinit var etOrigin: TextFieldView2
    lateinit var etDestination: TextFieldView2
    lateinit var etDepartureDate: TextFieldView2
    lateinit var etReturnDate: TextFieldView2
    lateinit var flOrigin: FrameLayout
    lateinit var flDestination: FrameLayout
    lateinit var tvPassengersTitle: HSTextView
    lateinit var flDepartureDate: FrameLayout
    lateinit var flReturnDate: FrameLayout
    lateinit var passengerCountViewAdult: PassengerCountView
    lateinit var passengerCountViewChild: PassengerCountView
    lateinit var passengerCountViewInfant: PassengerCountView
    lateinit var btnSubmit: HSButton

    /**
     * The model's trip type follows the toggled view state. `updateReturnDateVisibility` then
     * clears the chosen return date in either direction.
     */
    private fun onTripTypeClick(view: View) {
        tripTypeView.toggleState()
        flightInfo?.tripType = tripTypeView.currentState
        updateReturnDateVisibility()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own string
     * resource error. A null `flightInfo` fails at the origin check.
     */
    private fun onSubmitClick(view: View) {
        if (flightInfo?.origin == null) {
            showResError(R.string.select_origin_city_first)
            return
        }

        if (flightInfo?.destination == null) {
            showResError(R.string.select_destination_city_first)
            return
        }

        if (flightInfo?.departureDate == null) {
            showResError(R.string.departure_date_flight)
            return
        }

        // A missing return date blocks submit only when the trip is round trip; one-way trips skip
        // this check.
        if (flightInfo?.tripType == TripType.ROUND_TRIP && flightInfo?.returnDate == null) {
            showResError(R.string.return_date_flight)
            return
        }

        // After validation, both model dates are rebuilt from the local `TravelDate` holders
        // rather than kept as set by `onDateSet`.
        flightInfo?.departureDate = FlightInfo.FlightDate().apply {
            setDate(departureDate.day, departureDate.month, departureDate.year)
        }

        flightInfo?.returnDate = FlightInfo.FlightDate().apply {
            setDate(returnDate.day, returnDate.month, returnDate.year)
        }

        // The `!!` cannot fail here, because the origin and destination checks above already
        // returned on null.
        presenter.swapPair(flightInfo?.origin!!, flightInfo?.destination!!)
        (attachedActivity as? FlightActivity)?.openDepartureResult()
    }




    /**
     * The button rotation and both field animations start together and each last 300 ms. The model
     * swap itself waits for the destination animation to end.
     */
    private fun onSwapClick(view: View) {
        btnSwap.animate()
            .rotation(if (isSwapped) 0f else 180f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(300)
            .start()

        isSwapped = !isSwapped

        // The destination field dims to 40% opacity and slides up 48 dp, while the origin slides
        // down 48 dp, so the two appear to trade places.
        etDestination.root.animate()
            .setDuration(300)
            .alpha(0.4f)
            .translationY((-48).intDpToPx())
            .withEndAction {
                // Origin and destination are exchanged only after the slide has finished, so the
                // labels change while both fields are dimmed.
                updateSwappedFields()
            }
            .start()

        etOrigin.root.animate()
            .setDuration(300)
            .alpha(0.4f)
            .translationY(48.intDpToPx())
            .withEndAction {
                restoreOriginAlpha()
            }
            .start()
    }

    /**
     * Swaps through a temporary variable. A side that ends up null shows its "select city" prompt
     * instead of a region, then the destination field animates back to full opacity and its
     * original position.
     */
    private fun updateSwappedFields() {
        val tempOrigin = flightInfo?.origin
        flightInfo?.origin = flightInfo?.destination
        flightInfo?.destination = tempOrigin

        etOrigin.setLabel(
            flightInfo?.origin?.region ?: getString(R.string.select_origin_city)
        )
        etDestination.setLabel(
            flightInfo?.destination?.region ?: getString(R.string.select_destination_city)
        )

        etDestination.root.animate()
            .setDuration(300)
            .alpha(1f)
            .translationY(0f)
            .start()
    }

    /**
     * Returns the origin field to full opacity and its original position, the counterpart of the
     * destination's return in `updateSwappedFields`.
     */
    private fun restoreOriginAlpha() {
        etOrigin.root.animate()
            .setDuration(300)
            .alpha(1f)
            .translationY(0f)
            .start()
    }

    /**
     * Both branches null the model's return date and blank its label, so every call forces the
     * return date to be picked again. Any state other than ONE_WAY or ROUND_TRIP changes nothing.
     */
    fun updateReturnDateVisibility() {
        if (tripTypeView.currentState == TripType.ONE_WAY) {
            // Begins a transition on the scroll content so the visibility change is animated, and
            // the fields below slide instead of jumping.
            TransitionManager.beginDelayedTransition(llScrollViewContainer)
            etReturnDate.root.visibility = View.GONE
            flReturnDate.visibility = View.GONE
            flightInfo?.returnDate = null
            etReturnDate.setLabel("")
        } else if (tripTypeView.currentState == TripType.ROUND_TRIP) {
            TransitionManager.beginDelayedTransition(llScrollViewContainer)
            etReturnDate.root.visibility = View.VISIBLE
            flReturnDate.visibility = View.VISIBLE
            etReturnDate.setLabel("")
            flightInfo?.returnDate = null

        }
    }



    /**
     * Builds a `ConstraintLayout` root holding a `ScrollView`, which wraps one vertical
     * `LinearLayout`. The layout holds, in order: the trip toggle, the route block, both date
     * fields, the passenger title, the three counters and the submit button.
     */
    fun createContentView(context: Context): View {
        flRootLayout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A clickable root consumes touches, so taps on empty space do not reach views lying
            // beneath this fragment.
            isClickable = true
            setBackgroundColor(context.getColorCompat(R.color.colorBG))
        }

        val scrollView = ScrollView(context).apply {
            isVerticalScrollBarEnabled = false
            // A generated id is required, because `ConstraintSet.connect` refers to views by id.
            id = View.generateViewId()
        }
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Combined with `clipToPadding = false`, the 64 dp bottom padding lets the last
            // content scroll above the screen edge while staying visible.
            setPaddingDp(0, 0, 0, 64)
            clipToPadding = false
        }

        tripTypeView = TripTypeView(context)
        container.addView(tripTypeView, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = 16.intDpToPxCeil()
            bottomMargin = 16.intDpToPxCeil()
        })

        etOrigin = createTextField(requireContext(), container.getStringRes(R.string.origin_flight)).apply {
            setLeadingIcon(R.drawable.ic_airport_origin_icon)
            // Opens the city list instead of taking typed text. It passes the current `flightInfo`
            // and `origin_click`, and the answer returns to `onActivityResult` under
            // `cityRequestCode`.
            setOnTextChanged {
                startActivityForResult(
                    IntentFactory.createIntent(requireActivity(), CitiesListActivity::class.java, arrayOf())
                        .putExtra("info", flightInfo)
                        .putExtra("origin_click", true), cityRequestCode
                )
            }
        }
        flOrigin = FrameLayout(context).apply {
            isClickable = true
            addView(etOrigin.root, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        etDestination = createTextField(requireContext(), container.getStringRes(R.string.destination_flight)).apply {
            setLeadingIcon(R.drawable.ic_airport_destination_icon)
            // Same request as for the origin, but marked with `destination_click`. Both fields
            // share one request code, and the result extras tell the two sides apart.
            setOnTextChanged {
                startActivityForResult(
                    IntentFactory.createIntent(requireActivity(), CitiesListActivity::class.java, arrayOf())
                        .putExtra("info", flightInfo)
                        .putExtra("destination_click", true), cityRequestCode
                )
            }
        }
        flDestination = FrameLayout(context).apply {
            requestFocus()
            addView(etDestination.root, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // Mini button with no elevation, tinted in the primary colour on a success-coloured
        // background. Its click listener is attached in `setupViews`.
        btnSwap = FloatingActionButton(context).apply {
            compatElevation = 0.intDpToPx()
            size = FloatingActionButton.SIZE_MINI
            val drawable = context.getDrawableOrNull(R.drawable.ic_swap_flight)
            drawable?.tintDrawable(getContextColor(R.color.colorPrimary))
            setImageDrawable(drawable)
            supportImageTintList = ContextCompat.getColorStateList(context, R.color.colorPrimary)
            supportBackgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.colorSuccess))
        }

        etDepartureDate = createTextField(requireContext(), container.getStringRes(R.string.departure)).apply {
            setLeadingIcon(R.drawable.ic_flight_departure)
            // Departure picker, limited from today to the same calendar day two years ahead. For
            // example, if the current year is Y, the last pickable year is Y+2.
            setOnTextChanged {
                val minDate = Calendar.getInstance()
                val endDateWithTwoYearsAdded = Calendar.getInstance()
                endDateWithTwoYearsAdded.set(Calendar.YEAR, endDateWithTwoYearsAdded.get(Calendar.YEAR) + 2)
                // Sets year, month and day to their current values, so only the time fields of the
                // current moment remain in `minDate`.
                minDate.set(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH))
                // Id 1 routes the chosen date to the departure branch of `onDateSet`.
                val builder = DatePicker.Builder()
                    .id(1)
                    .maxDate(endDateWithTwoYearsAdded)
                    .minDate(minDate)
                    .showYearFirst(true)

                // The dialog opens on the last departure held locally.
                builder.date(departureDate.day, departureDate.month, departureDate.year)

                val pickerDialog =  builder.build(this@FlightCitiesFragment)

                pickerDialog.show(requireActivity().supportFragmentManager, "")

            }
        }
        flDepartureDate = FrameLayout(context).apply {
            addView(etDepartureDate.root, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        etReturnDate = createTextField(requireContext(), container.getStringRes(R.string.journey)).apply {
            setOnTextChanged {
                // The return picker cannot open until a departure exists in the model, because it
                // uses the departure as its lower bound.
                if (flightInfo?.departureDate == null){
                    showResError(R.string.departure_date_flight)

                }else{
                    val endDateWithTwoYearsAdded = Calendar.getInstance().apply {
                        set(Calendar.YEAR, get(Calendar.YEAR) + 2)
                    }

                    // Id 2 routes the result to the return branch. The minimum and the starting
                    // date are both the departure, so a return earlier than the departure cannot
                    // be picked.
                    val builder = DatePicker.Builder()
                        .id(2)
                        .maxDate(endDateWithTwoYearsAdded)
                        .minDate(departureDate.day, departureDate.month, departureDate.year)
                        .showYearFirst(true)

                    builder.date(departureDate.day, departureDate.month, departureDate.year)

                    val pickerDialog =  builder.build(this@FlightCitiesFragment)

                    pickerDialog.show(requireActivity().supportFragmentManager, "")

                }

            }
        }
        flReturnDate = FrameLayout(context).apply {
            addView(etReturnDate.root, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        tvPassengersTitle = HSTextView(context, R.font.regular, 12f, R.color.colorTextSecondaryLight).apply {
            setText(R.string.your_time_attention)
        }

        btnSubmit = HSButton(context, R.attr.primaryButtonStyle, R.string.choose_flight)
        btnSubmit.setTextColor(Color.WHITE)

        passengerCountViewAdult = PassengerCountView(context)
        passengerCountViewChild = PassengerCountView(context)
        passengerCountViewInfant = PassengerCountView(context)

        // Origin above destination. The 56 dp top margin on the destination leaves the gap into
        // which the swap button is placed.
        val routeFields = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(flOrigin, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightMargin = 16.intDpToPxCeil()
                leftMargin = 16.intDpToPxCeil()
            })
            addView(flDestination, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = 56.intDpToPxCeil()
                rightMargin = 16.intDpToPxCeil()
                leftMargin = 16.intDpToPxCeil()
            })
        }
        flRouteContainer = FrameLayout(context).apply {
            addView(routeFields, LayoutParamsFactory.createFrameParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent.toFloat()))
            // The swap button overlays the two fields, centred vertically at the left edge of the
            // route block, within that 56 dp gap.
            addView(btnSwap, LayoutParamsFactory.createFrameParamsGravity(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent, Gravity.CENTER_VERTICAL or Gravity.LEFT).apply {
                topMargin = 8.intDpToPxCeil()
                bottomMargin = 8.intDpToPxCeil()
                leftMargin = 16.intDpToPxCeil()
            })
        }

        container.addView(flRouteContainer, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent))
        container.addView(flDepartureDate, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
            topMargin = 24.intDpToPxCeil()
            rightMargin = 16.intDpToPxCeil()
            leftMargin = 16.intDpToPxCeil()
        })
        container.addView(flReturnDate, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
            topMargin = 24.intDpToPxCeil()
            rightMargin = 16.intDpToPxCeil()
            leftMargin = 16.intDpToPxCeil()
        })
        container.addView(tvPassengersTitle, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
            topMargin = 24.intDpToPxCeil()
            rightMargin = 16.intDpToPxCeil()
            leftMargin = 16.intDpToPxCeil()
        })
        container.addView(passengerCountViewAdult, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = 16.intDpToPxCeil()
            leftMargin = 8.intDpToPxCeil()
            rightMargin = 8.intDpToPxCeil()
        })
        container.addView(passengerCountViewChild, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = 8.intDpToPxCeil()
            rightMargin = 8.intDpToPxCeil()
        })
        container.addView(passengerCountViewInfant, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = 8.intDpToPxCeil()
            rightMargin = 8.intDpToPxCeil()
        })

        container.addView(btnSubmit, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = 32.intDpToPxCeil()
            // Converts 16 dp to pixels by hand; for example, a density of 2.0 gives 32 px.
            val horizontalMargin = (16 * container.context.resources.displayMetrics.density).toInt()
            leftMargin = horizontalMargin
            rightMargin = horizontalMargin
        })

        llScrollViewContainer = container
        scrollView.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        sv = scrollView

        // A size of 0 by 0 means match-constraint in `ConstraintLayout`. With all four edges
        // connected below, the scroll view fills the root.
        flRootLayout.addView(sv, ConstraintLayout.LayoutParams(0, 0))
        val constraintSet = ConstraintSet()
        constraintSet.clone(flRootLayout)
        constraintSet.connect(sv.id, ConstraintSet.LEFT, flRootLayout.id, ConstraintSet.LEFT, 0)
        constraintSet.connect(sv.id, ConstraintSet.TOP, flRootLayout.id, ConstraintSet.TOP, 0)
        constraintSet.connect(sv.id, ConstraintSet.RIGHT, flRootLayout.id, ConstraintSet.RIGHT, 0)
        constraintSet.connect(sv.id, ConstraintSet.BOTTOM, flRootLayout.id, ConstraintSet.BOTTOM, 0)
        constraintSet.applyTo(flRootLayout)
        flRootLayout.requestFocus()
        return flRootLayout

    }
    /**
     * Ties the views to `flightInfo`. It sets the trip toggle (ONE_WAY when unset), the labels and
     * counts of the three passenger views, and all click listeners.
     */
    override fun setupViews(view: View) {
        // The first adult is added only while the list is empty, so a view created again on the
        // same flightInfo keeps the adults already chosen.
        flightInfo?.adultPassengers?.takeIf { it.isEmpty() }?.add(
            PassengerRequest2().apply {
                passengerType = PassengerType.ADULT.value
            }
        )
        // A null `flightInfo` or trip type falls back to ONE_WAY.
        tripTypeView.setState(flightInfo?.tripType ?: TripType.ONE_WAY, false)
        passengerCountViewAdult.setValues(getString(R.string.adult_passenger),
            getString(R.string.greater_than_12_years),R.drawable.passenger_adult)
        passengerCountViewChild.setValues(getString(R.string.child_passenger),
            getString(R.string.between_2_and_12_years),R.drawable.passenger_child)
        passengerCountViewInfant.setValues(getString(R.string.infant_passenger),
            getString(R.string.between_10_days_and_2_years),R.drawable.passenger_infant)
        passengerCountViewAdult.setCount(flightInfo?.adultPassengers?.size ?: 0, 1)
        passengerCountViewChild.setCount(flightInfo?.childPassengers?.size ?: 0)
        passengerCountViewInfant.setCount(flightInfo?.infantPassengers?.size ?: 0)
        // This call also clears any return date the incoming `flightInfo` carried, because both
        // branches null it.
        updateReturnDateVisibility()
        tripTypeView.setOnClickListener { onTripTypeClick(it) }
        passengerCountViewAdult.setOnButtonClickListener(object : PassengerCountView.OnButtonClickListener {
            override fun onMinusClick() {
                // At least one adult is kept. The list starts with one from the step above, and
                // minus refuses to drop below one.
                if (flightInfo?.adultPassengers?.size == 1) {
                    showResError(R.string.no_adult_passenger)
                    return
                }
                // Removes the first entry; the count shown is then refreshed from the list size.
                flightInfo?.adultPassengers?.removeAt(0)
                passengerCountViewAdult.setCount(flightInfo?.adultPassengers?.size ?: 0,1)
            }

            override fun onPlusClick() {
                flightInfo?.adultPassengers?.add(PassengerRequest2().apply {
                    passengerType = PassengerType.ADULT.value
                })
                passengerCountViewAdult.setCount(flightInfo?.adultPassengers?.size ?: 0,1)

            }
        })
        passengerCountViewChild.setOnButtonClickListener(object : PassengerCountView.OnButtonClickListener {
            override fun onMinusClick() {
                // Child and infant lists may reach zero. Minus on an empty list returns early, so
                // `removeAt(0)` is never called on an empty list.
                if (flightInfo?.childPassengers?.size == 0) {
                    return
                }
                flightInfo?.childPassengers?.removeAt(0)
                passengerCountViewChild.setCount(flightInfo?.childPassengers?.size ?: 0)
            }

            override fun onPlusClick() {
                flightInfo?.childPassengers?.add(PassengerRequest2().apply {
                    passengerType = PassengerType.CHILD.value
                })
                passengerCountViewChild.setCount(flightInfo?.childPassengers?.size ?: 0)
            }
        })
        passengerCountViewInfant.setOnButtonClickListener(object : PassengerCountView.OnButtonClickListener {
            override fun onMinusClick() {
                if (flightInfo?.infantPassengers?.size == 0){
                    return
                }
                flightInfo?.infantPassengers?.removeAt(0)
                passengerCountViewInfant.setCount(flightInfo?.infantPassengers?.size ?: 0)
            }

            override fun onPlusClick() {
                flightInfo?.infantPassengers?.add(PassengerRequest2().apply {
                    passengerType = PassengerType.INFANT.value
                })
                passengerCountViewInfant.setCount(flightInfo?.infantPassengers?.size ?: 0)
            }
        })

        btnSubmit.setOnClickListener { onSubmitClick(it) }
        btnSwap.setOnClickListener { onSwapClick(it) }
        presenter.resetForm()
    }


    /**
     * Only OK results for `cityRequestCode` are used. Each side is optional, so a result carrying
     * only an origin leaves the destination untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == cityRequestCode && resultCode == Activity.RESULT_OK) {
            val origin = data?.getSerializableExtra("origin") as? Airport
            val destination = data?.getSerializableExtra("destination") as? Airport

            origin?.let {
                flightInfo?.origin = it
                etOrigin.setLabel(it.region)
            }
            destination?.let {
                flightInfo?.destination = it
                etDestination.setLabel(it.region)
            }

            // Only when both cities arrive in the same result, the departure is set to today's
            // day, month and year as given by `DateHelper`, going through the same path as picker
            // id 1.
            if (origin != null && destination != null) {
                val calendar = Calendar.getInstance()
                val persianDate = DateHelper(calendar)
                onDateSet(
                    1,
                    null,
                    persianDate.day(),
                    persianDate.month(),
                    persianDate.year()
                )
            }
            // Runs after every accepted result, even when only one side changed.
            checkSameCity()
        }
    }

    /**
     * Compares with `Airport` equality. It only shows an error and leaves both cities in place, so
     * submit can still proceed.
     */
    private fun checkSameCity() {
        val origin = flightInfo?.origin
        val destination = flightInfo?.destination

        if (origin != null && origin == destination) {
            showResError(R.string.same_city)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast leaves `flightInfo` null if "info" is missing or holds another type.
        flightInfo = arguments?.getSerializable("info") as? FlightInfo
    }

    /**
     * Writes each date twice: into the local `TravelDate` holder, and as a new `FlightDate` in the
     * model. Ids other than 1 and 2 are ignored.
     */
    override fun onDateSet(id: Int, calendar: Calendar?, day: Int, month: Int, year: Int) {
        if (id == 1) { // Departure Date
            departureDate.setDate(day, month, year)
            flightInfo?.departureDate = FlightInfo.FlightDate().apply {
                setDate(day, month, year) // Update model
            }
            etDepartureDate.setLabel(departureDate.toDisplayString())
            // A return date now before the departure is cleared, to be picked again.
            if (returnDate.days < departureDate.days) updateReturnDateVisibility()
        } else if (id == 2) { // Return Date
            returnDate.setDate(day, month, year)
            flightInfo?.returnDate = FlightInfo.FlightDate().apply {
                setDate(day, month, year) // Update model
            }
            etReturnDate.setLabel(returnDate.toDisplayString())
        }
    }


    /**
     * Assigned at the end of `createContentView`; `llScrollViewContainer` is the root for the
     * return-date visibility transitions.
     */
    lateinit var llScrollViewContainer: LinearLayout
    lateinit var flRootLayout: ConstraintLayout
    lateinit var sv: ScrollView

    /**
     * Keeps day, month and year through `PersianDatePicker`. It is `inner`, so each instance holds
     * a reference to the fragment.
     */
    private inner class TravelDate : PersianDatePicker() {

        /**
         * Pads the month and day to two digits; for example, month 5 and day 9 in year Y give
         * "Y-05-09". `Locale.US` keeps the year in ASCII digits.
         */
        fun toDisplayString(): String {
            return String.format(
                Locale.US, "%d-%s-%s", year,
                if (month < 10) "0$month" else "$month",
                if (day < 10) "0$day" else "$day"
            )
        }
    }
}
