/*
 * Emits true on the view model's actions flow, and it can only be called with a coroutine scope as
 * receiver.
 */
package ir.mimelin.android.ui.shop.self

import kotlinx.coroutines.CoroutineScope

class UploadFileAction(private val model: ShopViewModel) {

    suspend operator fun CoroutineScope.invoke() {
        model.actions.emit(true)
    }
}
