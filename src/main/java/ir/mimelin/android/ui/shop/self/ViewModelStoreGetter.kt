/*
 * Exposes a component activity's ViewModel store as a no-argument function that reads it on each
 * call.
 */
package ir.mimelin.android.ui.shop.self

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetter(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
