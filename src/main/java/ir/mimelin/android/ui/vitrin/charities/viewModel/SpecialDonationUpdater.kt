package ir.mimelin.android.ui.vitrin.charities.viewModel

import donation.DonationRequest
import app.donation.DonationStatusResponse

/**
 * Exactly one of recurrent or special is filled, chosen by isRecurrent; charityId and notify go
 * into that branch unchanged.
 */
internal suspend fun SpecialDonationUpdater(
    isRecurrent: Boolean,
    charityId: String,
    notify: Boolean,
    model: CharityViewModel
): DonationStatusResponse = CharityViewModel.apiService(model).createGiveaway(
    if (isRecurrent) DonationRequest(
        recurrent = DonationRequest.Recurrent(
            charityId,
            notify
        )
    ) else DonationRequest(
        special = DonationRequest.Special(
            charityId,
            notify
        )
    )
)
