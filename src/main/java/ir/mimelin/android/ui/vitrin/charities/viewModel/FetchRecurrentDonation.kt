/*
 * Fetches the recurrent payments from the data manager as giveaway details.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.donation.GiveawayDetails

suspend fun CharityViewModel.FetchRecurrentDonation(): GiveawayDetails {
    return dataManager.getRecurrentPayments()
}
