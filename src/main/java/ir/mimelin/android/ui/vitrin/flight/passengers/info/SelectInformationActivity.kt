/*
 * Shows a passenger details form and runs in one of two modes picked by the "section" extra:
 * "flight" edits a passenger passed in by the caller and hands it back as the activity result, and
 * "information" saves, edits or deletes a stored passenger record through MyInformationViewModel.
 * onCreate reads the extras, builds the form and the whole layout in code, then initialSetUp
 * branches on the mode. The form view calls back through onPassengerChanged on every edit and asks
 * for date pickers, whose chosen dates return through onDateSet, told apart by picker id. In
 * information mode, requests go through the view model's request channel, and observeResult closes
 * the screen 1.5 seconds after the view model reports success.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers.info

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.alirezaafkar.sundatepicker.DatePicker
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import app.debitcard.DebitCardRequest
import app.deeplink.LayoutParamsFactory
import app.deeplink.PassengerType2
import app.persiandate.PersianDatePicker
import app.ui.ScreenView
import app.ui.createToolbar
import app.ui.transactionresult.ActionBottomSheetView
import app.ui.transactionresult.actionBottomSheet
import app.util.Logger
import app.util.disable
import app.util.enable
import app.util.getActionBarHeight
import app.util.intDpToPxCeil
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import flight.booking.PassengerRequest2
import ir.mimelin.android.R
import app.payment.model.InformationListResponse
import app.payment.model.PaymentRequest
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment
import ir.mimelin.android.widget.PassengerInformationView
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import splitties.resources.color
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.generateViewId
import ui.base.viewmodel.BaseNavigator

/**
 * Hilt-injected activity that is the form's change listener, the date picker's callback and the
 * navigator attached to the view model.
 */
