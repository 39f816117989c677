package ir.mimelin.android.ui.vitrin.charities.viewModel

import kotlinx.coroutines.flow.MutableStateFlow
import shop.showcase.ShopShowcaseResponse

/**
 * Starts each new flow with an empty showcase list; nothing is shared between calls.
 */
object EmptyItemListSupplier : () -> MutableStateFlow<List<ShopShowcaseResponse.ShowcaseData.ShowcaseItem>> {

    override fun invoke(): MutableStateFlow<List<ShopShowcaseResponse.ShowcaseData.ShowcaseItem>> =
        MutableStateFlow(emptyList())
}
