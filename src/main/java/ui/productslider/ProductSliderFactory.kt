/*
 * Builds a ProductSliderView for a shop type and an element click callback, either as a Context
 * extension or through an object whose create takes the context first. Both return a
 * ProductSliderViewImpl.
 */
package ui.productslider

import android.content.Context
import api.shop.response.ShopType
import ir.mimelin.android.data.model.api.element.Element

fun Context.create(
    productType: ShopType,
    onElementClickListener: (Element) -> Unit
): ProductSliderView {
    return ProductSliderViewImpl(this, productType, onElementClickListener)
}

/** The same slider, built with the context passed first. */
object ProductSliderFactory {
    fun create(
        context: Context,
        productType: ShopType,
        onElementClickListener: (Element) -> Unit
    ): ProductSliderView = context.create(productType, onElementClickListener)
}
