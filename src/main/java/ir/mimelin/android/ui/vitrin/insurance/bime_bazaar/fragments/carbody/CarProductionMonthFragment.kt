/*
 * Offers twelve fixed month choices for the car-body request and then moves on through the single
 * navigation action. Picking a chip stores the choice in productionMonth before navigating.
 * Confirming navigates without writing anything.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ChipFilterBaseFragment
import navigation.CarProductionMonthFragmentDirections

class CarProductionMonthFragment : ChipFilterBaseFragment() {

    override val onConfirm: () -> Unit = { navigate() }

    override val descriptionRes: Int = R.string.car_month_of_production
    override val onChipSelected: (ValueName) -> Unit = {
        mActivity.carBodyRequest.productionMonth = it
        navigate()
    }

    override val columnCount: Int = 3

    /**
     * Built anew on each read, so every caller gets a fresh list. The values are the strings "1"
     * through "12", in the order listed.
     */
    override val valueNames: ArrayList<ValueName> get() {
        return arrayListOf(
            ValueName("1", "فروردین"), ValueName("2", "اردیبهشت"), ValueName("3", "خرداد"),
            ValueName("4", "تیر"), ValueName("5", "مرداد"), ValueName("6", "شهریور"),
            ValueName("7", "مهر"), ValueName("8", "آبان"), ValueName("9", "آذر"),
            ValueName("10", "دی"), ValueName("11", "بهمن"), ValueName("12", "اسفند")
        )
    }

    /**
     * Both the confirm path and chip selection end here, so they always reach the same
     * destination.
     */
    fun navigate() {
        val action = CarProductionMonthFragmentDirections.actionOnlyFragment()
        findNavController().navigate(action)
    }
}
