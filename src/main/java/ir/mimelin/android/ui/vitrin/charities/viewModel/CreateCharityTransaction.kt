/*
 * Starts a donation by passing only the request's amount and charity id to the data manager, which
 * returns the payment options.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import payment.PaymentOptionsResponse

suspend fun CharityViewModel.CreateCharityTransaction(request: CharityTransactionRequest): PaymentOptionsResponse {
    return this.dataManager.donateToCharityAsync(request.amount, request.charityId);
}
