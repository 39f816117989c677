/*
 * Builds a single giveaway entry from the charity id and notify flag, then submits it through
 * createGiveaway and returns the donation status.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.donation.GiveawayRequest
import app.donation.DonationStatusResponse

/**
 * isRecurrent picks which request field is filled; the other is left out. For example, false with
 * charity "c1" gives special = Giveaway("c1", notify).
 */
internal suspend fun SpecialDonationUpdater(
    isRecurrent: Boolean,
    charityId: String,
    notify: Boolean,
    model: CharityViewModel
): DonationStatusResponse = model.dataManager.createGiveaway(
    if (isRecurrent) GiveawayRequest(
        recurrent = GiveawayRequest.Giveaway(
            charityId,
            notify
        )
    ) else GiveawayRequest(
        special = GiveawayRequest.Giveaway(
            charityId,
            notify
        )
    )
)
