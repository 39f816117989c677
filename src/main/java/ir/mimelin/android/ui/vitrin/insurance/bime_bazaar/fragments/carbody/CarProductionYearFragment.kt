/*
 * Lets the user pick a production year from a generated list and stores it in
 * carBodyRequest.productionYear. It then routes according to how recent that year is. Selecting an
 * item and confirming both end in navigate. navigate looks the stored year up in a freshly built
 * list and chooses one of two destinations.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.SelectFromListFragment
import java.util.Calendar
import navigation.CarProductionYearFragmentDirections

class CarProductionYearFragment : SelectFromListFragment<ValueName>() {

    private var yearEnabled = false

    override val titleRes: Int = R.string.car_year_of_production_desc
    override val dialogTitleRes: Int = R.string.select
    override val buttonTextRes: Int = R.string.select
    override val firstHintRes: Int? = R.string.select

    // Solar Hijri year paired with the Gregorian year for the last 31 years
    override val items: ArrayList<ValueName>
        get() = ArrayList<ValueName>().apply {
            // Regenerated on every read from the current calendar, so the list follows the
            // device's current year. Each value is the Solar year as text, and each label shows
            // the Gregorian year first. For example, at it = 30 the value is currentYear - 651 and
            // the label starts with currentYear - 30.
            val calendar = Calendar.getInstance()
            val currentYear = calendar.get(Calendar.YEAR)
            repeat(31) {
                val persianYear = currentYear - 621 - it
                add(ValueName(persianYear.toString(), "${currentYear - it} - $persianYear"))
            }
        }

    override val onItemSelected: (ValueName) -> Unit = {
        mActivity.carBodyRequest.productionYear = it
        navigate()
    }

    override val iconRes: Int? = R.drawable.ic_calendar_1
    private val nextAction = { navigate() }

    /**
     * Confirming before any year is stored does nothing, because navigate finds no match.
     */
    override val onConfirmAction: () -> Unit get() = nextAction
    override val onDateSelected: ((year: Int, month: Int, day: Int) -> Unit)? get() = onDateChanged
    override val dateInfo: SelectFromListFragment.DateInfo? get() = defaultDate

    override val isDatePicker: Boolean get() = yearEnabled

    private var onDateChanged: ((year: Int, month: Int, day: Int) -> Unit)? = null
    private var defaultDate: SelectFromListFragment.DateInfo? = null

    fun navigate() {
        // Matches the stored selection by its value text. Index 0 is the current year and index 1
        // the year before. If nothing is stored, or the stored value is not among the 31 generated
        // years, this is null and no navigation happens.
        val value = items.withIndex().find { it.value.value == mActivity.carBodyRequest.productionYear?.value }

        value?.let {
            with(findNavController()) {
                when (it.index) {
                    // the two most recent years also ask for the production month
                    0, 1 -> CarProductionYearFragmentDirections.actionFirst().also { action ->
                        navigate(action)
                    }

                    else -> CarProductionYearFragmentDirections.actionSecond().also { action ->
                        navigate(action)
                    }
                }
            }
        }
    }
}
