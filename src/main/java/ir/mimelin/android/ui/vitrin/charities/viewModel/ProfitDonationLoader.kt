/*
 * Fetches profit donation details for the given unique name through the data manager's getGiveaway
 * call.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.donation.ProfitDonationResponse

internal suspend fun ProfitDonationLoader(
    model: CharityViewModel,
    uniqueName: String
): ProfitDonationResponse = model.dataManager.getGiveaway(uniqueName)
