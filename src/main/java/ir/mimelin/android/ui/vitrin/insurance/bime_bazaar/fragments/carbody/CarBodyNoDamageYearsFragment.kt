/*
 * Offers the configured counts of car body years without incident as chips in three columns. A
 * count of 0 gets its own label, and other counts show the number followed by the year word.
 * Picking a chip saves it to carBodyRequest and moves to the third-party no-damage-years screen,
 * while confirming moves on without saving anything.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import directions.CarBodyNoDamageYearsFragmentDirections
import ir.mimelin.android.R
import app.util.toArrayList
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ChipFilterBaseFragment

class CarBodyNoDamageYearsFragment : ChipFilterBaseFragment() {

    override val descriptionRes: Int
        get() = R.string.title_years_no_damage

    override val columnCount: Int
        get() = 3

    override val valueNames: ArrayList<ValueName> get() {
        // The !! throws if carBodyConfig has not been loaded by the time this list is read.
        val years = mActivity.carBodyConfig!!.carbodyYearsWithoutIncident
        return years.map {
            val id = it.toString()
            val name =
                if (it == 0) getString(R.string.no_damage_years_under_one_year)
                else "%s %s".format(it, getString(com.pelvolor.mpg.core.R.string.year))
            return@map ValueName(id, name)
        }.toArrayList()
    }

    override val onChipSelected: (yearItem: ValueName) -> Unit
        get() = {
            mActivity.carBodyRequest.bodyNoDamageYears = it

            navigate()
        }

    override val onConfirm: () -> Unit
        get() = {
            navigate()
        }

    fun navigate() {
        findNavController().navigate(CarBodyNoDamageYearsFragmentDirections.actionCarBodyNoDamageYearsFragmentToThirdPartyNoDamageYearsFragment())
    }
}
