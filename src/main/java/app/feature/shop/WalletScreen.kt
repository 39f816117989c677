package app.feature.shop

import app.donation.ProfitDonationDetailsResponse
import app.donation.ProfitDonationResponse
import kotlinx.coroutines.flow.StateFlow as j0_2

interface WalletScreen : ScreenState {
    val walletItems: j0_2<List<ProfitDonationResponse.CharityRecurrentPayment>?>
    val summary: j0_2<ProfitDonationDetailsResponse.Data?>
    /**
     * Stays separate from the item streams, so a submit can be shown while the data is still
     * displayed.
     */
    val isSubmitting: j0_2<Boolean?>

    /**
     * Reloads the wallet data.
     */
    fun refresh()
}
