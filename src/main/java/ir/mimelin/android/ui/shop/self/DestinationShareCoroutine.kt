/*
 * Runs only while the category details page is current: it sets the toolbar title and opens the
 * share menu, with a link built from the subcategory when possible and the selected category's
 * share text otherwise.
 */
package ir.mimelin.android.ui.shop.self

import ir.mimelin.android.R
import api.shop.response.SubCategory

suspend fun DestinationShareCoroutine(activity: ShopActivity, subCat: SubCategory?) {
    if (activity.navController.currentDestination?.id == R.id.shopCategoryDetailsFragment) {
        val ttl =
            subCat?.title ?: ShopActivity.getViewModelOf(activity).selectedCategory?.title
        ttl?.let { ShopActivity.setToolbarTitleDefault(activity, it) }
        val category = ShopActivity.getViewModelOf(activity).selectedCategory
        // A link needs both the category's deepId and a subcategory; if either is missing,
        // sellerLink stays null.
        val sellerLink = category?.deepId?.let {
            subCat?.buildShareLink(
                it, ShopActivity.getSubtitleOf(activity), ShopActivity.getBaseUrlOf(activity)
            )
        }
        (sellerLink ?: ShopActivity.getViewModelOf(activity).selectedCategory?.getShareText(
            ShopActivity.getBaseUrlOf(activity),
            ShopActivity.getSubtitleOf(activity)
        ))?.let {
            ShopActivity.showShareMenuOf(activity, it, false)
        }
    }
}
