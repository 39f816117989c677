package app.feature.shop

import app.donation.ProfitDonationResponse
import kotlinx.coroutines.flow.StateFlow

interface ToggleScreen : ScreenState {
    /**
     * The two flags are delivered together as a pair so they change in one emission.
     */
    val toggles: StateFlow<Pair<Boolean, Boolean>?>

    /**
     * The details may be null, which the collector must handle.
     */
    val cashbackDetails: StateFlow<ProfitDonationResponse.Data?>
}
