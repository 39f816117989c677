package ir.mimelin.android.ui.shop.self

import androidx.core.os.bundleOf
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

/**
 * Waits for the flow to emit the requested product, then replaces the current screen with a fresh
 * product page.
 */
suspend fun RefreshPageCollector(activity: ShopActivity, it: Product, scope: CoroutineScope) {
    ShopActivity.getViewModelOf(activity).product.collectLatest { product ->
        if (product.id == it.id) {
            activity.navController.popBackStack()
            activity.navController.navigate(
                R.id.productFragment,
                bundleOf("isFromStore" to false, "product" to product)
            )
            // the product's toolbar (share, wish list), which the page change cleared: the product
            // it already holds is not emitted again
            ShareProductCollector(activity)(product)
            // Cancelling the scope ends this collector, so later emissions of the same product
            // never navigate again.
            scope.cancel()
        }
    }
}
