package ir.mimelin.android.ui.information.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the view model store of the owner that [ownerProducer] supplies.
 *
 * @param ownerProducer a lambda returning a [ViewModelStoreOwner]
 */
class ViewModelStoreProvider(private val ownerProducer: () -> Any): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The cast throws ClassCastException when the producer returns something that is not a
        // ViewModelStoreOwner.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
