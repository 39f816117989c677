package ir.mimelin.android.widget

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.deeplink.PassengerType2
import app.util.intDpToPxCeil
import flight.booking.PassengerDataResponse.PassengerDataInput
import flight.booking.PassengerRequest2
import ir.mimelin.android.R

/**
 * The passenger form of SelectInformationActivity: title (Mr/Ms), Persian and English names,
 * national id, birth date, passport number and expiry. The fields edit [mPassenger]; every edit
 * is reported to the [PassengerChangeListener], which also opens the date pickers (birth date
 * through onEditorDone, passport expiry through onDatePickRequested).
 *
 * In the flight section [bindPassenger] limits the form to the fields the passenger type needs
 * ([PassengerDataInput]) and [validateModel] checks them; in the information section every field
 * but the passport ones shows and [validateFields] checks them. [onSuccess] runs when a check
 * passes.
 */
class PassengerInformationView(context: Context, private val onSuccess: () -> Unit) : LinearLayout(context) {

    interface PassengerChangeListener {
        fun onPassengerChanged(passenger: PassengerRequest2)
        fun onDatePickRequested()
        fun onEditorDone()
    }

    private var listener: PassengerChangeListener? = null

    /** The passenger being edited; a fresh one until [setPassengerData] gives one. */
    var mPassenger: PassengerRequest2? = PassengerRequest2()
        private set

    private var dataInput: PassengerDataInput? = null
    private var passengerPosition = 0
    private var watching = false

    val sexualityView = SexualityView(context)
    val etNameFa = field(R.string.name_with_persian_letters)
    val etFamilyFa = field(R.string.lastname_with_persian_letters)
    val etNameEn = field(R.string.name_with_english_letters)
    val etFamilyEn = field(R.string.lastname_with_english_letters)
    val etNationalId = field(R.string.national_id).apply {
        setInputType(InputType.TYPE_CLASS_NUMBER)
        maxLength = 10
    }
    val etBirthDate = field(R.string.date_of_birth).apply {
        disableInput()
        setOnClickListener { listener?.onEditorDone() }
    }
    val etPassportNumber = field(R.string.passport_number)
    val etPassportExpDate = field(R.string.select_passport_expiration_date).apply {
        disableInput()
        setOnClickListener { listener?.onDatePickRequested() }
    }

