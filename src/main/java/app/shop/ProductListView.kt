/*
 * Adds a stream of product lists to the streams that ShopStreams already exposes.
 */
package app.shop

import app.shop2.ShopStreams
import kotlinx.coroutines.flow.Flow
import ir.mimelin.android.data.model.api.shop.Product

interface ProductListView : ShopStreams {
    val products: Flow<List<Product>>
}
