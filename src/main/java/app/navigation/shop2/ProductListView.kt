/*
 * Extends ShopStreams with the product list's observable state: state flows for products, sort
 * data and item count, a channel for filter input, and a refresh call.
 */
package app.navigation.shop2

import app.shop2.ShopStreams
import api.shop.response.UploadFileForProductResponse
import ir.mimelin.android.data.model.api.shop.Product

interface ProductListView : ShopStreams {
    fun getProducts(): kotlinx.coroutines.flow.StateFlow<List<Product>>
    fun refresh()
    fun getSortOptions(): kotlinx.coroutines.flow.StateFlow<UploadFileForProductResponse.Data>
    fun getFilterState(): kotlinx.coroutines.channels.Channel<String>
    fun getItemCount(): kotlinx.coroutines.flow.MutableStateFlow<Int>

}
