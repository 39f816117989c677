/*
 * Second step of third-party car selection. It lists models for the brand stored in the previous
 * step, saves the picked model in thirdPartyRequest and moves on to the production year step.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import app.model2.CarModel
import ir.mimelin.android.R
import navigation.CarModelFragmentDirections

class CarModelFragment : SelectFromListFragment<CarModel>() {
    override val titleRes = R.string.select_car_model_please
    override val secondaryHintRes = R.string.select_car_model
    override val firstHintRes = R.string.car_model
    override val dialogTitleRes = R.string.select_car_model
    override val iconRes = 2131231037

    /**
     * Selecting a model both stores it and navigates; confirming only navigates.
     */
    override val onItemSelected: (CarModel) -> Unit = { model ->
        mActivity.thirdPartyRequest.carModel = model
        navigate()
    }

    override val onConfirmAction: () -> Unit = {
        navigate()
    }

    /**
     * The brand's nameEn is read on each access, so a brand changed later is picked up. If no
     * brand is stored, null is passed.
     */
    override val items: ArrayList<CarModel>
        get() = mActivity.carModels(
            carBrand = mActivity.thirdPartyRequest.carBrand?.nameEn,
        )

    /**
     * List mode only; the date members are unused.
     */
    override var isDatePicker: Boolean = false
    override var dateInfo: SelectFromListFragment.DateInfo? = null
    override var onDateSelected: ((year: Int, month: Int, day: Int) -> Unit)? = null

    fun navigate() = findNavController().navigate(
        CarModelFragmentDirections.actionCarModelFragmentToCarProductionYearFragment()
    )
}
