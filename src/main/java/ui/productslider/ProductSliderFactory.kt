package ui.productslider

import android.content.Context
import api.shop.response.ShopType
import ir.mimelin.android.data.model.api.element.Element

/**
 * Extension on Context that builds the default ProductSliderView.
 */
fun Context.create(
    productType: ShopType,
    onElementClickListener: (Element) -> Unit
): ProductSliderView {
    return ProductSliderViewImpl(this, productType, onElementClickListener)
}
