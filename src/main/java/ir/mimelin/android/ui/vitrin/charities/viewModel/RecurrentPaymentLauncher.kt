/*
 * Sends the recurrent payment settings to the data manager's createRecurrentCharity and returns
 * that call's response unchanged.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.donation.RecurrentPaymentResponse
import app.donation.RecurrentPaymentSettings

internal suspend fun RecurrentPaymentLauncher(
    model: CharityViewModel,
    recurrentPaymentSettings: RecurrentPaymentSettings
): RecurrentPaymentResponse = model.dataManager
    .createRecurrentCharity(recurrentPaymentSettings)
