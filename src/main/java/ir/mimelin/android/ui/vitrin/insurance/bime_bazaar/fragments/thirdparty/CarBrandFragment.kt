package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import app.model2.Car
import navigation.CarBrandFragmentDirections
import app.util.toArrayList

/**
 * First step of the car selection flow; choosing or confirming moves on to the model list.
 */
class CarBrandFragment : SelectFromListFragment<Car>() {
    override val titleRes = 2131953084
    override val secondaryHintRes = 2131951859
    override val firstHintRes = 2131953480
    override val dialogTitleRes = 2131953083
    override val iconRes = 2131231366

    override val onItemSelected: (Car) -> Unit = { brand ->
        mActivity.thirdPartyRequest.carBrand = brand
        navigate()
    }

    override val onConfirmAction: () -> Unit = {
        navigate()
    }

    /**
     * Re-filtered on every read; only entries whose type is exactly "car" are listed.
     */
    override val items: ArrayList<Car>
        get() = mActivity.carBrands().filter {
            it.type == "car"
        }.toArrayList()

    override var isDatePicker: Boolean = false
    override var dateInfo: SelectFromListFragment.DateInfo? = null
    override var onDateSelected: ((year: Int, month: Int, day: Int) -> Unit)? = null

    /**
     * Confirm navigates even with no brand chosen; the model list then receives a null brand name.
     */
    fun navigate() = findNavController().navigate(CarBrandFragmentDirections.actionCarBrandFragmentToCarModelFragment())

}
