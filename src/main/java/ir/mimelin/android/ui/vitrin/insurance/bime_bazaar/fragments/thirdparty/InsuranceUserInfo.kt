/*
 * Collects the first and last name, birth date, national id and mobile number, then writes them
 * onto the activity's finalized request and moves to document upload. The view is inflated in
 * onCreateView, and onViewCreated wires the listeners afterwards, since every listener reads the
 * binding. Each field's text watcher first recomputes whether submit is enabled. Once the field
 * reaches its full length, the watcher checks it, recolors its box and moves focus forward. The
 * date picker fills the three date fields, which fires those same watchers.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import java.util.Locale
import persiandate.PersianCalendar
import com.google.android.material.textfield.TextInputLayout
import app.databinding.FormBinding2
import datepicker.PersianDatePicker
import directions.InsuranceUserInfoDirections
import ir.mimelin.android.R
import app.util.AppHelpers

class InsuranceUserInfo : ThirdPartyBaseFragment() {
    /**
     * Set in onCreateView; every listener and navigate reads it, so none of them may run before
     * inflation.
     */
    private lateinit var binding: FormBinding2
    /**
     * Seeds the picker's initial selection and takes each picked timestamp, so reopening the
     * picker starts at the last chosen date.
     */
    private val dateState = PersianCalendar()
    /** The birth years the form takes; the year field flags any other. */
    private val validBirthYears = 1299..1410

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FormBinding2.inflate(inflater, container, false).apply {
            binding = this
        }.root

    private fun setupListeners() = with(binding) {
        // Starts disabled; only updateSubmitButton turns it back on.
        submitButton.isEnabled = false
        // Tapping the container opens the picker, preselecting the date held in dateState.
        container.setOnClickListener {
            val context = requireContext()
            // 1300 is passed as the lower bound and the current Persian year as the upper bound.
            val currentYear = PersianCalendar().year
            val selectYear = dateState.year
            val selectMonth = dateState.month
            val selectDay = dateState.day
            val title = requireActivity().getString(R.string.title_select_date_drop)
            PersianDatePicker.showDatePicker(
                context,
                title,
                minYear = 1300,
                maxYear = currentYear,
                selectedYear = selectYear,
                selectedMonth = selectMonth,
                selectedDay = selectDay,
                isAutoDismiss = true,
                showTodayButton = false,
                isCancelable = true,
            ) { persianDate ->
                persianDate?.let {
                    // Reached only for a non-null picked date. Month and day are zero-padded, so
                    // month 7 becomes "07" and meets the two-character checks. Each setText fires
                    // that field's watcher.
                    dateState.setSelectedDate(it.timestamp)
                    fieldDay.setText(String.format(Locale.US, "%02d", it.persianDay))
                    fieldMonth.setText(String.format(Locale.US, "%02d", it.persianMonth))
                    fieldYear.setText(it.persianYear.toString())
                }
            }
        }
        // Returns true for every action id, so the default handling is consumed even when the
        // action is not NEXT.
        addressInput.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_NEXT) {
                addressInput.clearFocus()
                emailInput.requestFocus()
            }
            true
        }
        emailInput.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_NEXT) {
                emailInput.clearFocus()
                fieldYear.requestFocus()
            }
            true
        }
        fieldYear.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
                // Checked only at exactly four characters. For example, "1375" is in range, so it
                // clears the error and moves focus to the month, while "1450" marks the box. Text
                // that fails toInt shows a message instead.
                if (s?.length == 4) {
                    try {
                        val value = fieldYear.text.toString().toInt()
                        if (value !in validBirthYears) {
                            tilYear.setFieldError(true)
                        } else {
                            tilYear.setFieldError(false)
                            fieldYear.clearFocus()
                            fieldMonth.requestFocus()
                        }
                    } catch (ignore: Exception) {
                        mActivity.showMessage("فرمت سال وارد شده اشتباه است!")
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        fieldMonth.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
                // Only the upper bound is checked here, so "00" passes and advances focus to the
                // day field.
                if (s?.length == 2) {
                    try {
                        val value = fieldMonth.text.toString().toInt()
                        if (value > 12) {
                            tilMonth.setFieldError(true)
                        } else {
                            tilMonth.setFieldError(false)
                            fieldMonth.clearFocus()
                            fieldDay.requestFocus()
                        }
                    } catch (ignore: Exception) {
                        mActivity.showMessage("فرمت ماه وارد شده اشتباه است!")
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        fieldDay.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
                // As with the month, only values above 31 are flagged; a valid day sends focus
                // toward the city layout.
                if (s?.length == 2) {
                    try {
                        val value = fieldDay.text.toString().toInt()
                        if (value > 31) {
                            tilDay.setFieldError(true)
                        } else {
                            tilDay.setFieldError(false)
                            tilDay.clearFocus()
                            cityLayout.requestFocus()
                        }
                    } catch (ignore: Exception) {
                        mActivity.showMessage("فرمت روز وارد شده اشتباه است!")
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        fieldNationalId.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
                // Length alone decides here: ten characters of any content move focus on to the
                // phone layout.
                if (s?.length == 10) {
                    cityLayout.clearFocus()
                    tilPhone.requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        fieldPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
                // Eleven characters are passed to AppHelpers.isValidMobile. A pass clears the
                // error, focuses submit and shows the activity's success feedback; a fail marks
                // the box.
                if (fieldPhone.text?.length == 11) {
                    if (AppHelpers.isValidMobile(fieldPhone.text.toString())) {
                        tilPhone.setFieldError(false)
                        submitButton.requestFocus()
                        mActivity.showSuccess()
                    } else {
                        tilPhone.setFieldError(true)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        submitButton.setOnClickListener {
            navigate()
        }
    }

    /**
     * Only ever disables submit; clearing an error leaves re-enabling to updateSubmitButton. The
     * delayed transition animates the stroke color change.
     */
    private fun TextInputLayout.setFieldError(isError: Boolean) {
        if (isError) binding.submitButton.isEnabled = false
        TransitionManager.beginDelayedTransition(this)
        setBoxStrokeColor(
            ContextCompat.getColor(
                requireContext(),
                if (isError) R.color.color_error_box else R.color.color_content_stroke
            )
        )
    }

    /**
     * Recomputed on every watcher call. For example, year "1375", month "07", day "02", a
     * ten-character id and an eleven-character phone, with both text inputs non-empty, enable the
     * button. Year "1290" keeps it off even at four characters.
     */
    private fun updateSubmitButton() {
        // Lengths and non-emptiness are checked, plus the year's range. A month or day field marked
        // as an error can still satisfy this if its length matches, which re-enables the button.
        binding.submitButton.isEnabled =
            binding.addressInput.text?.isNotEmpty() == true &&
                    binding.emailInput.text?.isNotEmpty() == true &&
                    binding.fieldYear.text?.length == 4 &&
                    (binding.fieldYear.text.toString().toIntOrNull() ?: 0) in validBirthYears &&
                    binding.fieldMonth?.text?.length == 2 &&
                    binding.fieldDay?.text?.length == 2 &&
                    binding.fieldNationalId?.text?.length == 10 &&
                    binding.fieldPhone?.text?.length == 11
    }

    /**
     * Copies the form into the object from finalizeRequest: the two text inputs become first and
     * last name. birthDate joins the date fields with dashes exactly as typed, for example
     * "1375-07-02". Navigation happens only after every field is set.
     */
    fun navigate() {
        binding.also { form ->
            mActivity.finalizeRequest().let { request ->
                request.firstName = form.addressInput.text.toString()
                request.lastName = form.emailInput.text.toString()
                request.phoneNumber = form.fieldPhone.text.toString()
                request.nationalId = form.fieldNationalId.text.toString()
                request.birthDate =
                    form.fieldYear.text.toString() + "-" + form.fieldMonth.text + "-" + form.fieldDay.text
                findNavController().navigate(
                    InsuranceUserInfoDirections.actionInsuranceUserInfoToDocumentUploadFragment()
                )
            }
        }
    }

    /**
     * Listeners are attached here rather than in onCreateView so that the binding is already
     * assigned and the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
    }

}
