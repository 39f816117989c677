/*
 * Loads profit donation details through ApiCall.safeCall and emits their data to summaryState,
 * emitting null for any non-success result.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.api.ApiCall
import app.api.Result2

suspend fun CharityViewModel.RecurrentDonationJobLoader(){
    val profitDonationDetailsResponse = ApiCall.safeCall(navigator = navigator, call = { FetchRecurrentDonationJob() });
    summaryState.emit((profitDonationDetailsResponse as? Result2.Success)?.value?.data)
}
