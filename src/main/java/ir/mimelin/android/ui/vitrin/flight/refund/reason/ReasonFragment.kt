/*
 * Asks why a flight ticket is being refunded and passes the answer on by navigation, together with
 * the identifier and trip type it received. Three rows of the bound layout behave as one radio
 * group: row clicks and radio check listeners both clear the other two rows whenever one row
 * becomes checked. On submit, the checked row is mapped to a RefundReason, and its string is sent
 * as a navigation argument. PayWayFragment later turns that string back into an enum through
 * fromReasonStr.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.reason

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ListItemsBinding
import javax.inject.Inject
import refundreason.ReasonDirections
import refundreason.ReasonFragmentArgs
import refundreason.ReasonPresenter

@AndroidEntryPoint
class ReasonFragment : Hilt_ReasonFragment() {

    @Inject
    lateinit var mPresenter: ReasonPresenter<Any>

    private val args by navArgs<ReasonFragmentArgs>()

    /**
     * Assigned in onCreateView. Any click handler or setup step that runs before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListItemsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ListItemsBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun setupViews(view: View) {
        with(binding) {
            itemThree.setOnClickListener {
                onItemThreeClicked(it)
            }
            itemTwo.setOnClickListener {
                onItemTwoClicked(it)
            }
            itemOne.setOnClickListener {
                onItemOneClicked(it)
            }

            // Each radio listener clears the other two rows, so at most one reason is checked at a
            // time.
            itemThree.setOnRightRadioButtonOnCheckListener {
                if (it) {
                    itemTwo.setRightChecked(false)
                    itemOne.setRightChecked(false)
                }
            }
            itemTwo.setOnRightRadioButtonOnCheckListener {
                if (it) {
                    itemThree.setRightChecked(false)
                    itemOne.setRightChecked(false)
                }
            }

            itemOne.setOnRightRadioButtonOnCheckListener {
                if (it) {
                    itemTwo.setRightChecked(false)
                    itemThree.setRightChecked(false)
                }
            }

            // Evaluated only once, at setup. If itemThree's switch is on then, the clicks on
            // itemOne and itemTwo only turn off their own switches and stop toggling their radios.
            if (itemThree.isSwitchChecked()) {
                itemOne.setOnClickListener {
                    resetItemOneSwitch(it)
                }
                itemTwo.setOnClickListener {
                    resetItemTwoSwitch(it)
                }
            }

            actionButton.setOnClickListener {
                onSubmitClicked(it)
            }
        }
    }

    private fun onItemThreeClicked(view: View) {
        binding.itemThree.toggleRightChecked()
        if (binding.itemThree.isRightChecked()) {
            binding.itemTwo.setRightChecked(false)
            binding.itemOne.setRightChecked(false)
        }
    }

    private fun onItemTwoClicked(view: View) {
        binding.itemTwo.toggleRightChecked()
        if (binding.itemTwo.isRightChecked()) {
            binding.itemThree.setRightChecked(false)
            binding.itemOne.setRightChecked(false)
        }
    }

    private fun onItemOneClicked(view: View) {
        binding.itemOne.toggleRightChecked()
        if (binding.itemOne.isRightChecked()) {
            binding.itemTwo.setRightChecked(false)
            binding.itemThree.setRightChecked(false)
        }
    }

    private fun onSubmitClicked(view: View) {
        // When no row is checked, the user gets a message and navigation does not happen.
        if (!binding.itemThree.isRightChecked() && !binding.itemOne.isRightChecked() && !binding.itemTwo.isRightChecked()) {
            showMessage("\u0644\u0637\u0641\u0627 \u06cc\u06a9\u06cc \u06af\u0632\u06cc\u0646\u0647\u200c\u200c\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f")
            return
        }
        // Checks rows in a fixed order, with itemTwo reached only through else. The guard above
        // ensures itemTwo is the checked row there. For example, itemOne checked gives
        // FlightCancel, and itemTwo checked gives ChangesOnScheduleMorethanTwoH.
        val reason = when {
            binding.itemThree.isRightChecked() -> RefundReason.PersonalReason
            binding.itemOne.isRightChecked() -> RefundReason.FlightCancel
            else -> RefundReason.ChangesOnScheduleMorethanTwoH
        }

        findNavController().navigate(
            ReasonDirections.toListAction(
                args.identifier,
                args.tripType,
                reason.reasonStr
            )
        )
    }

    private fun resetItemOneSwitch(view: View) {
        binding.itemOne.setSwitchCheck(false)
    }

    private fun resetItemTwoSwitch(view: View) {
        binding.itemTwo.setSwitchCheck(false)
    }

    companion object

    @Keep
    enum class RefundReason(val reasonStr: String) {
        /**
         * Each reasonStr equals its constant's name, and fromReasonStr matches these exact
         * strings. Changing one without the other sends that reason to PersonalReason.
         */
        PersonalReason(reasonStr = "PersonalReason"),
        FlightCancel(reasonStr = "FlightCancel"),
        ChangesOnScheduleMorethanTwoH(reasonStr = "ChangesOnScheduleMorethanTwoH");

        companion object {
            /**
             * Matches case-sensitively, so a string such as "flightcancel" falls through to
             * PersonalReason, which is a normal refund in PayWayFragment.
             */
            fun fromReasonStr(reasonStr: String): RefundReason {
                return when (reasonStr) {
                    "ChangesOnScheduleMorethanTwoH" -> ChangesOnScheduleMorethanTwoH
                    "FlightCancel" -> FlightCancel
                    else -> PersonalReason
                }
            }
        }
    }
}
