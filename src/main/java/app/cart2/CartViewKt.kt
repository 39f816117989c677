/*
 * Builds the CartView2 for a Context by passing both callbacks to CartSummaryView, so callers only
 * see the interface.
 */
package app.cart2

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Product

fun Context.createCartView(
    onShopNameClick: (String) -> Unit,
    onProductAddToCart: (Product, Boolean, String, String) -> Unit
): CartView2 = CartSummaryView(this, onShopNameClick, onProductAddToCart)
