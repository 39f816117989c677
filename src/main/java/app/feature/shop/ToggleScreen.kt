package app.feature.shop

import app.donation.ProfitDonationResponse
import kotlinx.coroutines.flow.StateFlow as j0_2

interface ToggleScreen : ScreenState {
    /**
     * The two flags are delivered together as a pair so they change in one emission.
     */
    val toggles: j0_2<Pair<Boolean, Boolean>?>

    /**
     * The details may be null, which the collector must handle.
     */
    val cashbackDetails: j0_2<ProfitDonationResponse.Data?>
}
