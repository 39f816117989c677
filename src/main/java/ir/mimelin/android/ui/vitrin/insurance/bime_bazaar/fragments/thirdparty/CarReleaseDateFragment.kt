/*
 * Sets up the shared list screen as a date picker with no list items, offering years from ten
 * before the current Persian calendar year up to the current one. Picking a date stores it on the
 * shared request and moves on. Confirming moves on without storing anything.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import persiandate.PersianCalendar
import directions.CarReleaseDateFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class CarReleaseDateFragment : SelectFromListFragment<ValueName>() {

    private val calendar = PersianCalendar()

    override val titleRes: Int =
        R.string.release_date_car

    override val secondaryHintRes: Int
        get() = R.string.release_date_car
    override val firstHintRes: Int
        get() = R.string.car_production_year

    override val iconRes: Int
        get() = R.drawable.ic_calendar

    override val items: ArrayList<ValueName>
        get() = arrayListOf()

    override val isDatePicker: Boolean
        get() = true

    override var onItemSelected: ((ValueName) -> Unit)? = null

    override val onConfirmAction: () -> Unit = {
        navigate()
    }

    /**
     * Stores the date as day-month-year with no zero padding, so day 5, month 3, year 1400 becomes
     * "5-3-1400", in lastPolicyExpDate.
     */
    override val onDateSelected: (Int, Int, Int) -> Unit = { year: Int, month: Int, day: Int ->
        mActivity.thirdPartyRequest.lastPolicyExpDate = "$day-$month-$year"
        navigate()
    }

    /**
     * Read once when the fragment is built, so the picker opens on today's date.
     */
    override var dateInfo: DateInfo = DateInfo(
        currentYear = calendar.year,
        minYear = calendar.year - 10,
        maxYear = calendar.year,
        currentMonth = calendar.month,
        currentDay = calendar.day,
    )


    override var dialogTitleRes: Int? = null

    fun navigate() {
        mActivity.navigateTo(CarReleaseDateFragmentDirections.actionToNextStep())
    }
}
