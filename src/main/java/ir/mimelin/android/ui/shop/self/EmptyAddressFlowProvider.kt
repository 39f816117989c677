/*
 * Creates a new nullable subcategory state flow, starting at null, on every call.
 */
package ir.mimelin.android.ui.shop.self

import kotlinx.coroutines.flow.MutableStateFlow
import api.shop.response.SubCategory

object EmptyAddressFlowProvider : () -> MutableStateFlow<SubCategory?> {
    override fun invoke() = MutableStateFlow<SubCategory?>(null)
}
