/*
 * Provides a Context extension that builds a new ProductItemView on each call.
 */
package brand.item

import android.content.Context

fun Context.createProductItemUi(): SectionItem =
    ProductItemView(this)
