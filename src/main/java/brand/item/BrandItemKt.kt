/*
 * A Context shortcut that delegates to BrandItem.create with the given click callback.
 */
package brand.item

import android.content.Context
import app.navigation.shop.CategoryModels

fun Context.createBrandItem(onItemClick: (CategoryModels) -> Unit): BrandItem {
    return BrandItem.create(this, onItemClick)
}
