/*
 * Returns the hosting activity's ViewModelStore when invoked; requireActivity throws if the
 * fragment is detached at that moment.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
