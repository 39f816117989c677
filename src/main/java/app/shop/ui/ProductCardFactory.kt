package app.shop.ui

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Product

object ProductCardFactory {
    /**
     * Creates the product card view that reports clicks to [productClickListener].
     */
    fun create(context: Context, productClickListener: (Product) -> Unit): ProductCard {
        // Callers only see the ProductCard type, so the card class behind it can change without
        // touching them.
        return ProductCardImpl(context, productClickListener)
    }
}
