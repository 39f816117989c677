package ir.mimelin.android.ui.vitrin.charities.viewModel

import kotlinx.coroutines.flow.MutableStateFlow
import shop.showcase.ShopShowCaseResponse as ShopShowcaseResponse

/**
 * Starts each new flow with an empty showcase list; nothing is shared between calls.
 */
object EmptyItemListSupplier : () -> MutableStateFlow<List<ShopShowcaseResponse.Data.ShowcaseItem>> {

    override fun invoke(): MutableStateFlow<List<ShopShowcaseResponse.Data.ShowcaseItem>> =
        MutableStateFlow(emptyList())
}