    init {
        orientation = VERTICAL
        sexualityView.setOnClickListener {
            sexualityView.toggleState()
            mPassenger?.title = sexualityView.currentState.value
            notifyChanged()
        }
        addView(sexualityView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            bottomMargin = intDpToPxCeil(8)
        })
        listOf(etNameFa, etFamilyFa, etNameEn, etFamilyEn, etNationalId, etBirthDate, etPassportNumber, etPassportExpDate)
            .forEach {
                addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    topMargin = intDpToPxCeil(8)
                    leftMargin = intDpToPxCeil(16)
                    rightMargin = intDpToPxCeil(16)
                })
            }
        refreshDrawing()
    }

    private fun field(title: Int) = CustomEditText(context).apply { setTitle(context.getString(title)) }

    fun setOnPassengerInformationChangeListener(listener: PassengerChangeListener) {
        this.listener = listener
    }

    /**
     * Limits the form to the fields [input] requires, for the passenger at [position] of its
     * type.
     */
    fun bindPassenger(input: PassengerDataInput, position: Int) {
        dataInput = input
        passengerPosition = position
        refreshDrawing()
    }

    /**
     * Shows the fields of the current section (see the class comment) and redraws.
     */
    fun refreshDrawing() {
        val input = dataInput
        etNameFa.visibility = visibleIf(input?.persianName ?: true)
        etFamilyFa.visibility = visibleIf(input?.persianName ?: true)
        etNameEn.visibility = visibleIf(input?.englishName ?: true)
        etFamilyEn.visibility = visibleIf(input?.englishName ?: true)
        etNationalId.visibility = visibleIf(input?.nationalId ?: true)
        etBirthDate.visibility = visibleIf(input?.dateOfBirth ?: true)
        etPassportNumber.visibility = visibleIf(input?.passportNumber ?: false)
        etPassportExpDate.visibility = visibleIf(input?.passportExpirationDate ?: false)
        requestLayout()
        invalidate()
    }

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    /** Fills the form from a copy of [passenger]; the title may be the short or the complete form. */
    fun setPassengerData(passenger: PassengerRequest2) {
        val copy = passenger.copy()
        mPassenger = copy
        PassengerType2.from(copy.title)?.let {
            copy.title = it.value
            sexualityView.setState(it, false)
        }
        etNameFa.setText(copy.firstNameFa ?: "")
        etFamilyFa.setText(copy.lastNameFa ?: "")
        etNameEn.setText(copy.firstName ?: "")
        etFamilyEn.setText(copy.lastName ?: "")
        etNationalId.setText(copy.nationalId ?: "")
        etBirthDate.setText(copy.dateOfBirth ?: "")
        etPassportNumber.setText(copy.passportNumber ?: "")
        etPassportExpDate.setText(copy.passportExpirationDate ?: "")
    }

    fun setBirthDate(date: String) {
        etBirthDate.setText(date)
        mPassenger?.dateOfBirth = date
        notifyChanged()
    }

    fun setPassportExpDate(date: String) {
        etPassportExpDate.setText(date)
        mPassenger?.passportExpirationDate = date
        notifyChanged()
    }

    /**
     * From now on each typed change is copied into [mPassenger] and reported. Added after the
     * form is filled, so filling it is not reported as an edit.
     */
    fun addTextWatchers() {
        if (watching) return
        watching = true
        if (mPassenger?.title.isNullOrEmpty()) mPassenger?.title = sexualityView.currentState.value
        watch(etNameFa) { mPassenger?.firstNameFa = it }
        watch(etFamilyFa) { mPassenger?.lastNameFa = it }
        watch(etNameEn) { mPassenger?.firstName = it }
        watch(etFamilyEn) { mPassenger?.lastName = it }
        watch(etNationalId) { mPassenger?.nationalId = it }
        watch(etPassportNumber) { mPassenger?.passportNumber = it }
    }

    private fun watch(field: CustomEditText, update: (String) -> Unit) {
        field.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                update(text ?: "")
                notifyChanged()
            }
        })
    }

    private fun notifyChanged() {
        mPassenger?.let { listener?.onPassengerChanged(it) }
    }

    /** True when the shown fields hold what the section needs, without marking anything. */
    fun isFormValid(): Boolean {
        val passenger = mPassenger ?: return false
        return dataInput?.let { passenger.isValidFor(it) } ?: informationErrors(passenger).isEmpty()
    }

    /**
     * The information section's check: names in both languages, a 10-digit national id and a
     * birth date. Marks each missing field.
     */
    fun validateFields(): Boolean {
        val passenger = mPassenger ?: return false
        val errors = informationErrors(passenger)
        errors.forEach { (field, message) -> field.setError(message) }
        if (errors.isEmpty()) onSuccess()
        return errors.isEmpty()
    }

    /** The flight section's check against the bound [PassengerDataInput]; marks missing fields. */
    fun validateModel(): Boolean {
        val passenger = mPassenger ?: return false
        val input = dataInput ?: return validateFields()
        val errors = ArrayList<Pair<CustomEditText, Int>>()
        if (input.persianName) {
            if (passenger.firstNameFa.isNullOrBlank()) errors.add(etNameFa to R.string.enter_the_first_name)
            if (passenger.lastNameFa.isNullOrBlank()) errors.add(etFamilyFa to R.string.enter_the_last_name)
        }
        if (input.englishName) {
            if (passenger.firstName.isNullOrBlank()) errors.add(etNameEn to R.string.enter_the_name_with_english_letters)
            if (passenger.lastName.isNullOrBlank()) errors.add(etFamilyEn to R.string.enter_the_lastname_with_english_letters)
        }
        if (input.dateOfBirth && passenger.dateOfBirth.isNullOrBlank()) errors.add(etBirthDate to R.string.select_the_birth_date)
        if (input.nationalId && (passenger.nationalId?.length ?: 0) < 10) errors.add(etNationalId to R.string.enter_the_correct_national_id)
        if (input.passportNumber && passenger.passportNumber.isNullOrBlank()) errors.add(etPassportNumber to R.string.enter_the_passport_number)
        if (input.passportExpirationDate && passenger.passportExpirationDate.isNullOrBlank()) errors.add(etPassportExpDate to R.string.select_the_passport_exp_date)
        errors.forEach { (field, message) -> field.setError(message) }
        val valid = errors.isEmpty() && passenger.isValidFor(input)
        if (valid) onSuccess()
        return valid
    }

    private fun informationErrors(passenger: PassengerRequest2): List<Pair<CustomEditText, Int>> {
        val errors = ArrayList<Pair<CustomEditText, Int>>()
        if (passenger.firstNameFa.isNullOrBlank()) errors.add(etNameFa to R.string.enter_the_first_name)
        if (passenger.lastNameFa.isNullOrBlank()) errors.add(etFamilyFa to R.string.enter_the_last_name)
        if (passenger.firstName.isNullOrBlank()) errors.add(etNameEn to R.string.enter_the_name_with_english_letters)
        if (passenger.lastName.isNullOrBlank()) errors.add(etFamilyEn to R.string.enter_the_lastname_with_english_letters)
        if ((passenger.nationalId?.length ?: 0) < 10) errors.add(etNationalId to R.string.enter_the_correct_national_id)
        if (passenger.dateOfBirth.isNullOrBlank()) errors.add(etBirthDate to R.string.select_the_birth_date)
        return errors
    }
}
