/*
 * Puts the given text into the shop toolbar's search query.
 */
package ir.mimelin.android.ui.shop.self

suspend fun ToolbarTitleCoroutine(activity: ShopActivity, it: String) {
    ShopActivity.getToolbarOf(activity).setSearchQuery(it)
}
