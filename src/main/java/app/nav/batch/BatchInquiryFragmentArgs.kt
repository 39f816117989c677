/*
 * Reads the batch inquiry's one argument from its navigation Bundle. The key is "batchInfo"
 * although the property is named inquiryType, and a missing key gives null.
 */
package app.nav.batch

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The batch inquiry's argument: the info text shown under its button, which the batch payment list
 * and the bills home hand over as "batchInfo" (null: no text).
 */
class BatchInquiryFragmentArgs(val inquiryType: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BatchInquiryFragmentArgs =
            BatchInquiryFragmentArgs(bundle.getString("batchInfo"))
    }
}
