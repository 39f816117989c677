/*
 * Fetches daily wallet totals, turning the request given at construction into query parameters for
 * the data manager call.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.invite.DailyProfitRequest
import app.invite.DailyProfitResponse

class TodayUserProfitCoroutine(
    private val model: MainViewModel,
    private val request: DailyProfitRequest
) {

    suspend operator fun invoke(): DailyProfitResponse  {
        val queries = request.toMap()
        return model.dataManager.getWalletOverallDaily(queries)
    }
}
