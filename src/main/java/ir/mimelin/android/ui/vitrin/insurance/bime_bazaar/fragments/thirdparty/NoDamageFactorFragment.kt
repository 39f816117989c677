package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.NoDamageFactorFragmentDirections
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import util.toArrayList

class NoDamageFactorFragment : ChipFilterBaseFragment() {

    override val items: ArrayList<ValueName>
        get() {
            val response = safeActivity.getBaseInfo()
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

    override val titleRes: Int = 2131952773
    override val onItemSelected: (ValueName) -> Unit = {
        safeActivity.getInsuranceRequest().setNoDamageFactor(it)
        navigate()
    }
    override val selectionMode: Int = 4
    override val onDone: (() -> Unit) = { }


    fun navigate() {
        findNavController().navigate(NoDamageFactorFragmentDirections.actionNoDamageFactorFragmentToDriverNoDamageFactorFragment())
    }


}
