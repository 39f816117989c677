/*
 * Supplies the activity's view-model store as a function, looked up from the activity on each
 * invoke.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