@AndroidEntryPoint
class SelectInformationActivity : Hilt_SelectInformationActivity(), PassengerInformationView.PassengerChangeListener,
    DateSetListener, BaseNavigator {
    /**
     * Root of the layout built in buildContentView; observeResult also uses it to post the delayed
     * finish().
     */
    private lateinit var mRootLayout: ConstraintLayout
    private lateinit var flToolbar: ScreenView
    private lateinit var sv: ScrollView
    private lateinit var contentLayout: LinearLayout
    /**
     * Created in onCreate before buildContentView runs, because buildContentView adds it to the
     * scroll content.
     */
    private lateinit var passengerInfoView: PassengerInformationView
    /**
     * Assigned inside buildContentView's button builder; it starts disabled and is enabled only
     * while the form is valid.
     */
    private lateinit var btnSubmit: MaterialButton
    /**
     * Stored record from the "passengerInfo" extra; its id goes into save and delete requests, and
     * it stays null when no such extra was passed.
     */
    private var passengerData: InformationListResponse.Passenger? = null
    private lateinit var confirmBottomSheet: ActionBottomSheetView

    /**
     * Filled from the "position" extra in flight mode and echoed back in the result; -1 when the
     * extra is absent.
     */
    private var position = -1

    /**
     * Read once on first use; onPassengerChanged writes the form's values into this same instance,
     * and setupFlightMode returns it in the result.
     */
    private val passengerArg: PassengerRequest2? by lazy {
        intent?.getSerializableExtra("passenger") as? PassengerRequest2
    }
    /**
     * Row description that supplies the form's data inputs, the passenger position and the
     * passenger type in flight mode.
     */
    private val infoArg: PassengersInformationFragment.PassengerRow? by lazy {
        intent?.getSerializableExtra("info") as? PassengersInformationFragment.PassengerRow
    }
    /**
     * Chooses the mode in initialSetUp; any value other than "flight" or "information" sets up
     * neither mode.
     */
    private val sectionArg: String? by lazy {
        intent?.getStringExtra("section")
    }
    /**
     * Only "edit" and "save" change the information-mode setup.
     */
    private val actionArg: String? by lazy {
        intent?.getStringExtra("action")
    }

    private val viewModel: MyInformationViewModel by viewModels()

    /**
     * Order matters: the bottom sheet and form view must exist before buildContentView and
     * initialSetUp use them, and setContentView must run before initialSetUp touches flToolbar and
     * btnSubmit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confirmBottomSheet = actionBottomSheet()
        // Hard cast, so an extra of any other type throws ClassCastException here.
        if (intent != null && intent.hasExtra("passengerInfo")) {
            passengerData =
                intent?.getSerializableExtra("passengerInfo") as InformationListResponse.Passenger
        }
        passengerInfoView = PassengerInformationView(this) { showSuccess() }
        passengerInfoView.setOnPassengerInformationChangeListener(this)
        setAppLanguage("fa")
        setContentView(buildContentView())
        initialSetUp()
    }


    /**
     * Id 1 comes from the birth-date picker opened in onEditorDone, and id 2 from the
     * passport-expiry picker in onDatePickRequested; any other id is ignored.
     */
    override fun onDateSet(id: Int, calendar: Calendar?, day: Int, month: Int, year: Int) {
        when (id) {
            1 -> {
                val builder = DateBuilder()
                builder.setDate(day, month, year)
                passengerInfoView.setBirthDate(builder.formatDate())
            }
            2 -> {
                val builder = DateBuilder()
                builder.setDate(day, month, year)
                passengerInfoView.setPassportExpDate(builder.formatDate())
            }
        }
    }

    /**
     * Pads month and day to two digits, so year Y, month 5 and day 9 give "Y-05-09"; Locale.US
     * keeps %d in ASCII digits even though the activity switches its language to Persian.
     */
    inner class DateBuilder : PersianDatePicker() {
        fun formatDate(): String {
            return String.format(
                Locale.US,
                "%d-%s-%s",
                year,
                if (month < 10) "0" + month else month.toString(),
                if (day < 10) "0" + day else day.toString()
            )
        }

    }

    /**
     * Passport-expiry picker (id 2), from 50 years before today up to 100 years after today.
     */
    override fun onDatePickRequested() {
        val calendarMin = Calendar.getInstance()
        val calendarMax = Calendar.getInstance()
        calendarMax.set(Calendar.YEAR, calendarMax.get(Calendar.YEAR) + 100)
        calendarMin.set(
            calendarMin.get(Calendar.YEAR) - 50,
            calendarMin.get(Calendar.MONTH),
            calendarMin.get(Calendar.DAY_OF_MONTH)
        )
        DatePicker.Builder()
            .id(2)
            .maxDate(calendarMax)
            .minDate(calendarMin)
            .showYearFirst(true)
            .build(this)
            .show(supportFragmentManager, "")
    }

    override fun onEditorDone() {
        val calendarMin = Calendar.getInstance()
        val calendarMax = Calendar.getInstance()
        calendarMax.set(Calendar.YEAR, calendarMax.get(Calendar.YEAR))
        calendarMin.set(
            calendarMin.get(Calendar.YEAR) - 100,
            calendarMin.get(Calendar.MONTH),
            calendarMin.get(Calendar.DAY_OF_MONTH)
        )
        DatePicker.Builder()
            .id(1)
            .maxDate(calendarMax)
            .minDate(calendarMin)
            .showYearFirst(true)
            .build(this)
            .show(supportFragmentManager, "")
    }

    /**
     * Runs on each form edit. The button state follows isFormValid, and the fields are copied into
     * passengerArg, the object returned in flight mode; when passengerArg is null, only the button
     * changes.
     */
    override fun onPassengerChanged(passenger: PassengerRequest2) {
        if (passengerInfoView.isFormValid()) btnSubmit.enable() else btnSubmit.disable()

        passengerArg?.let {
            it.firstName = passenger.firstName
            it.lastName = passenger.lastName
            it.firstNameFa = passenger.firstNameFa
            it.lastNameFa = passenger.lastNameFa
            it.title = passenger.title
            it.dateOfBirth = passenger.dateOfBirth
            it.nationalId = passenger.nationalId
            it.nationality = passenger.nationality
            it.passportExpirationDate = passenger.passportExpirationDate
            it.passportNumber = passenger.passportNumber
        }
    }

    /**
     * The button is built first because it must already exist when contentLayout adds it.
     */
    private fun buildContentView(): View {
        val btnRadius = resources.getDimension(R.dimen.textInputLayoutHeight).toInt()

        MaterialComponentsStyles(this).button.unelevated {
            id = View.NO_ID
            setTextColor(context.color(R.color.textColorBalance))

            includeFontPadding = false
            typeface = ResourcesCompat.getFont(context, R.font.peyda_regular)
            textSize = 14f
            setText(R.string.save_information)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.black_ripple)
            cornerRadius = btnRadius
            height =
                context.resources.getDimension(R.dimen.textInputLayoutHeight)
                    .toInt()
            // ColorStateList takes the first matching state set; the negated attribute matches
            // when the button is disabled, giving black when enabled and the disabled icon colour
            // otherwise.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.black),
                ContextCompat.getColor(context, R.color.disabledTabIconColor)
            )
            backgroundTintList = ColorStateList(states, colors)
            // Starts disabled until the first onPassengerChanged finds the form valid.
            disable()
            btnSubmit = this
        }

        // Each child gets a generated id because ConstraintSet connections below refer to views by
        // id.
        mRootLayout = ConstraintLayout(this).apply {
            id = View.generateViewId()

            flToolbar = createToolbar(R.string.complete_information).apply {
                root.id = generateViewId()
            }
            // -1 is MATCH_PARENT, and the height is the action bar height.
            addView(flToolbar.root, ConstraintLayout.LayoutParams(-1, context.getActionBarHeight()))

            sv = ScrollView(context).apply {
                isVerticalScrollBarEnabled = false
                id = View.generateViewId()
                contentLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(
                        passengerInfoView,
                        LayoutParamsFactory.createLinearParamsSized(
                            LayoutParamsFactory.matchParent,
                            LayoutParamsFactory.wrapContent
                        ).apply {
                            topMargin = intDpToPxCeil(16)
                        }
                    )
                    addView(
                        btnSubmit,
                        LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, 48).apply {
                            topMargin = intDpToPxCeil(32)
                            leftMargin = intDpToPxCeil(16)
                            rightMargin = intDpToPxCeil(16)
                            bottomMargin = intDpToPxCeil(24)
                        }
                    )
                }
                addView(contentLayout, LinearLayout.LayoutParams(-1, -2))
            }
            // A height of 0 means match constraints, so the scroll view's height comes from the
            // top and bottom connections in scrollSet.
            addView(sv, ConstraintLayout.LayoutParams(-1, 0))
        }

        // Toolbar pinned to the top of the root layout
        val toolbarSet = ConstraintSet()
        // Cloned after all children are added, so the set holds their current layout params before
        // the new connections are applied.
        toolbarSet.clone(mRootLayout)
        toolbarSet.connect(flToolbar.root.id, ConstraintSet.LEFT, mRootLayout.id, ConstraintSet.LEFT, 0)
        toolbarSet.connect(flToolbar.root.id, ConstraintSet.RIGHT, mRootLayout.id, ConstraintSet.RIGHT, 0)
        toolbarSet.connect(flToolbar.root.id, ConstraintSet.TOP, mRootLayout.id, ConstraintSet.TOP, 0)
        toolbarSet.applyTo(mRootLayout)

        // Scroll view fills the space below the toolbar
        val scrollSet = ConstraintSet()
        scrollSet.clone(mRootLayout)
        scrollSet.connect(sv.id, ConstraintSet.LEFT, mRootLayout.id, ConstraintSet.LEFT, 0)
        scrollSet.connect(sv.id, ConstraintSet.TOP, flToolbar.root.id, ConstraintSet.BOTTOM, 0)
        scrollSet.connect(sv.id, ConstraintSet.RIGHT, mRootLayout.id, ConstraintSet.RIGHT, 0)
        scrollSet.connect(sv.id, ConstraintSet.BOTTOM, mRootLayout.id, ConstraintSet.BOTTOM, 0)
        scrollSet.applyTo(mRootLayout)

        return mRootLayout
    }

    /**
     * Attaches the view model's navigator and sets the title and button text by action. "edit"
     * adds a delete icon that opens the confirm sheet and fills the form from passengerData;
     * "save" only adds the text watchers.
     */
    fun informationSetUp() {
        viewModel.attachNavigator(this)
        passengerInfoView.refreshDrawing()
        when (actionArg) {
            "edit" -> {
                flToolbar.setTitle(getString(R.string.edit_passenger_information))
                btnSubmit.text = getString(R.string.edit_information)
                flToolbar.setIconButton(
                    R.drawable.ic_delete_outline,
                    onIconClicked = {
                        val title = getString(R.string.delete_passenger_info)
                        val subTitle =
                            getString(
                                R.string.delete_information_some_text,
                                "مسافر",
                                passengerInfoView.etNameFa.text
                            )
                        val btnTitle = getString(R.string.delete)
                        val btnBgTitle = getString(R.string.cancel_btn)
                        confirmBottomSheet.setTexts(title, subTitle, btnTitle, btnBgTitle)
                        confirmBottomSheet.show()
                    }
                )
                // Prefills only when a stored record was passed in.
                passengerData?.let { fillPassengerData(it) }

            }
            "save" -> {
                flToolbar.setTitle(getString(R.string.save_passenger_information))
                btnSubmit.text = getString(R.string.save_information)
                passengerInfoView.addTextWatchers()

            }
        }
        observeResult()
        // After validateFields passes, builds a PASSENGER PaymentRequest carrying passengerData's
        // id, which is null when no record was passed, and sends it to the view model.
        btnSubmit.setOnClickListener {
            if (passengerInfoView.validateFields()) {
                val passenger = PaymentRequest.Passenger()
                val paymentRequest = PaymentRequest(
                    InformationListResponse.ItemType.PASSENGER.type,
                    passengerData?.id,
                    passenger = passenger
                )
                passenger.setFirstNameFa(passengerInfoView.mPassenger?.firstNameFa)
                passenger.setLastNameFa(passengerInfoView.mPassenger?.lastNameFa)
                passenger.setFirstNameEn(passengerInfoView.mPassenger?.firstName)
                passenger.setLastNameEn(passengerInfoView.mPassenger?.lastName)
                // Title maps to gender: either form of MS gives "female", either form of MR gives
                // "male", and anything else, including null, gives an empty string.
                when (passengerInfoView.mPassenger?.title) {
                    PassengerType2.MS.value, PassengerType2.MS.completeValue -> {
                        passenger.setGender("female")
                    }
                    PassengerType2.MR.value, PassengerType2.MR.completeValue -> {
                        passenger.setGender("male")
                    }
                    else -> {
                        passenger.setGender("")
                    }
                }
                passenger.setNationalId(passengerInfoView.mPassenger?.nationalId)
                passenger.setBirthday(passengerInfoView.mPassenger?.dateOfBirth)
                // launchWhenResumed holds the send until the activity is resumed.
                lifecycleScope.launchWhenResumed {
                    viewModel.observeRequests().send(DebitCardRequest.CardRequestHolder(paymentRequest))
                }
            }
        }
    }

    /**
     * The accept button sends a delete InfoRequest only when passengerData has an id; both buttons
     * dismiss the sheet.
     */
    fun initialSetUp() {
        confirmBottomSheet.setClickListeners(
            onBtnAcceptListener = {
                passengerData?.id?.let { passengerId ->
                    lifecycleScope.launchWhenResumed {
                        viewModel.observeRequests()
                            .send(DebitCardRequest.InfoRequest(passengerId))
                    }
                }
                confirmBottomSheet.dismiss()
            },
            onBtnCancelListener = {
                confirmBottomSheet.dismiss()
            }
        )
        when (sectionArg) {
            "flight" -> {
                setupFlightMode()
            }
            "information" -> {
                informationSetUp()
            }
        }
    }

    /**
     * Two collectors, one on observeEnabled and one on observeBusy, each call finish() 1500 ms
     * after receiving true; launchWhenResumed pauses collection while the activity is not resumed.
     */
    private fun observeResult() {
        lifecycleScope.launchWhenResumed {
            viewModel.observeEnabled().collectLatest { success ->
                if (success == true) {
                    mRootLayout.postDelayed({ finish() }, 1500)
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModel.observeBusy().collectLatest { success ->
                if (success == true) {
                    mRootLayout.postDelayed({ finish() }, 1500)
                }
            }
        }
    }

    companion object

    /**
     * Turns a stored record into a PassengerRequest2 for the form. The gender is copied into title
     * only when it is non-null, and the text watchers are added after the data is set.
     */
    private fun fillPassengerData(data: InformationListResponse.Passenger) {
        val tempPassenger = PassengerRequest2()
        data.gender?.let {
            tempPassenger.title = it
        }
        tempPassenger.firstNameFa = data.firstNameFa
        tempPassenger.lastNameFa = data.lastNameFa
        tempPassenger.firstName = data.firstNameEn
        tempPassenger.lastName = data.lastNameEn
        tempPassenger.nationalId = data.nationalId
        tempPassenger.dateOfBirth = data.birthday
        passengerInfoView.setPassengerData(tempPassenger)
        passengerInfoView.addTextWatchers()

    }

    /**
     * Flight mode needs both the "info" and "passenger" extras; without either, the activity
     * finishes at once with no result set.
     */
    private fun setupFlightMode() {
        position = intent.getIntExtra("position", -1)
        val info = infoArg
        val passenger = passengerArg
        if (info != null && passenger != null) {
            // Throws if the row has null dataInputs.
            passengerInfoView.bindPassenger(info.dataInputs!!, info.passengerPosition)
            passengerInfoView.setPassengerData(passenger)
            passengerInfoView.addTextWatchers()

            btnSubmit.setOnClickListener {
                if (passengerInfoView.validateModel()) {

                    // The passenger type comes from the row, or an empty string when the row has
                    // none.
                    passengerArg?.passengerType = infoArg?.type ?: ""

                    val bundle = Bundle()
                    // The caller reads the edited passenger and its position back under the keys
                    // "passenger" and "position".
                    bundle.putSerializable("passenger", passengerArg!!)
                    bundle.putInt("position", position)

                    Logger.logDebug("ir.mimelin.android.ui.base.view.BaseActivity , passenger = " + passengerArg)
                    Logger.logDebug("ir.mimelin.android.ui.base.view.BaseActivity , position = " + position)


                    val intent = Intent()
                    intent.putExtras(bundle)
                    // Returns RESULT_OK with the edited passenger, then closes.
                    setResult(RESULT_OK, intent)
                    finish()

                }
            }

        } else {
            finish()
        }
    }

}
