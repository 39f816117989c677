package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.donation.GiveawayRequest as DonationRequest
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
): DonationStatusResponse = model.dataManager.createGiveaway(
    if (isRecurrent) DonationRequest(
        recurrent = DonationRequest.Giveaway(
            charityId,
            notify
        )
    ) else DonationRequest(
        special = DonationRequest.Giveaway(
            charityId,
            notify
        )
    )
)
