/*
 * Interface for a source of shop paging data. It exposes paged ShopPagingData and a purchase
 * status as StateFlows, inherits ShopStreams, and has requestData, which takes a
 * DeleteShopCartRequest.
 */
package app.feature.paging

import androidx.paging.PagingData
import api.shop.response.DeleteShopCartRequest
import api.shop.response.PurchasesStateResponse
import app.shop.holder.ShopPagingData
import app.shop2.ShopStreams
import kotlinx.coroutines.flow.StateFlow

interface PagedDataSource : ShopStreams {
    val pagedData: StateFlow<PagingData<ShopPagingData>>
    val status: StateFlow<PurchasesStateResponse>

    fun requestData(request: DeleteShopCartRequest)
}
