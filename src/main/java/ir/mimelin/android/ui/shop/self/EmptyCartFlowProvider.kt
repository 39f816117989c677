/*
 * Creates a new nullable simple-response state flow, starting at null, on every call.
 */
package ir.mimelin.android.ui.shop.self

import app.model.base.SimpleResponse
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyCartFlowProvider : () -> MutableStateFlow<SimpleResponse?> {
    override fun invoke() = MutableStateFlow<SimpleResponse?>(null)
}
