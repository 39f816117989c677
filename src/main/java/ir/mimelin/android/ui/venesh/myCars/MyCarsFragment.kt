/*
 * Shows the user's saved vehicle cards and driving-licence cards in a FragmentMyCars view. It
 * splits the incoming list by car type into two lists, and each card click opens a menu bottom
 * sheet. Menu choices either navigate through the host CarServicesActivity or open a confirm sheet
 * whose accept passes the card id to the activity's requestDetails. layout is assigned in
 * onCreateView and confirmBottomSheet in setupViews, so both must have run before setupCardLists
 * or a delete choice, or the lateinit access throws. An add button opens a two-entry sheet leading
 * to empty save forms.
 */
package ir.mimelin.android.ui.venesh.myCars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.transactionresult.ActionBottomSheetView
import app.ui.transactionresult.actionBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.BillType
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.widget.DialogFragmentInvitation
import ir.mimelin.android.widget.FragmentMyCars
import menu.menuBottomSheet
import app.payment.model.InformationListResponse.CarItem
import app.payment.model.InformationListResponse.ServiceType

@AndroidEntryPoint
class MyCarsFragment : Hilt_MyCarsFragment() {

    /**
     * Assigned only in onCreateView; every other method reads it through the lateinit field.
     */
    lateinit var layout: FragmentMyCars
    /**
     * Created in setupViews; each of its two entries closes it before navigating.
     */
    lateinit var bottomSheet: DialogFragmentInvitation
    private lateinit var confirmBottomSheet: ActionBottomSheetView

    /**
     * it is the card id handed to requestDetails on accept; title and valueDescription are string
     * resource ids, and value is the card title, formatted into the description together with the
     * resolved valueDescription text.
     */
    private fun openConfirmDialog(it: String, title: Int, value: String, valueDescription: Int) {
        try {
            confirmBottomSheet.setTexts(
                title = requireContext().getString(title),
                description = requireContext().getString(R.string.txt_service_cancel_confirm, requireContext().getString(valueDescription), value),
                titleBtnAccept = getString(R.string.delete),
                titleBtnCancel = getString(R.string.cancel_btn)
            )
            // Accept makes the request before dismissing; cancel only dismisses.
            confirmBottomSheet.setClickListeners(
                onBtnAcceptListener = {
                    (requireActivity() as CarServicesActivity).requestDetails(it)
                    confirmBottomSheet.dismiss()
                },
                onBtnCancelListener = {
                    confirmBottomSheet.dismiss()
                })
            confirmBottomSheet.show()
        } catch (e: Exception) {
        }
    }

