/*
 * Deletes the recurrent payment with the given id through the data manager.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.donation.RecurrentPaymentResponse

suspend fun CharityViewModel.DisableRecurrentPayment(id: String): RecurrentPaymentResponse{
    return this.dataManager.deleteRecurrentPayment(id)
}
