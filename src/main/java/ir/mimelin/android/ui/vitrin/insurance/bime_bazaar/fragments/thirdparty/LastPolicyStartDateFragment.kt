/*
 * Asks for the start date of the previous policy through the inherited date-picker form. The date
 * is saved as a year-month-day string on the activity's shared thirdPartyRequest, and then the
 * expiry-date screen opens. Confirming without picking a date skips the save and only navigates.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import persiandate.PersianCalendar
import directions.LastPolicyStartDateFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class LastPolicyStartDateFragment : SelectFromListFragment<ValueName>() {


    override val titleRes: Int = R.string.former_insurance_start_date
    override val secondaryHintRes: Int = R.string.former_insurance_start_date
    override val firstHintRes: Int = R.string.former_insurance_start_date
    override val iconRes: Int = 2131231116
    override val isDatePicker: Boolean = true

    override var dateInfo: DateInfo? = null
    override val items: ArrayList<ValueName>
        get() = arrayListOf()
    override val onItemSelected: ((ValueName) -> Unit)? = null
    override val dialogTitleRes: Int? = null
    override val onConfirmAction: (() -> Unit) = { navigate() }
    override val onDateSelected: ((year: Int, monthOfYear: Int, dayOfMonth: Int) -> Unit) =
        { year, month, day ->
            mActivity.thirdPartyRequest.lastPolicyStartDate = "$year-$month-$day"
            navigate()
        }
    fun navigate() {
        findNavController().navigate(LastPolicyStartDateFragmentDirections.actionLastPolicyStartDateToLastPolicyExpireDate())
    }


    /**
     * The allowed years run from ten years back to the current year.
     */
    init {
        // The Persian calendar is read once, when the fragment object is constructed, so the
        // bounds come from that moment rather than from when the view is shown.
        val calendar = PersianCalendar()
        dateInfo = DateInfo(
            calendar.year,
            (calendar.year - 10),
            calendar.year,
            calendar.month,
            calendar.day
        )
    }

}
