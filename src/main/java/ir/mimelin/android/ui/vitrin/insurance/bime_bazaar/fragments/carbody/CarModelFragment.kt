/*
 * Lets the user pick a model of the brand chosen on the previous screen, stores it on the car-body
 * request and then moves to the usage step. It gives the shared SelectFromListFragment screen its
 * texts, the model list and the selection and confirm actions, with date picking turned off.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import bimebazaar.CarModelFragmentDirections
import app.model2.CarModel
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.SelectFromListFragment

class CarModelFragment : SelectFromListFragment<CarModel>() {
    override val emptyMessageRes: Int = R.string.search_model
    override val iconRes: Int? = R.drawable.ic_hatchback_car
    override val secondaryHintRes: Int? = R.string.search_model
    override val onConfirmAction: () -> Unit = { navigate() }
    /**
     * Looked up again on every read, using the English name of the stored brand as the key; when
     * no brand is stored, the key passed is null.
     */
    override val items: ArrayList<CarModel>
        get() = mActivity.carModels(mActivity.carBodyRequest.brand?.nameEn)
    /**
     * Saves the model and continues; onConfirmAction continues without changing the stored model.
     */
    override val onItemSelected: (CarModel) -> Unit = {
        mActivity.carBodyRequest.model = it
        navigate()
    }
    override val titleRes: Int = R.string.select_car_model
    override val firstHintRes: Int = R.string.choose_car_model

    override var isDatePicker: Boolean = false
    override var onDateSelected: ((Int, Int, Int) -> Unit)? = null
    override var dateInfo: SelectFromListFragment.DateInfo? = null

    fun navigate() = findNavController().navigate(
        CarModelFragmentDirections.actionCarBodyCarModelFragmentToCarBodyCarUsageFragment(),
    )
}
