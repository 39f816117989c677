/*
 * Builds the one action out of the batch payment list. The bundle key "batchInfo" must match the
 * key that BatchInquiryFragmentArgs.fromBundle reads, and a null text is stored as null.
 */
package app.nav.batch

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Where the batch payment list goes: the batch inquiry, with the batch's info text. */
object BatchPaymentListFragmentDirections {

    fun actionBatchPaymentListFragmentToBatchInquiryFragment(batchInfo: String?): NavDirections =
        object : NavDirections {
            override fun getActionId(): Int = R.id.action_batchPaymentListFragment_to_batchInquiryFragment
            override fun getArguments() = bundleOf("batchInfo" to batchInfo)
        }
}
