/*
 * Lets the user pick a no-damage discount factor from chips built from the activity's
 * thirdPartyConfig list. Each factor string that parses as a float becomes a chip labelled with
 * its percentage. Picking a chip saves the factor on the shared thirdPartyRequest and opens the
 * driver no-damage-factor screen.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.NoDamageFactorFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.util.toArrayList

class NoDamageFactorFragment : ChipFilterBaseFragment() {

    override val valueNames: ArrayList<ValueName>
        get() {
            val response = mActivity.thirdPartyConfig
            val noDamageFactor = response.noDamageFactor
            // keeps only the factors that parse as numbers
            val final = noDamageFactor.filter {
                try {
                    it.toFloat()
                    true
                } catch (exp: java.lang.Exception) {
                    false
                }
            }.map {
                ValueName(
                    value = it,
                    name = "${(it.toFloat() * 100).toInt()} %"
                        .let { out ->
                            if (out == "0 %")
                                "ندارد"
                            else
                                out
                        }
                )
            }.toArrayList()
            return final
        }

    override val descriptionRes: Int = R.string.no_damage_factor
    override val onChipSelected: (ValueName) -> Unit = {
        mActivity.thirdPartyRequest.noDamageFactor = it
        navigate()
    }
    override val columnCount: Int = 4
    /**
     * Confirming does nothing on this screen; only picking a chip moves the flow forward.
     */
    override val onConfirm: (() -> Unit) = { }


    fun navigate() {
        findNavController().navigate(NoDamageFactorFragmentDirections.actionNoDamageFactorFragmentToDriverNoDamageFactorFragment())
    }


}
