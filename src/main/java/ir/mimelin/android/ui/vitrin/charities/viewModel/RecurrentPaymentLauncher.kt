package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.donation.RecurrentPaymentResponse as RecurrentCharityResponse
import app.donation.RecurrentPaymentSettings

/**
 * Sends the settings as given to create a recurrent charity; exceptions reach the caller.
 */
internal suspend fun RecurrentPaymentLauncher(
    model: CharityViewModel,
    recurrentPaymentSettings: RecurrentPaymentSettings
): RecurrentCharityResponse = model.dataManager
    .createRecurrentCharity(recurrentPaymentSettings)
