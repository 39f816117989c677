/*
 * Lets the user pick a delivery day and then a time slot from mActivity.deliveryTimes, and stores
 * the chosen slot's start and end in finalizeRequest. bindSavedSelection builds one radio button
 * per date, and each button's tag holds that date's slots. Checking a day clears and rebuilds the
 * time chips after layout, and checking a chip saves its slot and enables submit. Any slot saved
 * earlier is marked checked again when the view is created.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import app.databinding.ScrollFormBinding
import ir.mimelin.android.ui.widgets.CustomChip
import app.deeplink.LayoutParamsFactory
import app.model2.DeliveryTimesResponse.DeliveryTimesData
import navigation.DeliveryTimeFragmentDirections
import app.util.getRegularFont
import app.util.intDpToPxCeil
import app.util.show

class DeliveryTimeFragment : ThirdPartyBaseFragment() {

    private lateinit var binding: ScrollFormBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): NestedScrollView {
        binding = ScrollFormBinding.inflate(inflater, container, false)
        return binding.scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSavedSelection()
    }

    fun bindSavedSelection() {
        val binding = binding

        // Read before the views are built so the earlier choice can be re-checked below.
        val savedStart = mActivity.finalizeRequest.deliveryTimeStart
        val savedEnd = mActivity.finalizeRequest.deliveryTime

        // Slots are grouped by their date, the part of the start time before 'T'
        val groupedByDate = mActivity.deliveryTimes
            .groupBy { it.start?.subSequence(0, it.start!!.indexOf('T')) }

        groupedByDate.forEach { date ->
            val item = date.value[0]

            binding.radioGroup.addView(RadioButton(requireContext()).apply {
                typeface = getRegularFont(requireContext())
                text = "${item.startFa?.weekDay} / ${item.startFa?.day}  ${item.startFa?.month} / ${item.startFa?.year}"
                // The whole slot list is kept on the button and read by populateTimeChips and by
                // the restore step below.
                tag = date.value
            }, LayoutParamsFactory.createFrameParamsGravity(
                LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent, Gravity.RIGHT
            ))
        }

        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onDayChecked(binding, group, checkedId)
        }

        binding.chipGroup.setOnCheckedChangeListener { _, checkedId ->
            onDeliveryTimeChecked(binding, checkedId)
        }

        binding.button.setOnClickListener { onSubmitClick(it) }

        // Restoring only applies when a start was saved; a checked radio button fires
        // onDayChecked, which posts its own chip rebuild.
        savedStart?.let { start ->
            binding.radioGroup.children.forEach {
                if (it is RadioButton) {
                    // Every radio button is set, and only the one whose slots contain both the
                    // saved start and end ends up checked.
                    it.isChecked =
                        (it.tag as List<DeliveryTimesData>).any { it.end == savedEnd && it.start == start }
                }
            }
            // Marks only chips that are already in the group at this moment.
            binding.chipGroup.children.forEach { chip ->
                if (chip is CustomChip) {
                    val tag = (chip.tag as DeliveryTimesData)
                    chip.isChecked = tag.end == savedEnd && tag.start == start
                }
            }
        }
    }

    private fun onDayChecked(
        binding: ScrollFormBinding,
        group: RadioGroup,
        checkedId: Int,
    ) {
        // Chips from the previously checked day are removed before the new day's slots are added.
        binding.chipGroup.removeAllViews()
        binding.chipGroup.show()
        binding.firstDivider.show()
        binding.titleText.show()
        TransitionManager.beginDelayedTransition(this.binding.scrollView)
        // Posting waits for layout, so measuredWidth in populateTimeChips is the real width rather
        // than 0.
        binding.chipGroup.post {
            populateTimeChips(binding, group, checkedId)
        }
    }

    private fun populateTimeChips(
        binding: ScrollFormBinding,
        group: RadioGroup,
        checkedId: Int,
    ) {
        // Two chips per row: a width of 1000 with 16 spacing gives 1000 / 2 - 16 = 484 per chip.
        val chipWidth: Int =
            binding.chipGroup.measuredWidth / 2 - binding.chipGroup.chipSpacingHorizontal

        // When no button matches checkedId, the safe call yields null and no chips are added.
        val item =
            group.findViewById<RadioButton>(checkedId)?.tag as List<DeliveryTimesData>?

        item?.forEach { date ->
            binding.chipGroup.addView(
                CustomChip(requireContext()).apply {
                    tag = date
                    setPadding(0, 8.intDpToPxCeil, 0, 8.intDpToPxCeil)
                    minHeight = 56
                    textDirection = View.TEXT_DIRECTION_RTL
                    // Hours and minutes are padded to two digits; for example 9 and 5 become
                    // 09:05.
                    text = String.format(
                        "%02d:%02d - %02d:%02d",
                        date.startFa?.hour, date.startFa?.minute,
                        date.endFa?.hour, date.endFa?.minute
                    )
                },
                ViewGroup.LayoutParams(chipWidth, LayoutParamsFactory.wrapContent)
            )
        }
    }

    private fun onDeliveryTimeChecked(
        binding: ScrollFormBinding,
        checkedId: Int
    ) {
        // -1 means no chip is checked, which disables submit and leaves the saved slot unchanged.
        binding.button.isEnabled = checkedId != -1
        if (checkedId != -1) {
            val deliveryTimeChip = binding.chipGroup.findViewById<CustomChip>(checkedId)
            deliveryTimeChip?.let {
                (it.tag as? DeliveryTimesData)?.also {
                    // Start and end are stored together, which is the pair bindSavedSelection
                    // compares when restoring.
                    mActivity.finalizeRequest.deliveryTimeStart = it.start
                    mActivity.finalizeRequest.deliveryTime = it.end
                }
            }
        }
    }

    private fun onSubmitClick(view: View) {
        mActivity.navigateNext(DeliveryTimeFragmentDirections.actionDeliveryTimeFragmentToBimeBazaarFinalizeFragment())
    }
}
