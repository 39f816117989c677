/*
 * Supplies a new MutableStateFlow of String whose starting value is empty.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import kotlinx.coroutines.flow.MutableStateFlow

object EmptyStringSupplier : () -> MutableStateFlow<String> {

    override fun invoke(): MutableStateFlow<String> = MutableStateFlow("")
}
