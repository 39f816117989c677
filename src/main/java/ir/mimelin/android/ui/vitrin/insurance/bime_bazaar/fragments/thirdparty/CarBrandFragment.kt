/*
 * First step of third-party car selection. It lists the brands whose type is "car", stores the
 * picked brand in the activity's thirdPartyRequest and moves on to the car model step.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import app.model2.Car
import navigation.CarBrandFragmentDirections
import app.util.toArrayList
import ir.mimelin.android.R

class CarBrandFragment : SelectFromListFragment<Car>() {
    override val titleRes = R.string.select_car_company_please
    override val secondaryHintRes = R.string.car_brand
    override val firstHintRes = R.string.yout_car_brand
    override val dialogTitleRes = R.string.select_car_company
    override val iconRes = 2131231366

    override val onItemSelected: (Car) -> Unit = { brand ->
        mActivity.thirdPartyRequest.carBrand = brand
        navigate()
    }

    /**
     * Confirming navigates without touching the stored brand, so any earlier choice stays as it
     * was.
     */
    override val onConfirmAction: () -> Unit = {
        navigate()
    }

    /**
     * Recomputed on every read from mActivity.carBrands(); entries of any other type are left out.
     */
    override val items: ArrayList<Car>
        get() = mActivity.carBrands().filter {
            it.type == "car"
        }.toArrayList()

    /**
     * A plain list with no date picker, so the date members stay null.
     */
    override var isDatePicker: Boolean = false
    override var dateInfo: SelectFromListFragment.DateInfo? = null
    override var onDateSelected: ((year: Int, month: Int, day: Int) -> Unit)? = null

    fun navigate() = findNavController().navigate(CarBrandFragmentDirections.actionCarBrandFragmentToCarModelFragment())

}
