/*
 * Holds a credit top-up amount; its title is read from the app's string resources.
 */
package ir.mimelin.android.data.model.api.transaction

import ir.mimelin.android.Base
import ir.mimelin.android.R

class IncreaseCreditRequest(
) : TransactionRequest() {
    var amount : String = ""

    override fun getTitle(): String = Base.get().getString(R.string.increase_credit)

}
