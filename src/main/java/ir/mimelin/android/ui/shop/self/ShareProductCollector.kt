/*
 * Handles each emitted product, updating the shop toolbar for sharing only while the product
 * screen is the current destination.
 */
package ir.mimelin.android.ui.shop.self

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product

class ShareProductCollector(private val activity: ShopActivity) : suspend (Product) -> Unit {
    override suspend fun invoke(value: Product) {
        with(activity) {
            // A null current destination fails this check, so nothing changes.
            if (navController.currentDestination?.id == R.id.productFragment) {
                val product = value
                mToolbar.setTitle("")
                // A null share text leaves the toolbar icons untouched.
                product.getShareText(
                    baseUrl,
                    shareTemplate
                )?.let { message -> showToolbarIcons(message, product.isFavorite, false) }
            }
        }
    }
}
