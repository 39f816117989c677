/*
 * Builds the paged rows of a store screen: loading placeholders first, then the store's banner,
 * card and first products, then further product pages by number. load is driven by keys in the
 * fixed order -2, -1, 0, 1 and up. firstLoadedItems carries what key -1 gathers over to key 0. Key
 * 0 writes those items straight into the adapter's placeholder rows through peek and
 * notifyItemChanged, so those rows must already be on screen. The store is also published on
 * storeStateFlow, which later pages read for analytics.
 */
package app.store.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.safeApiCall
import app.api.Result2
import app.data.UserSession
import app.inject.base.BaseViewCallbacks
import app.shop.holder.ProductPagingAdapter
import app.shop.holder.ShopItem
import app.shop.holder.ShopPagingData
import app.util.ShopAnalytics
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import ir.mimelin.android.data.model.api.shop.Store
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * mAdapter is edited directly by key 0, so it is expected to be the adapter showing this source's
 * placeholder rows.
 */
class StorePagePaging(
    private val dataManager: UserSession,
    private val view: BaseViewCallbacks?,
    private val storeId: String,
    private val mAdapter: ProductPagingAdapter,
    private val storeStateFlow: MutableStateFlow<Store?>,

    ) : PagingSource<Int, ShopPagingData>() {
    companion object

    /**
     * Key -1 fills this in order: banner, then store card, then products or a single logo row. Key
     * 0 reads the first four entries and returns the rest.
     */
    private val firstLoadedItems = mutableListOf<ShopPagingData>()


    /**
     * Takes the page nearest the anchor and derives its key from a neighbour. The placeholder page
     * (prevKey null, nextKey -1) gives -2, and the key -1 page (prevKey -2) gives -1. With no
     * anchor it returns null, so loading restarts at the placeholders.
     */
    override fun getRefreshKey(state: PagingState<Int, ShopPagingData>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }


    // Shown while the store header and the first products are loading
    private val placeholderItems = mutableListOf(
        ShopPagingData(itemModels = ShopItem.UrlItem(url = "")),
        ShopPagingData(itemModels = ShopItem.StoreCardItem(
            store = Store(isLoading = true)
        )),
        ShopPagingData(itemModels = ShopItem.ProductItem(
            product = Product(isLoading = true)
        )),
        ShopPagingData(itemModels = ShopItem.ProductItem(
            product = Product(isLoading = true)
        ))
    )


    // Keys: -2 shows the placeholders, -1 loads the store and its first products,
    // 0 moves those into the placeholder slots, 1 and up load further product pages
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShopPagingData> {
        val pageSize = params.loadSize

        // A null key, as on a first load or a null refresh key, starts the sequence at the
        // placeholders.
        val currentPage = params.key ?: -2

        if (currentPage == -2) {

            // These four rows become adapter positions 0 to 3, which key 0 later overwrites in
            // place.
            return LoadResult.Page(
                data = placeholderItems,
                prevKey = null,
                nextKey = -1, )
        }


        if (currentPage == 0) {

            (0 until minOf(firstLoadedItems.size, 4)).forEach {

                mAdapter.peek(it)?.itemModels = firstLoadedItems[it].itemModels
                mAdapter.notifyItemChanged(it)
            }
            // When fewer than four items were gathered, the leftover placeholder rows become
            // EmptyItem; with exactly four, this loop range is empty.
            if (firstLoadedItems.size <= 4) {
                for (i in firstLoadedItems.size until 4) {


                    mAdapter.peek(i)?.itemModels = ShopItem.EmptyItem
                    mAdapter.notifyItemChanged(i)

                }
            }

            return LoadResult.Page(
                data = if (firstLoadedItems.size <= 4) emptyList()
                else firstLoadedItems.subList(4, firstLoadedItems.size),
                prevKey = -1,
                nextKey = 1, )

        }


        return if (currentPage == -1) {

            // Kept outside the call so the product request can use the store's shopId, falling
            // back to storeId when no store came back.
            var storeData: Store? = null

            safeApiCall(view = view) {
                dataManager.getShopMoreInfo(IdType.Shop.name, storeId)

            }

                .let {


                    // Any non-success result ends this load with an error before the product
                    // request runs.
                    when (it) {
                        is Result2.Success -> {

                            storeData = it.value?.data?.store

                            // An empty Store is emitted when the response has no store, so the
                            // flow gets a non-null value whenever this call succeeds.
                            storeStateFlow.emit(storeData ?: Store())

                            it.value?.data?.store?.banner?.let {


                                firstLoadedItems.add(ShopPagingData(itemModels = ShopItem.UrlItem(url = it)))

                            }

                            storeData?.let {

                                firstLoadedItems.add(ShopPagingData(itemModels = ShopItem.StoreCardItem(store = it)))
                            }


                        }


                        else -> return LoadResult.Error(Throwable("error"))
                    }

                }




            var result: List<Product> = emptyList()

            safeApiCall(view = view) {

                dataManager.getShopProducts(ProductsRequest(
                    idType = IdType.Shop,
                    id = storeData?.shopId ?: storeId, page = 0, pageSize = pageSize).getMapData())

            }

                .let {


                    // A failed product request is ignored here, so the banner and card rows
                    // gathered above can still make this load succeed.
                    when (it) {
                        is Result2.Success -> {

                            result = it.value?.data ?: emptyList()

                            firstLoadedItems.addAll(
                                result.map {
                                    ShopPagingData(itemModels = ShopItem.ProductItem(product = it))
                                }
                            )


                            // An empty product list adds one logo row, so key 0 has something to
                            // place after the header rows.
                            if (result.isEmpty()) {

                                firstLoadedItems.add(
                                    ShopPagingData(itemModels = ShopItem.LogoItem(2131231468))
                                )


                            }


                        }


                        else -> {
                        }
                    }

                }


            // Returning no rows keeps the placeholders on screen. An error is returned only if
            // nothing was gathered, so a retry runs the store and product requests again;
            // otherwise key 0 swaps the gathered items in.
            if (firstLoadedItems.isEmpty()) LoadResult.Error(Throwable("error"))
            else LoadResult.Page(
                data = emptyList(),
                prevKey = -2,
                nextKey = 0, )


        } else {




            // Pages from 1 on query by storeId, not by the shopId used for page 0.
            return safeApiCall(view = view) {

                dataManager.getShopProducts(ProductsRequest(
                    idType = IdType.Shop,
                    id = storeId, page = currentPage, pageSize = pageSize).getMapData())

            }

                .let {


                    when (it) {
                        is Result2.Success -> {

                            val data = it.value?.data?.map {
                                ShopPagingData(itemModels = ShopItem.ProductItem(product = it))
                            } ?: emptyList()


                            // A full page means more may follow. With pageSize 20, a result of 20
                            // products gives currentPage + 1, while 7 or 0 give null. A null key
                            // ends appends and reports the view-all event if storeStateFlow holds
                            // a store.
                            val nextKey =
                                if (data.isNotEmpty() && data.size == pageSize) currentPage + 1 else {

                                    storeStateFlow.value?.let { ShopAnalytics.trackViewAllStoreProducts(it) }

                                    null
                                }



                            // prevKey is the page before the current one, so backward loads step
                            // down through the keys.
                            return LoadResult.Page(
                                data = data,
                                prevKey = currentPage - 1,
                                nextKey = nextKey, )



                        }


                        else -> LoadResult.Error(Throwable("error"))
                    }

                }


        }

    }


}
