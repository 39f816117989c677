/*
 * Asks whether the car had insurance, with three radio options: a new car, an expired policy or no
 * policy. The answer is written into the activity's carBodyRequest before navigating. initViews
 * restores an earlier choice from selectionState and wires the listeners. Checking a radio
 * navigates only once isReady is true, while the action button navigates at any time.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.databinding.RadioOptionsBinding
import actions.HadInsuranceDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ThirdPartyBaseFragment

class HadInsuranceFragment : ThirdPartyBaseFragment() {

    private lateinit var binding: RadioOptionsBinding

    // Stays false until the restored selection is applied, so that restoring does not navigate
    private var isReady: Boolean = false


    /**
     * An expired policy flags a previous policy and takes the first action. Any other state sets
     * the no-damage years to the first configured carbody entry, marks the car as new or as having
     * no previous policy, and takes the second action.
     */
    fun navigate() {
        if (binding.optionGroup.checkedRadioButtonId == R.id.expired) {
            mActivity.carBodyRequest.isHasPreviousPolicy = true
            findNavController().navigate(HadInsuranceDirections.createFirstAction())
        } else {
            // carBodyConfig!! throws if the config is not loaded, and first() throws if the list
            // is empty.
            mActivity.carBodyRequest.bodyNoDamageYears =
                ValueName(
                    mActivity.carBodyConfig!!.carbodyYearsWithoutIncident.first().toInt().toString()
                )

            if (binding.optionGroup.checkedRadioButtonId == R.id.new_car) {
                mActivity.carBodyRequest.isNew = true
            } else {
                mActivity.carBodyRequest.isHasPreviousPolicy = false
            }

            findNavController().navigate(HadInsuranceDirections.createSecondAction())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RadioOptionsBinding.inflate(inflater, container, false)
        binding.titleText.text = getString(R.string.bime_bazaar_do_you_have_any_insurance)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun initViews() {
        isReady = false
        // Stored values map to radios as follows: "new" to new_car, "invalid" to expired and
        // "without" to never. Any other non-null value checks nothing but still enables the
        // button.
        val selectedValue = this.mActivity.selectionState.selected?.value
        selectedValue?.let {
            binding.actionButton.isEnabled = true
            if (it == "new") binding.optionGroup.check(R.id.new_car)
            if (it == "invalid") binding.optionGroup.check(R.id.expired)
            if (it == "without") binding.optionGroup.check(R.id.never)
        }

        binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.actionButton.isEnabled = checkedId != -1

            if (isReady) {
                navigate()
            }

        }
        binding.actionButton.setOnClickListener {
            navigate()
        }
        // isReady turns true only when this posted runnable runs, so a checked change before then
        // updates the button but does not navigate.
        binding.root.post {
            isReady = true
        }
    }
}
