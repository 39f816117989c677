/*
 * Builds a CategoryViewImpl on the receiving Context and returns it as a CategoryListView, so
 * callers never see the concrete class.
 */
package app.shop.views

import android.content.Context
import api.shop.response.Category
import api.shop.response.ShopType
import app.category.CategoryListView

fun Context.createCategoryView(
    productType: ShopType,
    onCategoryClickListener: (Category) -> Unit
): CategoryListView = CategoryViewImpl(this, productType, onCategoryClickListener)
