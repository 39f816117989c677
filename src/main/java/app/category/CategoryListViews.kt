/*
 * Creates a category list view for this Context behind the CategoryListView interface.
 */
package app.category

import android.content.Context
import api.shop.response.ShopType
import api.shop.response.Category

fun Context.createCategoryList(
    productType: ShopType,
    onCategoryClickListener: ((Category) -> Unit)
): CategoryListView = CategoryListViewImpl(this, productType, onCategoryClickListener)
