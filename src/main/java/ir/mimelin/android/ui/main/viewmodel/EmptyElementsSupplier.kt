package ir.mimelin.android.ui.main.viewmodel

import em.l0_2
import em.v_2
import collections.u_2
import ir.mimelin.android.data.model.api.element.Element

/**
 * Supplies a fresh empty-list value wrapped by l0_2.a whenever a default element source is needed.
 */
object EmptyElementsSupplier : Function0<v_2<List<Element>>> {
    override fun invoke(): v_2<List<Element>> {
        return l0_2.a(u_2.k())
    }
}
