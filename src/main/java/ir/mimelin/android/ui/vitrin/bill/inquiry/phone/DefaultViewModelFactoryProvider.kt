/*
 * Supplies the activity's default view-model factory as a function, read from the activity again
 * on each invoke.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
