/*
 * Fetches the limits for moving profit into credit and returns the response.
 */
package ir.mimelin.android.ui.main.viewmodel

import payment.ProfitToCreditResponse

class MinCreditTransferCoroutine(private val model: MainViewModel) {
    suspend operator fun invoke(): ProfitToCreditResponse {
        return model.dataManager.getProfitToCreditLimits()
    }
}
