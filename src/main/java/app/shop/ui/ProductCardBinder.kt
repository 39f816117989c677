/*
 * View-host contract for a product card that takes text fields, an optional image URL and a click
 * callback that receives a Product.
 */
package app.shop.ui

import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.shop.Product

interface ProductCardBinder : ViewHost {

     fun bind(
         productId: String,
         title: String,
         category: String,
         subCategory: String,
         imageUrl: String?,
         onViewClickListener: (Product) -> Unit
    )
}
