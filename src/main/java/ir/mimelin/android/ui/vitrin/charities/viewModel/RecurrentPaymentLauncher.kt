package ir.mimelin.android.ui.vitrin.charities.viewModel

import donation.RecurrentCharityResponse
import app.donation.RecurrentPaymentSettings

/**
 * Sends the settings as given to create a recurrent charity; exceptions reach the caller.
 */
internal suspend fun RecurrentPaymentLauncher(
    model: CharityViewModel,
    recurrentPaymentSettings: RecurrentPaymentSettings
): RecurrentCharityResponse = CharityViewModel.apiService(model)
    .createRecurrentCharity(recurrentPaymentSettings)
