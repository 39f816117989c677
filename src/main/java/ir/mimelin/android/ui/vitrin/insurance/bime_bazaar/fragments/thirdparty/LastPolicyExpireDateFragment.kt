/*
 * Asks for the end date of the previous policy through the date-picker form inherited from
 * SelectFromListFragment. The picked date is saved as a year-month-day string on the activity's
 * shared thirdPartyRequest, and then the no-damage-factor screen opens. Confirming without picking
 * a date also moves on, but saves nothing.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import persiandate.PersianCalendar
import directions.LastPolicyExpireDateFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class LastPolicyExpireDateFragment : SelectFromListFragment<ValueName>() {


    override val titleRes: Int = R.string.former_insurance_end_date
    override val secondaryHintRes: Int = R.string.former_insurance_end_date
    override val firstHintRes: Int = R.string.former_insurance_end_date
    override val iconRes: Int = 2131231116
    override val isDatePicker: Boolean = true

    override var dateInfo: DateInfo? = null
    /**
     * The getter returns a new empty list on every read, because this screen uses only the date
     * picker.
     */
    override val items: ArrayList<ValueName>
        get() = arrayListOf()
    override val onItemSelected: ((ValueName) -> Unit)? = null
    override val dialogTitleRes: Int? = null
    override val onConfirmAction: (() -> Unit) = { navigate() }
    override val onDateSelected: ((year: Int, monthOfYear: Int, dayOfMonth: Int) -> Unit) =
        { year, month, day ->
            mActivity.thirdPartyRequest.lastPolicyExpDate = "$year-$month-$day"
            navigate()
        }
    fun navigate() {
        findNavController().navigate(LastPolicyExpireDateFragmentDirections.actionLastPolicyExpireDateToNoDamageFactorFragment())
    }


    init {
        val calendar = PersianCalendar()
        // Same shape as on the start-date screen, but the second argument is five years back here
        // instead of ten.
        dateInfo = DateInfo(
            calendar.year,
            (calendar.year - 5),
            calendar.year,
            calendar.month,
            calendar.day
        )
    }

}
