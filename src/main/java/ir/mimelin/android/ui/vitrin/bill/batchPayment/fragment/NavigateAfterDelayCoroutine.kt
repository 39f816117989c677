/*
 * Waits, then navigates to the next destination, but only when navigate is true. Null or false
 * returns at once.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import app.nav.batch.BatchInquiryFragmentDirections

internal suspend fun BatchInquiryFragment.navigateAfterDelay(navigate: Boolean?) {
    if (navigate == null) return
    if (!navigate) return

    // Short pause before leaving the inquiry screen
    delay(2000L)
    findNavController().navigate(BatchInquiryFragmentDirections.actionToNext())
}
