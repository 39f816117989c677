/*
 * Loads recurrent payments through ApiCall.safeCall, then goes back if a navigator is set.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.api.ApiCall
import app.api.Result2

suspend fun CharityViewModel.RecurrentDonationLoader(){
    val recurrentDonationsResponse = ApiCall.safeCall(navigator = navigator, call = { FetchRecurrentDonation() });
    navigator?.goBack()
    // Runs after goBack; any non-success result emits null to walletItemsState.
    walletItemsState.emit((recurrentDonationsResponse as? Result2.Success)?.value?.data)
}
