/*
 * Supplies a MutableStateFlow holding an empty showcase item list; each invocation creates a new,
 * independent flow.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import kotlinx.coroutines.flow.MutableStateFlow
import shop.showcase.ShopShowCaseResponse

object EmptyItemListSupplier : () -> MutableStateFlow<List<ShopShowCaseResponse.Data.ShowcaseItem>> {

    override fun invoke(): MutableStateFlow<List<ShopShowCaseResponse.Data.ShowcaseItem>> =
        MutableStateFlow(emptyList())
}
