package app.feature.paging

import androidx.paging.PagingData
import api.shop.response.DeleteShopCartRequest
import api.shop.response.PurchasesStateResponse
import app.shop.holder.ShopPagingData
import app.shop2.ShopStreams
import em.j0_2

interface PagedDataSource : ShopStreams {
    /**
     * Paging stream; it is fed by requestData.
     */
    val pagedData: j0_2<PagingData<ShopPagingData>>
    val status: j0_2<PurchasesStateResponse>

    /**
     * Each request should produce updates on pagedData and status.
     */
    fun requestData(request: DeleteShopCartRequest)
}
