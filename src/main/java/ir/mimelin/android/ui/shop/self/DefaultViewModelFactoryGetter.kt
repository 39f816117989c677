/*
 * Exposes a component activity's default ViewModel factory as a no-argument function that reads
 * the property again on each call.
 */
package ir.mimelin.android.ui.shop.self

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryGetter(val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
