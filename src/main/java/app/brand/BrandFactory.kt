/*
 * Creates a brand section view, wiring a store-click callback and a more-brands callback that
 * receives ids, a title and tag colors.
 */
package app.brand

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Store

fun Context.createBrandUi(
    onClickListener: (store: Store) -> Unit,
    moreBrandButtonClickListener: (categoryId: String, storeId: String, title: String, tagColor: Int?, tagBackgroundColor: Int?) -> Unit
) = BrandSectionView.Factory.create(this, onClickListener, moreBrandButtonClickListener)
