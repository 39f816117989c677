/*
 * Lets the user pick a car brand for the car-body request on the shared list screen of
 * SelectFromListFragment, then moves on to choosing a model. This class supplies the texts, the
 * item source and the actions for a selection or a confirm, with date picking switched off.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import bimebazaar.CarBrandFragmentDirections
import app.model2.Car
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.SelectFromListFragment
import app.util.toArrayList

/** Brand picker for car-body insurance. */
class CarBrandFragment : SelectFromListFragment<Car>() {
    override val titleRes: Int = R.string.select_car_brand
    override val emptyMessageRes: Int = R.string.choose_car_brand
    override val firstHintRes: Int = R.string.choose_brand
    override val secondaryHintRes: Int? = R.string.search_brand
    override val iconRes: Int? = R.drawable.ic_baseline_drive_eta_24

    /**
     * Rebuilt on every read from the activity's brands, keeping only entries whose type is exactly
     * "car"; an empty source gives an empty list.
     */
    override val items: ArrayList<Car>
        get() {
            val carList = mActivity.carBrands()
            return arrayListOf<Car>().apply {
                carList.forEach {
                    if (it.type == "car") {
                        add(it)
                    }
                }
            }.toArrayList()
        }

    /**
     * Stores the brand and copies its type into a ValueName used for both fields, so the request's
     * type matches the chosen brand. It then goes to the model step.
     */
    override val onItemSelected: (Car) -> Unit = {
        mActivity.carBodyRequest.brand = it
        mActivity.carBodyRequest.type = ValueName(it.type, it.type)
        navigate()
    }

    fun navigate() = findNavController().navigate(
        CarBrandFragmentDirections.actionCarBodyCarBrandFragmentToCarBodyCarModelFragment(),
    )
    /**
     * Confirming without a pick still navigates and leaves the request's brand unchanged.
     */
    override val onConfirmAction: () -> Unit = { navigate() }

    /**
     * The base screen's date-picker mode is turned off, so the date callback and info stay null.
     */
    override var isDatePicker: Boolean = false
    override var onDateSelected: ((Int, Int, Int) -> Unit)? = null
    override var dateInfo: SelectFromListFragment.DateInfo? = null
}
