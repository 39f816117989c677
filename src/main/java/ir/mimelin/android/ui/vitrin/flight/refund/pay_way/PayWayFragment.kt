/*
 * Lets the user choose how a flight refund is paid out, builds a RefundRequest from that choice
 * and the navigation arguments, and hands it to the injected RefundPresenter. The two ListItemView
 * rows act as one pair of exclusive radio options: row clicks toggle one row and clear the other,
 * and the radio check listeners do the same. The presenter is attached in onViewCreated and
 * detached in onDestroyView. When the refund succeeds, the presenter calls back onRefundSuccess,
 * which publishes the ticket identifier and then navigates on.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.pay_way

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import flight.booking.RefundRequest
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.refund.reason.ReasonFragment.RefundReason
import ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.RefundType
import ir.mimelin.android.widget.ListItemView
import javax.inject.Inject
import refund.PayWayDirections
import refund.PayWayFragmentArgs
import refund.RefundActionView
import refund.RefundPresenter

@AndroidEntryPoint
class PayWayFragment : Hilt_PayWayFragment(), RefundActionView {

    /**
     * Typed to RefundActionView so the presenter can call onRefundSuccess on this fragment; it is
     * attached only between onViewCreated and onDestroyView.
     */
    @Inject
    lateinit var mPresenter: RefundPresenter<RefundActionView>

    private val args by navArgs<PayWayFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_refund_pay_way, container, false)
    }

    override fun setupViews(view: View) {
        // requireView throws if the fragment has no view yet, so this setup must run after
        // onCreateView has returned a view.
        with(requireView()) {
            findViewById<ListItemView>(R.id.charge7030)!!.setOnClickListener {
                onChargeClicked(it)
            }
            findViewById<ListItemView>(R.id.bankAccount)!!.setOnClickListener {
                onBankAccountClicked(it)
            }
            // Keeps the pair exclusive when the radio button itself is checked, not only when the
            // row is clicked.
            findViewById<ListItemView>(R.id.charge7030)!!.setOnRightRadioButtonOnCheckListener {
                if (it) findViewById<ListItemView>(R.id.bankAccount)!!.setRightChecked(false)
            }

            findViewById<ListItemView>(R.id.bankAccount)!!.setOnRightRadioButtonOnCheckListener {
                if (it) findViewById<ListItemView>(R.id.charge7030)!!.setRightChecked(false)
            }

            // Checked only once, during setup. If the charge row's switch is on at that moment,
            // this replaces the bankAccount click listener set above. A click on that row then
            // only turns its switch off and no longer toggles its radio.
            if (findViewById<ListItemView>(R.id.charge7030)!!.isSwitchChecked()) {
                findViewById<ListItemView>(R.id.bankAccount)!!.setOnClickListener {
                    resetBankAccountSwitch(it)
                }
            }


            findViewById<MaterialButton>(R.id.onlineRefund)!!.setOnClickListener {
                onPayClicked(it)
            }
        }
    }

    override fun onDestroyView() {
        // Pairs with the onAttach call in onViewCreated, so the presenter holds this view only
        // while the fragment's view exists.
        mPresenter.onDetach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.onAttach(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onRefundSuccess() {
        // The refunded ticket leaves my tickets (MyTicketFragment's ticket update).
        attachedActivity?.liveData?.value = args.identifier to true
        // The identifier is posted before navigating, so observers of the activity's liveData see
        // the refunded ticket even after this screen is left.
        findNavController().navigate(PayWayDirections.actionNext())
    }

    private fun onChargeClicked(view: View) {
        requireView().findViewById<ListItemView>(R.id.charge7030)!!.toggleRightChecked()
        if (requireView().findViewById<ListItemView>(R.id.charge7030)!!.isRightChecked()) {
            requireView().findViewById<ListItemView>(R.id.bankAccount)!!.setRightChecked(false)
        }
    }

    private fun onBankAccountClicked(view: View) {
        requireView().findViewById<ListItemView>(R.id.bankAccount)!!.toggleRightChecked()
        if (requireView().findViewById<ListItemView>(R.id.bankAccount)!!.isRightChecked()) {
            requireView().findViewById<ListItemView>(R.id.charge7030)!!.setRightChecked(false)
        }
    }

    private fun resetBankAccountSwitch(view: View) {
        requireView().findViewById<ListItemView>(R.id.bankAccount)!!.setSwitchCheck(false)
    }

    private fun onPayClicked(view: View) {
        // Falls back to Credit when neither row is checked, so the request always has a payment
        // type. For example, both rows unchecked sends "Credit", and only bankAccount checked
        // sends "BankPayment".
        val payWay = when {
            requireView().findViewById<ListItemView>(R.id.charge7030)!!.isRightChecked() -> PayWayString.Credit.payWayStr
            requireView().findViewById<ListItemView>(R.id.bankAccount)!!.isRightChecked() -> PayWayString.Bank.payWayStr
            else -> PayWayString.Credit.payWayStr
        }
        val refundRequest = RefundRequest(
            identifier = args.identifier,
            tripType = args.tripType,
            refundType = when (RefundReason.fromReasonStr(args.reason)) {
                RefundReason.PersonalReason -> RefundType.NORMAL_REFUND.type
                RefundReason.FlightCancel,
                RefundReason.ChangesOnScheduleMorethanTwoH -> RefundType.FULL_REFUND.type
            },
            refundReason = args.reason,
            refundPaymentType = payWay,
            refundPassengers = args.personId.personId!!
        )
        mPresenter.submitRefund(refundRequest)
    }

    companion object

    @Keep
    enum class PayWayString(val payWayStr: String) {
        Credit(payWayStr = "Credit"),
        Bank(payWayStr = "BankPayment")
    }

}
