/*
 * Collects and checks the details of every passenger on a flight booking, then sends them to the
 * presenter to book. The screen is built in code: a list of passenger rows above a bottom bar with
 * the total price and a submit button. The FlightInfo comes from the fragment arguments, and
 * setupViews asks the presenter for the trip details and the saved passengers. Those results
 * return through showTripDetails, which adds one row per passenger, and showPassengers, which
 * feeds the selection bottom sheet. Both ways of editing a row, the result of
 * SelectInformationActivity and a bottom-sheet pick, end in updatePassenger, which writes into
 * FlightInfo and marks the row complete.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.BookingPresenter
import app.booking.BookingView
import app.deeplink.LayoutParamsFactory
import app.deeplink.PassengerType
import app.deeplink.TripType
import dagger.hilt.android.AndroidEntryPoint
import dialogs.PriceDetailsDialog
import flight.booking.FlightInfo
import flight.booking.PassengerDataResponse.PassengerDataInput
import flight.booking.PassengerDataResponse.PassengerDataPayload
import flight.booking.PassengerRequest
import flight.booking.PassengerRequest2
import flight.booking.PassengerResponse
import intent.IntentFactory
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectPassengerBottomSheet
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.PassengerItemView
import java.io.Serializable
import javax.inject.Inject
import app.uimodel.PassengerPriceModel
import utils.formatPriceLabel
import utils.formatPriceSpannable
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.intDpToPxCeil
import app.util.Logger.logDebug
import app.util.setPaddingDp
import app.util.setRippleBackground

@AndroidEntryPoint
class PassengersInformationFragment : Hilt_PassengersInformationFragment(), BookingView {
	/**
	 * Bottom-bar row holding an up arrow, the price text, which takes the free width, and the
	 * total-price label on the right edge; the whole row is clickable with a ripple.
	 */
	class TotalPriceView(context: Context) : LinearLayout(context) {
		/**
		 * Kept as a field so setValue can change the price text after construction.
		 */
		val priceView: HSTextView

		init {
			id = generateViewId()
			orientation = HORIZONTAL
			gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

			setRippleBackground(this)

			priceView = HSTextView(
				context, R.font.medium,
				14f, R.color.colorTextPrimary
			).apply {
				gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
			}

			addView(
				ImageView(context).apply {
					setImageDrawable(
						getDrawableOrNull(context, R.drawable.ic_arrow_up_solid)
					)
					scaleType = ImageView.ScaleType.CENTER_INSIDE
					setColorFilter(
						getColorCompat(context, R.color.colorIconPrimary)
					)
				}, LayoutParamsFactory.createLinearParamsSized(24, 24).apply {
					leftMargin = 8.intDpToPxCeil
					gravity = Gravity.CENTER_VERTICAL
				}
			)

			// A width of 0 with weight 1 makes the price text take whatever width the icon and the
			// label leave over.
			addView(priceView, LayoutParamsFactory.createLinearParamsSized(0, LayoutParamsFactory.matchParent).apply {
				weight = 1f
			})

			addView(
				HSTextView(
					context, R.font.light, 13f,
					R.color.colorTextSecondary
				).apply {
					setText(R.string.invoice_total_price)
					gravity = Gravity.CENTER_VERTICAL
				},
				LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.wrapContent, LayoutParamsFactory.matchParent).apply {
					rightMargin = 16.intDpToPxCeil
				}
			)
		}

		/**
		 * Width follows the parent's spec, but the height is always forced to exactly 48dp,
		 * whatever the parent asks.
		 */
		override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
			super.onMeasure(
				widthMeasureSpec,
				View.MeasureSpec.makeMeasureSpec(48.intDpToPxCeil, View.MeasureSpec.EXACTLY)
			)
		}

		fun setValue(price: CharSequence) {
			priceView.text = price
		}
	}

	companion object Factory {
		/**
		 * The FlightInfo is stored under the "info" key, and onCreate reads it back from that key,
		 * so the two keys must match.
		 */
		fun newInstance(info: FlightInfo): PassengersInformationFragment {
			val args = Bundle()
			args.putSerializable("info", info)
			return PassengersInformationFragment().apply { arguments = args }
		}
	}

	/**
	 * Attached to this fragment in onViewCreated; it delivers the showTripDetails and
	 * showPassengers callbacks.
	 */
	@Inject
	lateinit var presenter: BookingPresenter<BookingView>
	/**
	 * Set while createLayout builds the list; most methods dereference it with !!, so they must
	 * run only after the view exists.
	 */
	private var adapter: PassengerAdapter? = null
	/**
	 * Null when the "info" argument is missing or has another type; setupViews, submitPassengers
	 * and showPriceDetails dereference it with !!.
	 */
	private var info: FlightInfo? = null
	private lateinit var rootLayout: ConstraintLayout
	private lateinit var rvResults: RecyclerView
	private lateinit var llSubmit: LinearLayout
	private lateinit var shadow: View
	private lateinit var totalPriceView: TotalPriceView
	private lateinit var btnSubmit: HSButton
	/**
	 * Saved passengers offered in the bottom sheet; while the list is empty the rows hide their
	 * select button.
	 */
	private val passengers = arrayListOf<PassengerResponse>()
	/**
	 * False until the first submit; it switches later submits from requestFlightBooking to
	 * bookTrip.
	 */
	private var submitted = false

	/**
	 * One list row per passenger. passengerPosition is the index into the FlightInfo list for that
	 * type, and dataInputs says which fields this type needs. isChecked and canEdit are mutable so
	 * updatePassenger can flip them in place.
	 */
	data class PassengerRow(
		val type: String = "",
		val dataInputs: PassengerDataInput? = null,
		val passengerPosition: Int = 1,
		var isChecked: Boolean = false,
		var canEdit: Boolean = false
	) : Serializable

	inner class PassengerAdapter(private val context: Context) :
		RecyclerView.Adapter<PassengerAdapter.PassengerViewHolder>() {
		private val tag = "PassengerInformationAdapter"

		/**
		 * Holds adults first, then children, then infants, because showTripDetails adds them in
		 * that order.
		 */
		val items: ArrayList<PassengerRow> = arrayListOf()

		fun addItem(item: PassengerRow) {
			this.items.add(item)
			// Rebinds the whole list on every add, so one showTripDetails call triggers one full
			// refresh per passenger.
			notifyDataSetChanged()
		}

		/**
		 * Picks the label, icon and name from the row type. For example, a child row with
		 * passengerPosition 0 gets the child label formatted with 1 and the name from
		 * info.childPassengers[0]. A type that matches none of the three leaves an empty name, an
		 * empty label and icon resource 0.
		 */
		override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
			logDebug("$tag onBindViewHolder $position ${items[position]}")

			val view = holder.itemView
			var res = ""
			var imgRes = 0
			val iti = if (items[position].type == PassengerType.ADULT.value) {
				res = context.getString(
					R.string.adult_number_passenger_information_label, items[position].passengerPosition + 1
				)
				imgRes = R.drawable.ic_adult_passenger
				info!!.adultPassengers[items[position].passengerPosition].fullName
			} else if (items[position].type == PassengerType.CHILD.value) {
				res = context.getString(
					R.string.child_number_passenger_information_label, items[position].passengerPosition + 1
				)
				imgRes = R.drawable.ic_child
				info!!.childPassengers[items[position].passengerPosition].fullName
			} else if (items[position].type == PassengerType.INFANT.value) {
				res = context.getString(
					R.string.infant_number_passenger_information_label, items[position].passengerPosition + 1
				)
				imgRes = R.drawable.ic_infant
				info!!.infantPassengers[items[position].passengerPosition].fullName
			} else {
				""
			}

			(view as? PassengerItemView)?.apply {
				setData(iti, res)
				setIconDrawableRes(imgRes)
				setIconTint(items[position].isChecked)//true: valid
				setRemoveVisible(items[position].canEdit)//true: editable
				// Read at bind time, so only rows bound after showPassengers fills the list show
				// the button.
				setButtonVisible(passengers.isNotEmpty())//true: show select passenger button
			}
		}

		/**
		 * Registers itself as the click listener of its PassengerItemView. A view of any other
		 * type would get no listener.
		 */
		inner class PassengerViewHolder(itemView: View) :
			RecyclerView.ViewHolder(itemView), PassengerItemView.ClickListener {
			init {
				(itemView as? PassengerItemView)?.setListener(this)
			}

			/**
			 * Opens the detail editor with the row, its adapter position and the current passenger
			 * data. Request code 10001 and the "position" extra are what onActivityResult checks
			 * before it applies the result.
			 */
			override fun onItemClick() {
				startActivityForResult(
					IntentFactory.createIntent(requireActivity(), SelectInformationActivity::class.java, arrayOf())
						.putExtra("info", adapter!!.items[adapterPosition])
						.putExtra("position", adapterPosition)
						.putExtra("section", "flight")
						.putExtra("passenger", info!!.getPassenger(adapter!!.items[adapterPosition].type, adapter!!.items[adapterPosition].passengerPosition)),
					10001
				)
			}

			/**
			 * Opens the saved-passenger sheet for this row; a pick there goes through
			 * updatePassenger without the activity round trip.
			 */
			override fun onButtonClick() {
				showPassengerSheetAt(adapterPosition, adapter!!.items[adapterPosition].type)
			}
		}

		/**
		 * viewType is ignored; every row is a new PassengerItemView.
		 */
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
			val context = this.context
			val view = PassengerItemView(context)
			return PassengerViewHolder(view)
		}

		override fun getItemCount(): Int {
			return items.size
		}
	}

	/**
	 * Besides returning the root view, it assigns rootLayout, rvResults, llSubmit, shadow,
	 * totalPriceView, btnSubmit and adapter. setupViews uses totalPriceView and btnSubmit, so this
	 * must run first.
	 */
	private fun createLayout(context: Context): View = ConstraintLayout(context).apply {
		id = View.generateViewId()
		layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		isClickable = true
		setBackgroundColor(getColorCompat(context, R.color.colorBackground))
		rootLayout = this

		val rv = RecyclerView(context).apply {
			id = View.generateViewId()
			layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
			adapter = PassengerAdapter(context).also {
				this@PassengersInformationFragment.adapter = it
			}

			setPaddingDp(0, 0, 0, 32)
			// With clipToPadding off, items scroll through the 32dp bottom padding instead of
			// being cut off above it.
			clipToPadding = false
		}

		rvResults = rv

		val ll = LinearLayout(context)
		ll.id = View.generateViewId()
		ll.orientation = LinearLayout.VERTICAL
		ll.setPaddingDp(16, 16, 16, 16)
		ll.clipToPadding = false
		ll.setBackgroundColor(Color.WHITE)

		llSubmit = ll

		shadow = View(context).apply {
			id = View.generateViewId()
			setBackgroundResource(R.drawable.bg_shadow)
		}

		totalPriceView = TotalPriceView(context)
		btnSubmit = HSButton(context, R.attr.materialButtonStyle, R.string.go_to_passenger)

		ll.addView(
			totalPriceView, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent)
		)
		ll.addView(btnSubmit,
			LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, 48).apply {
				topMargin = 16.intDpToPxCeil
			}
		)

		addView(ll, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
		// A height of 0 lets the constraints below stretch the list from the top of the root down
		// to the top of the bottom bar.
		addView(rv, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
		// Added after the list, so the shadow draws over its lowest pixels just above the bottom
		// bar.
		addView(
			shadow,
			ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3.intDpToPxCeil)
		)

		// Each ConstraintSet clones the current constraints before applying, so the three blocks
		// add up: the bar is pinned to the bottom, the shadow rests on the bar, and the list fills
		// the rest.
		ConstraintSet().apply {
			clone(rootLayout)
			connect(ll.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT, 0)
			connect(ll.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT, 0)
			connect(ll.id, ConstraintSet.BOTTOM, rootLayout.id, ConstraintSet.BOTTOM, 0)
			applyTo(rootLayout)
		}

		ConstraintSet().apply {
			clone(rootLayout)
			connect(
				shadow.id,
				ConstraintSet.LEFT,
				rootLayout.id,
				ConstraintSet.LEFT,
				0
			)
			connect(
				shadow.id,
				ConstraintSet.RIGHT,
				rootLayout.id,
				ConstraintSet.RIGHT,
				0
			)
			connect(shadow.id, ConstraintSet.BOTTOM, llSubmit.id, ConstraintSet.TOP, 0)

			applyTo(rootLayout)
		}

		ConstraintSet().apply {
			clone(rootLayout)
			connect(rv.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT, 0)
			connect(rv.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT, 0)
			connect(rv.id, ConstraintSet.TOP, rootLayout.id, ConstraintSet.TOP, 0)
			connect(rv.id, ConstraintSet.BOTTOM, llSubmit.id, ConstraintSet.TOP, 0)

			applyTo(rootLayout)
		}
	}

	/**
	 * Applies a result only when the request code is 10001 and the result is OK. The extras must
	 * hold "position" and a PassengerRequest2 "passenger", and info and adapter must be set;
	 * otherwise the result is dropped silently.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == 10001) {
			logDebug("PassengersInformationFragment , 1")
			if (resultCode == Activity.RESULT_OK) {
				logDebug("PassengersInformationFragment , 2")
				if (data != null && data.extras?.containsKey("position") == true && data.extras?.containsKey(
						"passenger"
					) == true
				) {
					logDebug("PassengersInformationFragment , 3")
					val passenger = data.getSerializableExtra("passenger") as? PassengerRequest2
					val position = data.getIntExtra("position", -1)
					if (info != null && adapter != null && position != -1 && passenger != null) {
						updatePassenger(position, passenger)
					}
				}
			}
		}
	}

	/**
	 * Replaces the saved list in place; the rows are not rebound here.
	 */
	override fun showPassengers(passengers: ArrayList<PassengerResponse>) {
		this.passengers.clear()
		this.passengers.addAll(passengers)
	}

	/**
	 * Stores the request numbers in info, then appends one row per passenger. For each type,
	 * first() takes the first input spec with a matching passengerType and throws if none exists
	 * while that type has passengers. Each row gets its own copy of the spec. isChecked and
	 * canEdit both start as the result of isValidFor. Example: 2 adults and 1 infant give rows 0
	 * and 1 as adults with positions 0 and 1, and row 2 as the infant with position 0.
	 */
	override fun showTripDetails(data: PassengerDataPayload) {
		info?.departureRequestNumber = data.departureRequestNumber
		info?.returnRequestNumber = data.returnRequestNumber

		info?.adultPassengers?.forEachIndexed { i, k ->
			adapter?.addItem(
				PassengerRow(
					PassengerType.ADULT.value,
					data.passengerDataInputs.first { it.passengerType == PassengerType.ADULT.value }.copy(),
					i,
					k.isValidFor(data.passengerDataInputs.first { it.passengerType == PassengerType.ADULT.value }),
					k.isValidFor(data.passengerDataInputs.first { it.passengerType == PassengerType.ADULT.value })
				)
			)
		}
		// Children come after all adults, so a child's adapter position equals the adult count
		// plus its index.
		info?.childPassengers?.forEachIndexed { i, k ->
			adapter?.addItem(
				PassengerRow(
					PassengerType.CHILD.value,
					data.passengerDataInputs.first { it.passengerType == PassengerType.CHILD.value }.copy(),
					i,
					k.isValidFor(data.passengerDataInputs.first { it.passengerType == PassengerType.CHILD.value }),
					k.isValidFor(data.passengerDataInputs.first { it.passengerType == PassengerType.CHILD.value })
				)
			)
		}
		info?.infantPassengers?.forEachIndexed { i, k ->
			adapter?.addItem(
				PassengerRow(
					PassengerType.INFANT.value,
					data.passengerDataInputs.first { it.passengerType == PassengerType.INFANT.value }.copy(),
					i,
					k.isValidFor(data.passengerDataInputs.first { it.passengerType == PassengerType.INFANT.value }),
					k.isValidFor(data.passengerDataInputs.first { it.passengerType == PassengerType.INFANT.value })
				)
			)
		}
	}

	/**
	 * When a passenger is picked, builds a PassengerRequest2 from it. The English names fill
	 * firstName and lastName, and the other names fill the Fa fields. Birth date, national ID,
	 * passport number and passport expiry are copied only when the row's dataInputs asks for them.
	 * For example, with passportNumber false the passport number becomes "". A row without
	 * dataInputs ignores the pick.
	 */
	private fun showPassengerSheetAt(position: Int, type: String) {
		SelectPassengerBottomSheet(attachedActivity!!).apply {
			setTitle(getString(R.string.select_from_previous_passengers))

			setPassengers(passengers)
			setOnItemClickListener(object : SelectPassengerBottomSheet.OnPassengerClickListener {
				override fun onPassengerSelected(passenger: PassengerResponse) {
					val dataInputs = adapter?.items?.get(position)?.dataInputs
					if (dataInputs != null) {
						val newPassenger = PassengerRequest2(
							firstName = passenger.firstNameEn,
							lastName = passenger.lastNameEn,
							firstNameFa = passenger.firstName,
							lastNameFa = passenger.lastName,
							passengerType = passenger.passengerType,
							title = passenger.title,
							dateOfBirth = if (dataInputs.dateOfBirth) passenger.dateOfBirth else "",
							nationalId = if (dataInputs.nationalId) passenger.nationalId else "",
							passportNumber = if (dataInputs.passportNumber) passenger.passportNumber else "",
							passportExpirationDate = if (dataInputs.passportExpirationDate) passenger.passportExpirationDate else "",
							nationality = passenger.nationality
						)

						updatePassenger(position, newPassenger)
					}
				}
			})
			show()
		}
	}

	/**
	 * Shared by the activity result and the bottom sheet. It writes the passenger into info by
	 * type and index, marks the row valid and editable, and rebinds only that row. The position
	 * must be inside adapter.items.
	 */
	private fun updatePassenger(position: Int, passenger: PassengerRequest2) {
		info!!.replacePassenger(
			adapter!!.items[position].type, adapter!!.items[position].passengerPosition, passenger
		)
		adapter!!.items[position].isChecked = true
		adapter!!.items[position].canEdit = true
		adapter!!.notifyItemChanged(position)
	}

	/**
	 * Stops at the first incomplete row and shows its 1-based number. For example, if row index 2
	 * is unchecked, the message shows 3. With a null adapter the check is skipped.
	 */
	private fun submitPassengers(view: View) {
		adapter?.items?.forEachIndexed { index, i ->
			if (!i.isChecked) {
				showErrorMessage(getString(R.string.passenger_information_not_compelete, index + 1))
				// forEachIndexed is inline, so this return leaves submitPassengers and nothing is
				// sent.
				return
			}
		}

		// The return request number is copied only for round trips; on other trips it stays at its
		// PassengerRequest default.
		val info = PassengerRequest().apply {
			departureRequestNumber = this@PassengersInformationFragment.info!!.departureRequestNumber
			if (this@PassengersInformationFragment.info?.tripType == TripType.ROUND_TRIP)
				returnRequestNumber = this@PassengersInformationFragment.info?.returnRequestNumber
		}

		// Stamps each passenger's type into the FlightInfo objects themselves before adding them,
		// so the request lists adults, then children, then infants.
		this.info?.adultPassengers?.forEach {
			it.passengerType = PassengerType.ADULT.value
			info.passengerData.add(it)
		}

		this.info?.childPassengers?.forEach {
			it.passengerType = PassengerType.CHILD.value
			info.passengerData.add(it)
		}

		this.info?.infantPassengers?.forEach {
			it.passengerType = PassengerType.INFANT.value
			info.passengerData.add(it)
		}

		// The first submit records the transaction source and asks for a booking. After that the
		// flag stays true for as long as this fragment lives, so a resubmit goes straight to
		// bookTrip.
		if (submitted) {
			presenter.bookTrip(info, this.info!!)
		} else {
			submitted = true
			attachedActivity?.setTransactionSource(info)
			presenter.requestFlightBooking(info, this.info!!)
		}
	}

	/**
	 * Builds the price-breakdown rows: a type-3 header for the departure leg, an adult line that
	 * is always present, and child and infant lines only when those lists are non-empty. A round
	 * trip repeats the same pattern for the return leg. A missing region shows as "-", and a
	 * missing per-passenger price shows as 0.
	 */
	private fun showPriceDetails(v: View) {
		val items = arrayListOf<PassengerPriceModel>()

		val departureFrom = info?.departureFlightModel?.departure?.region ?: "-"
		val departureTo = info?.departureFlightModel?.arrival?.region ?: "-"

		items.add(
			PassengerPriceModel(
				type = 3,
				headerTitle = getString(
					R.string.way_from_and_to_with_space_popup, departureFrom, departureTo
				)
			)
		)

		val adultNumbers = info?.adultPassengers?.size ?: 0
		val adultPrice = info?.departureFlightModel?.pricing?.adult ?: 0

		// The line total comes from the fare on FlightInfo, while the per-passenger figure comes
		// from the flight model's pricing.
		val adultStickers = info?.run { formatPriceSpannable(this.adultDepartureFare.toString()) } ?: ""

		items.add(
			PassengerPriceModel(
				passengers = getString(R.string.adult_details_place_holder, adultNumbers),
				pricePerPassenger = getString(R.string.invoice_place_holder, adultPrice),
				price = adultStickers
			)
		)

		val childNumbers = info?.childPassengers?.size ?: 0
		if (info!!.childPassengers.isNotEmpty()) {
			val childPrice = info?.departureFlightModel?.pricing?.child ?: 0

			val childStickers = info?.run { formatPriceSpannable(this.childDepartureFare.toString()) } ?: ""

			items.add(
				PassengerPriceModel(
					passengers = getString(R.string.child_details_place_holder, childNumbers),
					pricePerPassenger = getString(R.string.invoice_place_holder, childPrice),
					price = childStickers
				)
			)
		}

		if (info!!.infantPassengers.isNotEmpty()) {
			val infantNumbers = info?.infantPassengers?.size ?: 0
			val infantPrice = info?.departureFlightModel?.pricing?.infant ?: 0

			val infantSticker = info?.run { formatPriceSpannable(this.infantDepartureFare.toString()) } ?: ""

			items.add(
				PassengerPriceModel(
					passengers = getString(R.string.infant_details_place_holder, infantNumbers),
					pricePerPassenger = getString(R.string.invoice_place_holder, infantPrice),
					price = infantSticker
				)
			)
		}

		// Everything from here reads returnFlightModel and the return fares, but uses the same
		// passenger counts as the departure leg.
		if (info!!.tripType == TripType.ROUND_TRIP) {
			val returnFrom = info?.returnFlightModel?.departure?.region ?: "-"

			val returnTo = info?.returnFlightModel?.arrival?.region ?: "-"

			items.add(
				PassengerPriceModel(
					type = 3,
					headerTitle = getString(
						R.string.way_from_and_to_with_space_popup, returnFrom, returnTo
					)
				)
			)

			val returnAdultNumbers = info?.adultPassengers?.size ?: 0
			val returnAdultPrice = info?.returnFlightModel?.pricing?.adult ?: 0

			val returnAdultStickers = info?.run { formatPriceSpannable(this.adultReturnFare.toString()) } ?: ""

			items.add(
				PassengerPriceModel(
					passengers = getString(R.string.adult_details_place_holder, returnAdultNumbers),
					pricePerPassenger = getString(R.string.invoice_place_holder, returnAdultPrice),
					price = returnAdultStickers
				)
			)

			val returnChildNumbers = info?.childPassengers?.size ?: 0
			if (info!!.childPassengers.isNotEmpty()) {
				val returnChildPrice = info?.returnFlightModel?.pricing?.child ?: 0

				val returnChildStickers = info?.run { formatPriceSpannable(this.childReturnFare.toString()) } ?: ""

				items.add(
					PassengerPriceModel(
						passengers = getString(R.string.child_details_place_holder, returnChildNumbers),
						pricePerPassenger = getString(R.string.invoice_place_holder, returnChildPrice),
						price = returnChildStickers
					)
				)
			}

			if (info!!.infantPassengers.isNotEmpty()) {
				val returnInfantNumbers = info?.infantPassengers?.size ?: 0
				val returnInfantPrice = info?.returnFlightModel?.pricing?.infant ?: 0

				val returnInfantSticker = info?.run { formatPriceSpannable(this.infantReturnFare.toString()) } ?: ""

				items.add(PassengerPriceModel(
					passengers = getString(R.string.infant_details_place_holder, returnInfantNumbers),
					pricePerPassenger = getString(R.string.invoice_place_holder, returnInfantPrice),
					price = returnInfantSticker
				)
				)
			}
		}

		PriceDetailsDialog(v.context).setItems(items).show()
	}

	/**
	 * Starts both presenter loads; their results come back through showTripDetails and
	 * showPassengers. Also shows info.total in the bottom bar and connects the price details and
	 * submit actions.
	 */
	override fun setupViews(view: View) {
		presenter.loadTripDetails(info!!)
		presenter.loadPassengers()

		totalPriceView.setValue(formatPriceLabel(info!!.total.toString()))
		totalPriceView.setOnClickListener {
			showPriceDetails(it)
		}

		btnSubmit.setOnClickListener {
			submitPassengers(it)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Hands the injected presenter to the host activity before the view exists.
		attachedActivity?.setPresenter(presenter)

		// A missing or non-FlightInfo argument leaves info null, which the !! uses elsewhere do
		// not accept.
		info = arguments?.getSerializable("info") as? FlightInfo
		logDebug("PassengersInformationFragment, info is $info")
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return createLayout(inflater.context)
	}

	override fun onDestroyView() {
		// Hides any progress indicator the presenter still shows before the view is torn down.
		presenter.hideProgress()
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Attaches this fragment to the presenter before the base class's onViewCreated runs.
		presenter.attachView(this)
		super.onViewCreated(view, savedInstanceState)
	}
}