    fun setupCardLists(list: List<CarItem>) {
        // Collects only items whose car type equals ServiceType.VEHICLE.type, keeping the input
        // order.
        val vehicleCardList = arrayListOf<CarItem>()
        list.forEach {
            if (it.car?.type == ServiceType.VEHICLE.type) {
                vehicleCardList.add(it)
            }
        }
        layout.setVehicleCardsInfo(vehicleCardList) { carItem ->
            when (carItem.car?.type) {
                BillType.VEHICLE.value -> {
                    // The callback receives the chosen item's label text as it and matches it
                    // against the same string resources passed to addItem below, so a label and
                    // its branch must change together.
                    requireContext().menuBottomSheet {
                        // Dismissing first closes the menu before any navigation or before the
                        // confirm sheet opens.
                        dismiss()
                        when (it) {
                            requireContext().getString(R.string.technical_visit_of_car) -> {
                                val action = MyCarsFragmentDirections.actionMyCarsFragmentToTechnicalVisitFragment()
                                // A null car or VIN becomes an empty-string argument.
                                action.vinNumber = carItem.car?.vinNumber ?: ""
                                (requireActivity() as CarServicesActivity).navController.navigate(action)
                            }

                            requireContext().getString(R.string.car_accidents) -> {
                                val action = MyCarsFragmentDirections.actionMyCarsFragmentToCalsaTixFragment()
                                action.vinNumber = carItem.car?.vinNumber ?: ""
                                (requireActivity() as CarServicesActivity).navController.navigate(action)
                            }


                            // Passes the card's existing id and fields so the save form opens
                            // pre-filled, unlike the add path in setupViews, which passes an empty
                            // VehicleCardModel.
                            requireContext().getString(R.string.edit) -> {
                                (requireActivity() as CarServicesActivity).navController.navigate(MyCarsFragmentDirections.toSaveVehicleCard
                                    (VehicleCardModel(id = carItem.id, carName = carItem.title, vinNumber = carItem.car?.vinNumber, carCardNumber = carItem.car?.carCardNumber))
                                )
                            }

                            requireContext().getString(R.string.delete) -> {
                                // With a null id the delete choice only dismisses the menu and
                                // asks nothing.
                                carItem.id?.let {
                                    openConfirmDialog(it, R.string.txt_service_cancel_confirm_vehicle, carItem.title
                                        ?: "", R.string.txt_vehicle_licence)
                                }
                            }
                        }
                    }.apply {
                        // The order of addItem calls is the order the entries appear in the menu.
                        addItem(getString(R.string.technical_visit_of_car), R.drawable.technical_examin, textColor = R.color.black)
                        addItem(requireContext().getString(R.string.car_accidents), R.drawable.car_accident_odometer, textColor = R.color.black)
                        addItem(getString(R.string.edit), R.drawable.ic_save, 2131099824, R.color.black)
                        addItem(getString(R.string.delete), R.drawable.ic_red_delete, R.color.c_error_4, R.color.c_error_4)
                        show()
                    }
                }
            }
        }

        val licenceCardList = arrayListOf<CarItem>()
        list.forEach {
            // Same filtering as above, this time for ServiceType.DRIVINGLICENCE.type.
            if (it.car?.type == ServiceType.DRIVINGLICENCE.type) {
                licenceCardList.add(it)
            }
        }
        layout.setLicenceCardsInfo(licenceCardList) { carItem ->
            when (carItem.car?.type) {
                BillType.DRIVINGLICENCE.value -> {
                    requireContext().menuBottomSheet {
                        dismiss()
                        when (it) {
                            requireContext().getString(R.string.txt_hakam) -> {
                                val action = MyCarsFragmentDirections.toInquireNegativeCertificate()
                                // A missing car or licence number is sent as an empty string.
                                action.licenceNumber = carItem.car?.licenseNumber ?: ""
                                (requireActivity() as CarServicesActivity).navController.navigate(action)
                            }

                            requireContext().getString(R.string.edit) -> {
                                // Pre-fills the licence form with the id, licence number and
                                // title, using an empty string for a null title.
                                val action = MyCarsFragmentDirections.toSaveLicenceCard(LicenceCardModel(
                                    carItem.id, carItem.car?.licenseNumber, carItem.title ?: "")
                                )
                                // Unlike the other branches, this one navigates with the
                                // fragment's own findNavController instead of the activity's
                                // navController.
                                findNavController().navigate(action)
                            }

                            requireContext().getString(R.string.delete) -> {
                                carItem.id?.let {
                                    openConfirmDialog(it, R.string.txt_service_cancel_confirm_licence, carItem.title
                                        ?: "", R.string.txt_driving_licence_hint_2)
                                }
                            }
                        }
                    }.apply {
                        addItem(getString(R.string.txt_hakam), R.drawable.hakam, textColor = R.color.black)
                        addItem(getString(R.string.edit), R.drawable.ic_save, 2131099824, R.color.black)
                        addItem(getString(R.string.delete), R.drawable.ic_red_delete, textColor = R.color.c_error_4)
                        show()
                    }

                }
            }
        }
    }

    override fun setupViews(view: View) {
        setupToolbar()
        // The confirm sheet is built once here and reused by every delete choice through
        // openConfirmDialog.
        confirmBottomSheet = requireContext().actionBottomSheet()
        bottomSheet = DialogFragmentInvitation(requireContext())

        // The first lambda handles the vehicle entry and the second the licence entry; each one
        // opens a blank save form.
        layout.setOnItemClickListener(
            {
                bottomSheet.close()
                (requireActivity() as CarServicesActivity).navController.navigate(
                    MyCarsFragmentDirections.toSaveVehicleCard(
                        VehicleCardModel()
                    )
                )
            }, {
                bottomSheet.close()
                (requireActivity() as CarServicesActivity).navController.navigate(
                    MyCarsFragmentDirections.toSaveLicenceCard(
                        LicenceCardModel()
                    )
                )
            }
        )
        // Supplies title and description resources for the two entries, plus one icon for each.
        bottomSheet.setData(
            R.string.info_bottom_sheet_title_first,
            R.string.info_bottom_sheet_desc_first,
            R.string.info_bottom_sheet_title_second,
            R.string.info_bottom_sheet_desc_second,
            R.drawable.ic_card_driving,
            R.drawable.ic_credit_card
        )
        // The add button only opens the sheet; the actual navigation happens in the handlers
        // registered above.
        layout.setOnAddBtnClickListener {
            bottomSheet.open()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the view in code and stores it in layout before returning it.
        return FragmentMyCars(requireContext()).also {
            layout = it
        }
    }

    /**
     * Its only action is calling loadData on the host activity; setupViews calls it first.
     */
    fun setupToolbar() {
        (requireActivity() as CarServicesActivity).loadData()
    }

    companion object
}
