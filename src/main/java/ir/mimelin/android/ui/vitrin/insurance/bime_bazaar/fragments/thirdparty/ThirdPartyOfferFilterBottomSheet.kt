/*
 * Shows a full-height, non-draggable bottom sheet for filtering offers by policy term, by a
 * liability amount chosen on a slider, and by a chip choice. onCreate captures the host as
 * BimeBazaarActivity, and every later step reads thirdPartyConfig, filterState and chipValues from
 * it. onViewCreated builds one radio button per policy term and sets the slider to run over
 * indices of liabilityPropertyDamage. It also posts chip creation until the chip group has been
 * measured. Apply reads the three controls back, passes them to applyThirdPartyFilter and
 * dismisses the sheet, while cancel only dismisses it.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.R
import app.databinding.ToolbarBinding
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.widgets.CustomChip
import app.deeplink.LayoutParamsFactory.createLinearParamsGravityWeight
import app.deeplink.LayoutParamsFactory.matchParent
import app.deeplink.LayoutParamsFactory.wrapContent
import app.util.formatAmount
import app.util.formatLabel
import app.util.getRegularFont
import app.util.intDpToPxCeil
import app.util.setSliderLabelAppearance

class ThirdPartyOfferFilterBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: ToolbarBinding
    /**
     * This is set in onCreate, before onViewCreated and the click handlers read configuration and
     * earlier filter state from it.
     */
    lateinit var mActivity: BimeBazaarActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        binding = ToolbarBinding.inflate(inflater, container, false)
        return binding.rootLayout
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // The bottom sheet container only exists once the dialog is shown, so sizing and expanding
        // happen in the show listener.
        bottomSheetDialog.setOnShowListener { dialogInterface: DialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomDrawer = d.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomDrawer != null) {
                val behavior = BottomSheetBehavior.from(bottomDrawer)
                setupFullHeight(bottomDrawer)
                // With dragging off and the state forced to expanded, the user cannot drag the
                // sheet down or leave it half open.
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception during setup, for instance first() on an empty liabilityPropertyDamage
        // list, is printed and swallowed, which leaves the sheet partly built.
        try {
            // Each term becomes a ValueName whose value is the number as text and whose name adds
            // the shown suffix, so a term of 12 gives the value "12".
            val prevValues: List<ValueName> = mActivity.thirdPartyConfig.policyTerm
                .map { ValueName(value = "$it", name = "$it ماهه ") }
            with(binding) {
                cancelButton.setOnClickListener(::onCancelClick)
                with(radioGroup) {
                    // Clearing first keeps the group from holding old buttons when the view is
                    // built again.
                    removeAllViews()
                    prevValues.forEach { model: ValueName ->
                        addView(
                            RadioButton(requireContext()).apply {
                                compoundDrawablePadding = intDpToPxCeil(8)
                                setPadding(
                                    intDpToPxCeil(8),
                                    intDpToPxCeil(8),
                                    intDpToPxCeil(8),
                                    intDpToPxCeil(8)
                                )
                                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                                typeface = getRegularFont(requireContext())
                                val outValue = requireContext().theme.obtainStyledAttributes(
                                    2132017162, intArrayOf(
                                        android.R.attr.selectableItemBackground
                                    )
                                )
                                val backgroundResId: Int =
                                    outValue.getResourceId(0, 0)
                                background = ContextCompat.getDrawable(
                                    requireContext(),
                                    backgroundResId
                                )
                                // This preselects the button matching the stored
                                // selectedPolicyTerm, and with none stored no button starts
                                // checked.
                                isChecked =
                                    mActivity.filterState.selectedPolicyTerm?.value == model.value
                                text = model.name
                                // The tag carries the ValueName so that onApplyClick can recover
                                // it from whichever button is checked.
                                tag = model
                                // RadioGroup tracks the checked button by view id, so each created
                                // button needs its own id.
                                id = View.generateViewId()
                            },
                            createLinearParamsGravityWeight(matchParent, wrapContent, 0f, Gravity.RIGHT)
                        )
                        // Slider positions are indices into liabilityPropertyDamage
                        slider.valueFrom = 0f
                        // For example, five amounts give positions 0 to 4, and a stepSize of 1
                        // keeps the slider on whole indices.
                        slider.valueTo = mActivity.thirdPartyConfig.liabilityPropertyDamage.lastIndex.toFloat()
                        // This finds the index of the previously chosen amount, and if nothing
                        // matches the slider starts at index 0, the first amount.
                        val prevDamage = mActivity.thirdPartyConfig.liabilityPropertyDamage.withIndex()
                            .firstOrNull { it.value == mActivity.filterState.selectedDamageValue }
                        slider.setValue(prevDamage?.index?.toFloat() ?: 0f)
                        slider.setLabelFormatter { formatSliderLabel(it) }
                        slider.stepSize = 1f

                        minLabel.text = mActivity.thirdPartyConfig.liabilityPropertyDamage.first()
                            .formatAmount()
                        maxLabel.text = mActivity.thirdPartyConfig.liabilityPropertyDamage.last()
                            .formatAmount()
                    }
                }

                // Posting delays the chips until after layout, because addChips sizes them from
                // measuredWidth, which is 0 before the first measure.
                chipGroup.post { addChips(binding) }

                slider.setSliderLabelAppearance(2132017446)

                applyButton.setOnClickListener { onApplyClick(binding, it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The slider value is an index, so a value of 2.0 labels the slider with the third amount,
     * formatted.
     */
    fun formatSliderLabel(it: Float): String =
        mActivity.thirdPartyConfig.liabilityPropertyDamage[it.toInt()].formatLabel().toString()

    private fun addChips(binding: ToolbarBinding) {
        // This fits two chips per row, so a 1000 px group with 20 px spacing gives each chip 480
        // px.
        val dividedWidth = binding.chipGroup.measuredWidth / 2 - binding.chipGroup.chipSpacingHorizontal
        for (chipValue in mActivity.chipValues) {
            binding.chipGroup.addView(
                CustomChip(requireContext()).apply {
                    valueName = chipValue
                },
                FrameLayout.LayoutParams(
                    dividedWidth,
                    intDpToPxCeil(56),
                    Gravity.CENTER
                )
            )
        }
    }

    fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Needs a checked radio button; with none, nothing is applied. With no chip checked the car
     * usage stays as it was.
     */
    fun onApplyClick(binding: ToolbarBinding, view: View) {
        // The slider position is turned back into an index, which selects the chosen amount.
        mActivity.applyThirdPartyFilter(
            (mActivity.thirdPartyConfig.liabilityPropertyDamage)[binding.slider.value.toInt()],
            binding.radioGroup.findViewById<RadioButton>(binding.radioGroup.checkedRadioButtonId)?.tag as? ValueName ?: return,
            binding.chipGroup.findViewById<CustomChip>(binding.chipGroup.checkedChipId)?.valueName
        )
        dismiss()
    }

    fun setupFullHeight(bottomSheet: View) {
        val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
        // Matching the parent's height makes the expanded sheet fill the screen rather than wrap
        // its content.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the sheet is hosted by any other activity, so it must be shown from
        // BimeBazaarActivity.
        mActivity = requireActivity() as BimeBazaarActivity
    }
}
