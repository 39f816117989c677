package app.navigation.shop2

import app.shop2.ShopStreams
import api.shop.response.UploadFileForProductResponse
import ir.mimelin.android.data.model.api.shop.Product

interface ProductListView : ShopStreams {
    /**
     * em and dm types are used as they stand; the product list and item count are exposed as
     * streams.
     */
    fun getProducts(): em.j0_2<List<Product>>
    fun refresh()
    fun getSortOptions(): em.j0_2<UploadFileForProductResponse.UploadFileData>
    fun getFilterState(): dm.f_2<String>
    fun getItemCount(): em.v_2<Int>

}
