/*
 * Sends the given recurrent payment settings through the data manager's PUT call and returns its
 * response.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.donation.RecurrentPaymentResponse
import app.donation.RecurrentPaymentSettings

suspend fun CharityViewModel.EditRecurrentPayment(settings: RecurrentPaymentSettings): RecurrentPaymentResponse{
    return this.dataManager.createRecurrentCharityPut(settings)
}
