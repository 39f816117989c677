/*
 * Returns a new string state flow that starts empty, separate per call.
 */
package ir.mimelin.android.ui.shop.self

import kotlinx.coroutines.flow.MutableStateFlow

object EmptyQueryFlowProvider : () -> MutableStateFlow<String> {
    override fun invoke() = MutableStateFlow("")
}
