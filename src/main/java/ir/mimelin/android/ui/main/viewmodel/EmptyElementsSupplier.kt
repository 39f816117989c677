/*
 * Each invoke builds a new MutableStateFlow holding an empty element list, so no two callers share
 * one flow.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import ir.mimelin.android.data.model.api.element.Element

object EmptyElementsSupplier : Function0<MutableStateFlow<List<Element>>> {
    override fun invoke(): MutableStateFlow<List<Element>> {
        return MutableStateFlow(emptyList())
    }
}
