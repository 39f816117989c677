/*
 * Fetches giveaway details from the data manager as a profit donation response.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.donation.ProfitDonationDetailsResponse

suspend fun CharityViewModel.FetchRecurrentDonationJob(): ProfitDonationDetailsResponse{
    return  dataManager.getGiveawayDetails();
}
