/*
 * Defines the closed set of donation list rows. Each row wraps one response record and fixes the
 * viewType the adapter uses to choose a holder, along with a priority value.
 */
package app.donation.list

import app.donation.ProfitDonationDetailsResponse
import app.donation.ProfitDonationResponse

sealed class DonationItem(val viewType: Int, val priority: Int) {
    class ProfitItem(val data: ProfitDonationDetailsResponse.Cashback) :
        DonationItem(viewType = 1, priority = 1) {
        companion object
    }

    class IncomeItem(val data: ProfitDonationDetailsResponse.ReferralProfit) :
        DonationItem(viewType = 2, priority = 1) {
        companion object
    }

    class PeriodItem(val data: ProfitDonationResponse.CharityRecurrentPayment) :
        DonationItem(viewType = 3, priority = 3) {
        companion object
    }

    /**
     * A row with no data, shared as one object.
     */
    object Instance : DonationItem(viewType = 4, priority = 2)
}
