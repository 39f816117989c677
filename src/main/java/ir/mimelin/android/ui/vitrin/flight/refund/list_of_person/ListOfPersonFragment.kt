/*
 * Shows the passengers of a flight booking who can be refunded and lets the user pick some of
 * them. Once its view is set up, the fragment attaches itself to the presenter and sends a refund
 * inquiry built from its navigation arguments. The reply comes back through showRefund, which
 * fills a checkbox list and the flight header. Checking a passenger updates the shared selectedIds
 * and selectedPerson and recomputes the displayed total. The accept button only navigates to the
 * payment step after the terms box is checked and at least one passenger is selected, passing the
 * same arguments plus selectedPerson.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.list_of_person

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flight.booking.RefundInquiryRequest
import flight.booking.RefundResponse
import coil.load
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.ui.flight.ListOfPersonFragmentArgs
import app.ui.flight.ListOfPersonFragmentDirections
import app.ui.flight.PersonAdapter
import app.ui.flight.RefundPresenter
import app.ui.flight.RefundView
import app.util.formatNumber
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.flight.PersonId
import javax.inject.Inject
import kotlin.math.abs

@AndroidEntryPoint
class ListOfPersonFragment : Hilt_ListOfPersonFragment(), RefundView {

    @Inject
    lateinit var mPresenter: RefundPresenter<RefundView>

    companion object

    private val request = RefundInquiryRequest()
    val args: ListOfPersonFragmentArgs by navArgs()
    /**
     * Ids of the passengers currently checked in the list. The adapter listener adds and removes
     * them, setupViews clears them, and the accept click refuses to go on while this is empty.
     */
    val selectedIds = ArrayList<String>()
    /**
     * Rebuilt from selectedIds after every check change, so it reflects the latest selection when
     * the accept click sends it to the next destination.
     */
    var selectedPerson = PersonId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_refund_list_of_person, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showRefund(refund: RefundResponse) {

        // An empty or missing passenger list shows the empty-state card and hides both the list and
        // the bottom card. Any other result shows the list but leaves the bottom card as it was.
        if (refund.data?.penaltyPassengers.isNullOrEmpty()) {

            showErrorMessage(
                "شما مسافری در این بلیط برای استرداد ندارید"
            )
            requireView().findViewById<CardView>(R.id.emptyStateCV)!!.isVisible = true
            requireView().findViewById<RecyclerView>(R.id.person_list_rcv)!!.isVisible = false
            requireView().findViewById<CardView>(R.id.bottom_card)!!.isVisible = false
        } else {
            requireView().findViewById<CardView>(R.id.emptyStateCV)!!.isVisible = false
            requireView().findViewById<RecyclerView>(R.id.person_list_rcv)!!.isVisible = true
        }

        // The adapter is built even when the passenger list is empty or missing, using an empty
        // list in that case, so the RecyclerView never keeps rows from an earlier reply.
        with(requireView().findViewById<RecyclerView>(R.id.person_list_rcv)!!) {
            layoutManager = LinearLayoutManager(context)
            adapter =
                PersonAdapter(refund.data?.penaltyPassengers ?: arrayListOf(), context, {}).apply {
                    setCheckListener(object : PersonAdapter.PersonCheckListener {
                        override fun onPersonChecked(
                            id: String,
                            isChecked: Boolean
                        ) {
                            // The total is cleared before it is recomputed because it is only
                            // rewritten when non-zero. Without this, unchecking the last passenger
                            // would leave the old figure on screen.
                            requireView().findViewById<AppCompatTextView>(R.id.all_amount_of_refund)!!.text =
                                ""
                            if (isChecked)
                                selectedIds.add(id)

                            else
                                selectedIds.remove(id)

                            // Total refundable amount of the selected passengers
                            var amountOfRefund = refund.data?.penaltyPassengers?.filter {
                                // Only passengers whose id is in selectedIds count, and abs makes
                                // the sign of the penalty irrelevant. For example, totalAmount
                                // 1,500,000 with penaltyAmount -300,000 contributes (1,500,000 -
                                // 300,000) / 10 = 120,000. A missing data or passenger list gives
                                // 0.
                                selectedIds.contains(it.passengerInfo?.id)
                            }?.sumOf {
                                (it.totalAmount - abs(it.penaltyAmount)) / 10
                            } ?: 0
                            // A zero total leaves the field blank. Otherwise the total is
                            // formatted with formatNumber and followed by the use_irt string.
                            if (amountOfRefund != 0)
                                requireView().findViewById<AppCompatTextView>(R.id.all_amount_of_refund)!!.text =
                                    amountOfRefund.toLong().formatNumber() + " " + requireContext().getString(
                                        R.string.use_irt
                                    )

                            selectedPerson = PersonId(selectedIds)
                        }
                    })
                }
        }
        // The logo and the header texts all come from the first flight in the reply only.
        requireView().findViewById<AppCompatImageView>(R.id.img_logo)!!.load(
            refund.data?.flights?.firstOrNull()?.getAirlineValue()?.logoUrl
        ) {
        }
        requireView().findViewById<TextView>(R.id.txt_title)!!.text =
            "پرواز ${refund.data?.flights?.firstOrNull()?.getDepartureValue()?.region} به ${refund.data?.flights?.firstOrNull()?.getArrivalValue()?.region}"
        requireView().findViewById<TextView>(R.id.txt_sub_tit)!!.text =
            "هواپیمایی ${refund.data?.flights?.firstOrNull()?.getAirlineValue()?.name}"
        requireView().findViewById<TextView>(R.id.txt_sub_date)!!.text =
            refund.data?.flights?.firstOrNull()?.getPersianDepartureDateValue()

    }

    override fun setupViews(view: View) {

        // The fragment attaches as the view before the request, so the presenter has a target for
        // the showRefund callback.
        mPresenter.attachView(this)
        // Selection is reset with each new view, whose list starts unchecked, including on return
        // from the next step; a pause and resume keeps both.
        selectedIds.clear()
        // The same identifier, trip type and reason are forwarded unchanged when navigating to the
        // payment step.
        val inquiry = RefundInquiryRequest(args.identifier, args.tripType, args.reason)

        mPresenter.requestRefund(inquiry)

        requireView().findViewById<AppCompatCheckBox>(R.id.cbTerms)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            onTermsCheckedChanged(buttonView, isChecked)
        }

        requireView().findViewById<MaterialButton>(R.id.btn_accept_rule)!!.setOnClickListener {
            onAcceptButtonClick(it)
        }
    }

    /**
     * hideProgress is called here and in onDetach, so a progress indicator shown for the inquiry
     * is dismissed as the fragment goes away.
     */
    override fun onDestroy() {
        mPresenter.hideProgress()
        super.onDestroy()
    }

    override fun onDetach() {
        mPresenter.hideProgress()
        super.onDetach()
    }

    private fun onTermsCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // The accept button is enabled only while the terms box is checked.
        requireView().findViewById<MaterialButton>(R.id.btn_accept_rule)!!.isEnabled = isChecked
    }

    private fun onAcceptButtonClick(view: View) {

        // The checks run in order, terms first and then the selection. Each click shows at most
        // one message and stops at the first failing check.
        if (!requireView().findViewById<AppCompatCheckBox>(R.id.cbTerms)!!.isChecked) {
            showErrorMessage("باید ابتدا قوانین را بپذیرید")
            return
        } else if (selectedIds.isEmpty()) {
            showErrorMessage("شما باید حداقل یک مسافر انتخاب کنید")
            return
        }

        // Sends the selectedPerson built at the last check change together with the original
        // navigation arguments.
        findNavController().navigate(
            ListOfPersonFragmentDirections.actionToPayWay(
                args.identifier,
                args.tripType, args.reason, selectedPerson
            )
        )
    }
}
