/*
 * Handles each emitted store while the store screen is current, titling the toolbar with the
 * store's title (empty when missing) and, when share text can be built, passing it to
 * showShareMenu with a flag set when the store has any terms of service.
 */
package ir.mimelin.android.ui.shop.self

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store

class ShareStoreCollector(private val activity: ShopActivity) : suspend (Store) -> Unit {
    override suspend fun invoke(value: Store) {
        with(activity) {
            if (navController.currentDestination?.id == R.id.storeFragment) {
                val store = value
                mToolbar.setTitle(store.title ?: "")
                store.getShareText(
                    baseUrl, shareTemplate
                )?.let { message -> showShareMenu(message, hasTermOfService = store.termsOfServices.isNotEmpty()) }
            }
        }
    }
}
