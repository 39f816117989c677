/*
 * Third step of third-party car selection. It builds a list of production years, each paired with
 * an approximate Solar Hijri year, and stores the picked ValueName in thirdPartyRequest. It then
 * moves on to the step that asks about earlier insurance, whether an item is picked or the user
 * confirms.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import java.util.Calendar
import navigation.CarProductionYearFragmentDirections

class CarProductionYearFragment : SelectFromListFragment<ValueName>() {
    override val titleRes = R.string.select_car_construction_year_please
    override val secondaryHintRes = R.string.production_year
    override val firstHintRes = R.string.production_year
    override val dialogTitleRes = R.string.production_year
    override val iconRes = 2131231037

    /**
     * The whole ValueName is stored, so later steps have both the Solar Hijri value and the
     * combined label.
     */
    override val onItemSelected: (ValueName) -> Unit = { item ->
        mActivity.thirdPartyRequest.carProductionYear = item
        navigate()
    }

    override val onConfirmAction: () -> Unit = {
        navigate()
    }

    /**
     * Rebuilt from the device calendar on each read: 31 entries, newest first. Entry i (0 to 30)
     * has value currentYear-621-i and a name of the form "currentYear-i - value".
     */
    override val items: ArrayList<ValueName>
        get() = arrayListOf<ValueName>().apply {
            val currentYear = Calendar.getInstance()[Calendar.YEAR]
            repeat(31) { i ->
                // Solar Hijri year approximated from the Gregorian one
                val value = (currentYear - 621 - i).toString()
                val name = "${(currentYear - i)} - $value"
                add(
                    ValueName(
                        value = value,
                        name = name,
                    )
                )
            }
        }

    /**
     * List mode only; the date members are unused.
     */
    override var isDatePicker: Boolean = false
    override var dateInfo: SelectFromListFragment.DateInfo? = null
    override var onDateSelected: ((year: Int, month: Int, day: Int) -> Unit)? = null

    fun navigate() = findNavController().navigate(
        CarProductionYearFragmentDirections.actionCarProductionYearFragmentToHadInsuranceFragment()
    )
}
