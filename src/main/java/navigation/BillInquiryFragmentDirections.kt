/*
 * Each factory returns a NavDirections for NavController.navigate. Only the arguments passed in
 * travel with the directions.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import selnorel.nav.SelnoRelFragmentDirections

/**
 * Where the bill payment home (SelnoRelFragment) goes: the batch payment list (bill_navigation's
 * batchPaymentFragment), a bill's details by its code (the batch inquiry), and payment with a bill
 * id and payment id (the bill service screen); the last two are SelnoRelFragmentDirections' actions.
 */
object BillInquiryFragmentDirections {

    /**
     * This points straight at the destination id batchPaymentFragment rather than at an action, so
     * no action's animations or pop rules apply, and no arguments are carried.
     */
    fun actionSelnoRelFragmentToBatchPaymentListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.batchPaymentFragment)

    /**
     * This delegates to SelnoRelFragmentDirections, which carries billCode, possibly null, as the
     * argument.
     */
    fun actionSelnoRelFragmentToBillDetailsFragment(billCode: String?): NavDirections =
        SelnoRelFragmentDirections.actionToBatchInquiry(billCode)

    /**
     * The order matters: billCode goes first and payCode second, so swapping them would hand the
     * bill id to the payment id slot.
     */
    fun actionSelnoRelFragmentToPaymentWithIdFragment(billCode: String?, payCode: String?): NavDirections =
        SelnoRelFragmentDirections.actionToBillService(billCode, payCode)
}
