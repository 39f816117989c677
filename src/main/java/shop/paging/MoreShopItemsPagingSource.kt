/*
 * Loads pages of shop listings for a Paging 3 pager, choosing one of three backend queries by
 * componentType and wrapping each returned item in a CategoryModels variant. load turns the
 * requested key into a server page position, calls the matching UserSession method through
 * safeApiCall, and maps the Result2 outcome to a Page or an Error. Keys are zero-based page
 * indexes, and a page offers a next key only when it came back full. The private extensions at the
 * end adapt the names load reads to the result, response and request types.
 */
package shop.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.shop.response.ShopType
import app.api.Result2
import app.api.safeApiCall
import api.shop.response.ProductsResponse
import app.model.base.BaseModel
import app.model.base.ErrorResponse
import app.data.UserSession
import app.inject.base.PaymentView
import app.navigation.shop.CategoryModels
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.ProductsRequest

/**
 * componentType picks the branch in load, and the other values are passed on as query arguments by
 * the branches that use them.
 */
class MoreShopItemsPagingSource(
    private val dataManager: UserSession,
    private val mvpView: PaymentView?,
    private val productType: String,
    private val tag: String,
    private val componentType: String,
    private val categoryId: String?,
    private val storeId: String? = null,
    private val idType: IdType?,
    private val sort: String? = null

) : PagingSource<Int, CategoryModels>() {

    override fun getRefreshKey(state: PagingState<Int, CategoryModels>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The page after the anchor page's prevKey, or else the page before its nextKey, is
            // the anchor's own page: prevKey 2 gives 3, and a first page with no prevKey and
            // nextKey 1 gives 0.
            anchorPage?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CategoryModels> {

        // A null key marks the initial load, which starts at page 0.
        val start = params.key ?: START_PAGE_INDEX
        // prevKey comes from the requested key, not the adjusted position. A load at key 0 has no
        // prevKey.
        val prevKey = params.key?.minus(1)?.takeIf { it >= START_PAGE_INDEX }
        var position = start
        // Only a load at key 1 is shifted. With loadSize 8, 9 / 8 - 1 = 0 and position stays 1;
        // with loadSize 3, 9 / 3 - 1 = 2 and position becomes 3; with a loadSize above 9 the
        // integer division gives 0 and position becomes 0.
        if (start == 1) {
            val firstPageSize = DEFAULT_PAGE_SIZE + 1
            /**
             * For page 1, calculate the number of pages to "skip"
             * based on the page size and the firstPageSize
             * */
            position += (firstPageSize / params.loadSize) - 1
        }

        // Each branch sets nextKey to position + 1 only when the page holds exactly loadSize
        // items, so a short or empty page ends the list.
        return when (componentType) {
            "shop" -> {
                when (val result = safeApiCall(view = mvpView) {
                    val response = if (categoryId != null) {
                        dataManager.getShopBasedOnTagShop(tag, position, params.loadSize, categoryId, productType)
                    } else null

                    // When categoryId is null, or the category call gives null, the tag-only query
                    // is used.
                    response ?: dataManager.getShopBasedOnTagShopAsync(
                        tag,
                        position,
                        params.loadSize,
                        productType,
                    )
                }) {
                    is Result2.Loading -> LoadResult.Error(Throwable(NETWORK_ERROR))
                    is Result2.Success -> {
                        // result.error is the success value here, and a null list becomes an empty
                        // page.
                        val post = result.error?.data ?: emptyList()

                        val nextKey =
                            if ((result.error?.data?.size ?: 0) == params.loadSize) position + 1 else null

                        LoadResult.Page(
                            post.map {
                                // BRAND listings become BrandItem; every other productType becomes
                                // CategoryUiState.
                                if (productType == ShopType.BRAND.type)
                                    CategoryModels.BrandItem(it) else CategoryModels.CategoryUiState(it)
                            },
                            prevKey,
                            nextKey
                        )

                    }
                    is Result2.Failure -> LoadResult.Error(Throwable(result.error))
                    is Result2.ApiError -> {
                        // The Throwable carries the ErrorResponse message, or a null message when
                        // that response is null.
                        LoadResult.Error(Throwable(result.error?.error))
                    }
                }
            }

            "relatedProducts" -> {
                val result = safeApiCallOrNull(view = mvpView) {
                    // Without an idType no request is sent, and the null block result comes back
                    // as a success, so this branch yields an empty last page.
                    if (idType!=null){
                        // The id sent is storeId for IdType.Shop and categoryId for every other
                        // type.
                        val request = ProductsRequest(
                            idType,
                            if (idType== IdType.Shop) storeId.toString() else categoryId.toString(),
                            position,
                            params.loadSize,
                            productType
                        )
                        dataManager.getShopProducts(request.mapData)
                    }else{
                        null
                    }

                }

                // Loading and ApiError both reach the else branch, which uses a fixed message
                // instead of NETWORK_ERROR or the API message.
                return when (result) {
                    is Result2.Success -> {
                        val post = result.error?.products ?: emptyList()

                        val nextKey = if ((result.error?.products?.size ?: 0) == params.loadSize) position + 1 else null

                        LoadResult.Page(
                            post.map { CategoryModels.ProductClick(it) },
                            prevKey,
                            nextKey
                        )

                    }

                    is Result2.Failure -> LoadResult.Error(Throwable(result.error))
                    else -> LoadResult.Error(Throwable("network error"))

                }
            }

            "product" -> {
                val result = safeApiCall(view = mvpView) {
                    val data = if (categoryId != null) {
                        dataManager.getProductsBasedOnTagAndCategory(tag, position, params.loadSize, categoryId, productType, sort)
                    } else null
                    if (data != null) data
                    else dataManager.getProductsBasedOnTag(
                        tag,
                        position,
                        params.loadSize,
                        productType,
                        sort
                    )
                }

                return when (result) {
                    is Result2.Loading -> LoadResult.Error(Throwable(NETWORK_ERROR))
                    is Result2.Success -> {
                        val post = result.error?.products ?: emptyList()

                        val nextKey = if ((result.error?.products?.size ?: 0) == params.loadSize) position + 1 else null

                        LoadResult.Page(
                            post.map { CategoryModels.ProductClick(it) },
                            prevKey,
                            nextKey
                        )

                    }

                    is Result2.Failure -> LoadResult.Error(Throwable(result.error))
                    is Result2.ApiError -> LoadResult.Error(Throwable(result.error?.error))

                }
            }

            else -> {
                // An unrecognized componentType ends the load with an error result instead of
                // throwing.
                LoadResult.Error(Throwable("Invalid component Type"))
            }
        }

    }

    companion object {
        private const val START_PAGE_INDEX = 0
        /**
         * Used only to size the shifted load at key 1, as 9 items.
         */
        private const val DEFAULT_PAGE_SIZE = 8
        /**
         * Message given to Loading outcomes in the shop and product branches.
         */
        const val NETWORK_ERROR = "Network Error"
    }
}

// The names this source reads: a success's value, an API error's message, a request's query map,
// and the product listings by tag (with or without a category; no sort sends an empty one).
private val <T> Result2.Success<T>.error: T get() = result

private val ErrorResponse.error: String get() = getError()

private val ProductsRequest.mapData: Map<String, String> get() = getMapData()

private suspend fun UserSession.getProductsBasedOnTagAndCategory(
    tag: String, page: Int, numberInPage: Int, categoryId: String, productType: String, sort: String?
): ProductsResponse = getShopProductsWithCategory(tag, page, numberInPage, categoryId, productType, sort.orEmpty())

private suspend fun UserSession.getProductsBasedOnTag(
    tag: String, page: Int, numberInPage: Int, productType: String, sort: String?
): ProductsResponse = getShopProductsByTag(tag, page, numberInPage, productType, sort.orEmpty())

private val ProductsResponse.products: List<Product> get() = data

// safeApiCall for a block that may give no response: a null response comes back as a success
// holding null.
@Suppress("UNCHECKED_CAST")
private suspend fun <T : BaseModel> safeApiCallOrNull(view: PaymentView?, call: suspend () -> T?): Result2<T?> =
    safeApiCall(view = view) { call() as T }
