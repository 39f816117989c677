/*
 * Supplies a new MutableStateFlow of ValueName lists that starts empty; every call returns a
 * separate flow instance.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyValueListSupplier : () -> MutableStateFlow<List<ValueName>> {

    override fun invoke(): MutableStateFlow<List<ValueName>> = MutableStateFlow(emptyList())
}
