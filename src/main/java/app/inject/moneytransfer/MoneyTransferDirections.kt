package app.inject.moneytransfer

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * Navigation actions of the money transfer graph (res/navigation/money_transfer_navigation.xml),
 * with their arguments, from the first step to the card details step or to the bank portal.
 */
object MoneyTransferDirections {

    fun moneyTransferFinalizeAction(
        sourcePan: String,
        amount: String,
        destinationPan: String,
        identifier: String,
        description: String
    ): NavDirections = Action(
        R.id.moneyTransferFinalizeAction,
        bundleOf(
            "sourcePan" to sourcePan,
            "amount" to amount,
            "destinationPan" to destinationPan,
            "identifier" to identifier,
            "description" to description
        )
    )

    fun moneyTransferSelleLioAction(
        sourcePan: String,
        amount: String,
        destinationPan: String
    ): NavDirections = Action(
        R.id.moneyTransferSelleLioAction,
        bundleOf(
            "sourcePan" to sourcePan,
            "amount" to amount,
            "destinationPan" to destinationPan
        )
    )

    private class Action(private val actionId: Int, private val arguments: Bundle) : NavDirections {
        override fun getActionId(): Int = actionId

        override fun getArguments(): Bundle = arguments
    }
}
