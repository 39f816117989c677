/*
 * Turns a ProfitInfo's rial profit into a cashback amount, returning 0 when hasProfit is false.
 */
package app.model.base

fun GeneralProfitResponse.Data.Profits.ProfitInfo.calculateCashbackAmount(cashback: Float?): Int? {
    return if (!getHasProfit()) 0
    else {
        val profit = getProfit()
        if (profit?.isCountBased() == true) {
            profit.getProfitRial()?.div(10)
        } else {
            // For example, profitRial 5000 and cashback 20 give 100.
            profit?.getProfitRial()?.times(cashback ?: 0f)?.div(100)?.div(10)?.toInt()
        }
    }
}
