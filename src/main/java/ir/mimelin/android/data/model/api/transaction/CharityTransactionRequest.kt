/*
 * Holds a donation's amount, charity id and optional charity details; its title is empty.
 */
package ir.mimelin.android.data.model.api.transaction

import app.donation.CharityInfo

data class CharityTransactionRequest(
    var amount: String = "",
    var charityId: String = "",
    var mCharity: CharityInfo? = null

) : TransactionRequest() {
    override fun getTitle(): String= ""

}
