/*
 * Shows a title and a group of selectable chips, one per entry of valueNames, laid out in
 * columnCount columns. Subclasses supply the text, values and callbacks. Checking a chip reports
 * its ValueName through onChipSelected and enables the confirm button, which calls onConfirm.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.databinding.ChipFilterBinding
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.widgets.CustomChip
import app.util.intDpToPxCeil

abstract class ChipFilterBaseFragment : ThirdPartyBaseFragment() {
    private lateinit var binding: ChipFilterBinding
    /**
     * Assigned only in onCreateView, so subclasses may use it from then on but not earlier.
     */
    lateinit var tvDescription: AppCompatTextView

    abstract val descriptionRes: Int
    abstract val valueNames: ArrayList<ValueName>
    abstract val columnCount: Int
    abstract val onChipSelected: (ValueName) -> Unit
    abstract val onConfirm: () -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChipFilterBinding.inflate(inflater, container, false)
        tvDescription = binding.tvDescription
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            flex.removeAllViews()

            tvTitle.text = getString(descriptionRes)

            // render chips
            flex.post {
                // Runs after layout so flex.measuredWidth is known. Each chip gets an equal share
                // less the horizontal spacing: for example, 1080 px across 3 columns with 24 px
                // spacing gives chips 336 px wide and 56 dp tall.
                valueNames.forEach {
                    val availableWidth = flex.measuredWidth / columnCount - flex.chipSpacingHorizontal

                    val chip = CustomChip(requireContext()).apply {
                        valueName = it
                    }
                    flex.addView(chip, FrameLayout.LayoutParams(availableWidth,intDpToPxCeil(56),Gravity.CENTER))
                }
            }

            // When nothing is checked, id is View.NO_ID. That disables confirm, and findViewById
            // then finds no chip, so onChipSelected is not called.
            flex.setOnCheckedChangeListener { chipGroup, id ->

                btnConfirm.isEnabled = id != View.NO_ID

                val checkedChip = chipGroup.findViewById<CustomChip>(id)
                checkedChip?.valueName?.also(onChipSelected)
            }

            btnConfirm.setOnClickListener {
                onConfirm()
            }

        }
    }
}
