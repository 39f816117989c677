/*
 * Shows a form for adding or editing a vehicle card and sends the result through the view model's
 * request channel. setUp picks edit or save mode from the "data" argument, wires the save button,
 * starts collectors on the enabled and busy flows, and configures a delete confirmation sheet.
 * When either flow emits true, the screen leaves after 1500 ms, either by finishing
 * CarServicesActivity or by popping the back stack. setUp relies on layout and confirmBottomSheet,
 * which onCreateView and onCreate create.
 */
package ir.mimelin.android.ui.venesh.myCars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.transactionresult.ActionBottomSheetView
import app.ui.transactionresult.actionBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import app.debitcard.DebitCardRequest
import app.debitcard.DebitCardToggleView
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.widget.FragmentSaveVehicleCard
import kotlinx.coroutines.flow.collectLatest
import ui.base.viewmodel.BaseNavigator
import app.payment.model.InformationListResponse
import app.payment.model.PaymentRequest
import app.util.setButtonLoading

@AndroidEntryPoint
class SaveVehicleCardFragment : Hilt_SaveVehicleCardFragment(), BaseNavigator {

    private lateinit var layout: FragmentSaveVehicleCard
    /**
     * The instance is a MyInformationViewModel, used here only through the DebitCardToggleView
     * type.
     */
    private val viewModel: DebitCardToggleView by viewModels<MyInformationViewModel>()
    /**
     * Set only in edit mode. Its id goes into both the save request and the delete request.
     */
    private var selectedCard: VehicleCardModel? = null
    private lateinit var confirmBottomSheet: ActionBottomSheetView
    /**
     * True only when the destination argument equals "vehicleCard". navigateBack reads it to
     * choose how to leave the screen.
     */
    private var fromVehicleCard: Boolean = false

    override fun setUp(view: View) {
        viewModel.attachNavigator(this)
        // The argument is read untyped and then checked with is VehicleCardModel. A missing
        // argument, or one of another type, therefore leads to save mode. So does a
        // VehicleCardModel whose three fields are all blank.
        val data = arguments?.get("data")
        val destination = arguments?.getString("destination")
        // Edit mode when at least one of the card fields is filled in
        if (data is VehicleCardModel
            && (!data.carName.isNullOrBlank()
                    || !data.carCardNumber.isNullOrBlank()
                    || !data.vinNumber.isNullOrBlank())
        ) {
            selectedCard = data
            layout.setData(data)
            applyStatus("edit")
        } else {
            // Text watchers are added only in save mode. Edit mode fills the fields through
            // setData instead.
            layout.addTextWatchers()
            applyStatus("save")
        }
        setupSaveButton()
        observeResult()
        if (destination == "vehicleCard") fromVehicleCard = true

        val title = getString(R.string.delete_vehicle_card_title)
        // The message is formatted once, here, from etCarName's current text. In edit mode that is
        // the name setData just filled in.
        val message = getString(
            R.string.delete_card_description_template,
            "کارت خودرو",
            layout.etCarName.text
        )
        val positiveBtnTitle = getString(R.string.delete)
        val negativeBtnTitle = getString(R.string.cancel_btn)
        confirmBottomSheet.setTexts(title, message, positiveBtnTitle, negativeBtnTitle)
        confirmBottomSheet.setClickListeners(
            onBtnAcceptListener = {
                selectedCard?.let { card ->
                    card.id?.let { cardId ->
                        lifecycleScope.launchWhenResumed {
                            // launchWhenResumed holds the send until the fragment is resumed.
                            viewModel.observeRequests().send(DebitCardRequest.InfoRequest(cardId))
                        }
                    }
                }
                confirmBottomSheet.dismiss()
            },
            onBtnCancelListener = {
                confirmBottomSheet.dismiss()
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layout = FragmentSaveVehicleCard(requireContext()) {
            showSuccess()
        }
        return layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confirmBottomSheet = actionBottomSheet(requireContext())
    }

    override fun goBack() {
        setButtonLoading(layout.btn, false)
    }

    override fun refresh() {
        setButtonLoading(layout.btn, true)
    }

    private fun setupSaveButton() {
        layout.setOnSaveBtnClickListener { data ->
            showSuccess()
            val car = PaymentRequest.Car()
            // id is null in save mode and the selected card's id in edit mode.
            val toSend = PaymentRequest(
                type = InformationListResponse.ItemType.CAR.type,
                id = selectedCard?.id,
                car = car,
            )

            car.setType(InformationListResponse.ServiceType.VEHICLE.type)
            // The car title is taken from billTitle.
            car.setTitle(data.billTitle)
            car.setCarCardNumber(data.carCardNumber)
            car.setVinNumber(data.vinNumber)

            lifecycleScope.launchWhenResumed {
                viewModel.observeRequests().send(DebitCardRequest.CardRequestHolder(toSend))
            }
        }
    }

    private fun observeResult() {
        lifecycleScope.launchWhenResumed {
            // Null values are skipped and false does nothing. Only true schedules navigateBack,
            // 1500 ms later, on the layout's handler.
            viewModel.observeEnabled().collectLatest { enabled ->
                enabled?.let {
                    if (enabled) {
                        layout.postDelayed(
                            { navigateBack() },
                            1500
                        )
                    }
                }
            }
        }
        // A true busy value also leaves the screen after the same 1500 ms delay.
        lifecycleScope.launchWhenResumed {
            viewModel.observeBusy().collectLatest { busy ->
                busy?.let {
                    if (it) {
                        layout.postDelayed(
                            { navigateBack() },
                            1500
                        )
                    }
                }
            }
        }
    }

    private fun applyStatus(status: String) {
        // Both branches cast the host to CarServicesActivity, which throws ClassCastException
        // under any other activity. Any status other than "edit" or "save" changes nothing.
        when (status) {
            "edit" -> {
                (requireActivity() as CarServicesActivity).setToolbarTitle(getString(R.string.edit_vehicle_card))
                layout.btn.text = getString(R.string.change_persian)
            }
            "save" -> {
                (requireActivity() as CarServicesActivity).setToolbarTitle(getString(R.string.save_vehicle_card))
                layout.btn.text = getString(R.string.add)
            }
        }
    }

    private fun navigateBack() {
        // When opened for the vehicle card destination, the whole activity is closed instead of
        // popping one screen.
        if (fromVehicleCard) {
            val activity = requireActivity() as CarServicesActivity
            activity.finish()
        } else {
            findNavController().popBackStack()
        }
    }

    companion object
}
