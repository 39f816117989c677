package app.feature.shop

import app.donation.ProfitDonationDetailsResponse
import app.donation.ProfitDonationResponse
import kotlinx.coroutines.flow.StateFlow

interface WalletScreen : ScreenState {
    val walletItems: StateFlow<List<ProfitDonationResponse.CharityRecurrentPayment>?>
    val summary: StateFlow<ProfitDonationDetailsResponse.Data?>
    /**
     * Stays separate from the item streams, so a submit can be shown while the data is still
     * displayed.
     */
    val isSubmitting: StateFlow<Boolean?>

    /**
     * Reloads the wallet data.
     */
    fun refresh()
}
