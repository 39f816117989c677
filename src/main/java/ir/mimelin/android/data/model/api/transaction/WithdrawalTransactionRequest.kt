/*
 * Holds a withdrawal's bank account, amount and source, which defaults to income withdrawal; both
 * titles come from string resources.
 */
package ir.mimelin.android.data.model.api.transaction

import app.invite.IbanAccount
import ir.mimelin.android.Base
import ir.mimelin.android.R

class WithdrawalTransactionRequest() : TransactionRequest() {

    var bankAccount: IbanAccount? = null
    var source: WithdrawalSource = WithdrawalSource.WITHDRAWALINCOME
    var amount: String = ""

    enum class WithdrawalSource(val type: Int) {
        PROFITTOCREDIT(0),
        WITHDRAWALINCOME(1)
    }

    override fun getTitle(): String = Base.get().getString(R.string.withdrawal_from_7030)

    fun getIncomeTitle(): String = Base.get().getString(R.string.withdrawal_from_7030_income)

    // Returns the amount without its last digit; an empty amount becomes "0" first.
    fun getTrimmedAmount(): String {
        // This writes "0" into the field itself, so an empty amount returns "" and the field stays
        // "0" afterward; "5000" returns "500".
        if (this.amount == "")
            this.amount = "0"

        return amount.substring(0, amount.length - 1)
    }

}
