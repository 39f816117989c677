/*
 * Lets the user add or edit a driving-licence card inside CarServicesActivity and reports the
 * outcome through the view model. When an existing card is passed in, the form is filled with it;
 * otherwise an empty form is shown. The save button sends a card request, and the confirmation
 * sheet sends a request carrying the card's id. Two result flows are collected while the fragment
 * is resumed, and a true value on either leaves the screen after a delay.
 */
package ir.mimelin.android.ui.venesh.myCars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.debitcard.DebitCardRequest
import app.debitcard.DebitCardToggleView
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.widget.FragmentSaveLicenceCard
import kotlinx.coroutines.flow.collectLatest
import ui.base.viewmodel.BaseNavigator
import app.payment.model.InformationListResponse
import app.payment.model.PaymentRequest
import app.ui.transactionresult.ActionBottomSheetView
import app.ui.transactionresult.actionBottomSheet
import app.util.setButtonLoading

@AndroidEntryPoint
class SaveLicenceCardFragment : Hilt_SaveLicenceCardFragment(), BaseNavigator {

    /**
     * Assigned in onCreateView, so setupViews and every listener depend on the view having been
     * created first.
     */
    lateinit var layout: FragmentSaveLicenceCard

    /**
     * Holds the card being edited; in save mode it stays null, so the request id is null and the
     * confirm action sends nothing.
     */
    private var licenceCard: LicenceCardModel? = null

    private lateinit var confirmBottomSheet: ActionBottomSheetView

    /**
     * Scoped to this fragment and used only through the DebitCardToggleView interface, which
     * supplies the request channel and both result flows.
     */
    private val viewModel: DebitCardToggleView by viewModels<MyInformationViewModel>()

    private var openedFromLicenceCard: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than in setupViews so the sheet exists before its texts and listeners
        // are set.
        confirmBottomSheet = actionBottomSheet(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentSaveLicenceCard(requireContext()) { showSuccess() }.apply { layout = this }

    override fun setupViews(view: View) {
        viewModel.attachNavigator(this)

        // Example: a LicenceCardModel with a blank licence number but a non-blank owner still
        // opens in edit mode; data of any other type, or no data, opens an empty form.
        val data = arguments?.get("data")
        val destination = arguments?.getString("destination")
        if (data != null) {
            if (data is LicenceCardModel && (!data.licenceNumber.isNullOrBlank() || !data.owner.isNullOrBlank())
            ) {
                licenceCard = data
                // Text watchers are added only in save mode; in edit mode the fields are filled
                // instead.
                layout.setData(data)
                showTitleForStatus("edit")
            } else if (data is LicenceCardModel) {
                layout.addTextWatchers()
                showTitleForStatus("save")
            } else {
                layout.addTextWatchers()
                showTitleForStatus("save")
            }
        } else {
            layout.addTextWatchers()
            showTitleForStatus("save")
        }

        confirmBottomSheet.setTexts(
            getString(R.string.delete_licence_card_title),
            getString(R.string.delete_message, "شماره گواهی نامه", layout.etOwnerLicenceName.text),
            getString(R.string.delete),
            getString(R.string.cancel_btn)
        )
        confirmBottomSheet.setClickListeners(
            {
                // Without a stored id, the confirm button only closes the sheet.
                licenceCard?.id?.let { id ->
                    lifecycleScope.launchWhenResumed {
                        viewModel.observeRequests().send(DebitCardRequest.InfoRequest(id))
                    }
                }
                confirmBottomSheet.dismiss()
            },
            { confirmBottomSheet.dismiss() },
        )

        setOnSaveClickListener()
        observeResult()

        if (destination == "licenceCard") openedFromLicenceCard = true
    }

    /**
     * Any status other than "edit" or "save" leaves the title and button text unchanged.
     */
    private fun showTitleForStatus(status: String) {
        if (status == "edit") {
            (requireActivity() as CarServicesActivity).setToolbarTitle(getString(R.string.edit_licence_card))
            layout.btn.text = getString(R.string.edite)
        } else if (status == "save") {
            (requireActivity() as CarServicesActivity).setToolbarTitle(getString(R.string.add_licence_card_))
            layout.btn.text = getString(R.string.save)
        }
    }

    /**
     * Called by the view model through BaseNavigator; this ends the button's loading state, while
     * refresh starts it.
     */
    override fun goBack() {
        layout.btn.setButtonLoading(false)
    }

    private fun finishOrGoBack() {
        if (openedFromLicenceCard) (requireActivity() as CarServicesActivity).finish()
        else findNavController().popBackStack()
    }

    override fun refresh() {
        layout.btn.setButtonLoading(true)
    }

    private fun setOnSaveClickListener() {
        layout.setOnSaveBtnClickListener { it ->
            showSuccess()
            // The request carries the stored card id, so one call covers both adding, where the id
            // is null, and editing.
            val car = PaymentRequest.Car()
            val paymentRequest =
                PaymentRequest(
                    type = InformationListResponse.ItemType.CAR.type,
                    id = licenceCard?.id,
                    car = car
                )
            car.setType(InformationListResponse.ServiceType.DRIVINGLICENCE.type)
            car.setTitle(it.billTitle)
            car.setLicenseNumber(it.licenseNumber)
            lifecycleScope.launchWhenResumed {
                viewModel.observeRequests()
                    .send(DebitCardRequest.CardRequestHolder(paymentRequest))
            }
        }
    }

    private fun observeResult() {
        lifecycleScope.launchWhenResumed {
            viewModel.observeEnabled().collectLatest {
                if (it == true) {
                    // Any true emission, on either stream, schedules leaving after 1.5
                    // seconds; both firing schedules it twice.
                    layout.postDelayed({ finishOrGoBack() }, 1500)
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModel.observeBusy().collectLatest {
                if (it == true) {
                    layout.postDelayed({ finishOrGoBack() }, 1500)
                }
            }
        }
    }
}
