/*
 * Loads shop category data and pushes it to a ShopView. Each request runs through the scheduler
 * transformer and its subscription goes into the shared CompositeDisposable. Results reach the
 * screen through ApiObserver callbacks. selectCategory records the category id and caches the
 * returned stores. selectSubCategory relies on that state: given an id, it clears the stores and
 * loads that sub-category's products. Given null, it reshows the cached stores and reloads the
 * remembered category's products. A category must therefore be selected before the sub-category
 * filter is cleared.
 */
package app.shop2

import api.shop.response.ProductsResponse
import api.shop.response.ShopMoreInfoResponse
import api.shop.response.StoreAndSubCategoryListResponse
import app.api.ApiObserver
import app.data.UserSession
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.transaction.Transaction

class CategoryPresenter<V : ShopView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ShopPresenter<V> {

    /**
     * Updated only by a successful selectCategory, so a failed request leaves the previous stores
     * in place for selectSubCategory(null).
     */
    private var stores: List<Store> = emptyList()
    /**
     * Set before the request starts, so it keeps the new id even if the category request fails.
     */
    private var selectedCategoryId: String? = null
    private val transactions = ArrayList<Transaction>()

    /**
     * Always sends the fixed arguments 0 and 1000 with the given id type and id.
     */
    private fun loadProducts(idType: IdType, id: String) {
        compositeDisposable.add(
            dataManager.getShopProductsRaw(ProductsRequest(idType, id, 0, 1000).getMapData())
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<ProductsResponse>(view) {

                    // A failure shows an empty list instead of leaving the previous products on
                    // screen.
                    override fun onError(t: Throwable) {
                        view?.showProducts(emptyList())
                    }

                    override fun onSuccess(result: ProductsResponse?) {
                        // A null response or null data leaves the view unchanged.
                        val data = result?.data ?: return
                        view?.showProducts(data)
                    }

                })
        )
    }

    override fun loadByTypeAndId(type: String, id: String) {
        compositeDisposable.add(
            dataManager.getShopMoreInfoRx(type, id)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<ShopMoreInfoResponse>(view) {

                    // Only non-null data reaches the view.
                    override fun onSuccess(result: ShopMoreInfoResponse?) {
                        result?.data?.let { moreInfo -> view?.showMoreInfo(moreInfo) }
                    }

                })
        )
    }

    override fun selectCategory(categoryId: String, tagId: String?) {
        selectedCategoryId = categoryId
        // A null tagId is sent as an empty string.
        compositeDisposable.add(
            dataManager.getShopCategory(
                categoryId = categoryId,
                tagId = tagId.orEmpty()
            )
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<StoreAndSubCategoryListResponse>(view) {

                    // Both lists are cleared on failure, but the cached stores are not touched.
                    override fun onError(t: Throwable) {
                        view?.showSubCategories(emptyList())
                        view?.showStores(emptyList())
                    }

                    override fun onSuccess(result: StoreAndSubCategoryListResponse?) {
                        result?.data?.let { data ->
                            view?.showSubCategories(data.subCategories)
                            stores = data.stores
                            view?.showStores(data.stores)
                        }
                    }

                })
        )
    }

    override fun selectSubCategory(subCategoryId: String?) {
        when {
            subCategoryId != null -> {
                view?.showStores(emptyList())
                loadProducts(IdType.SubCategory, subCategoryId)
            }
            else -> {
                view?.showStores(stores)
                // If no category has been selected yet, no products are loaded.
                selectedCategoryId?.let {
                    loadProducts(IdType.Category, it)
                }
            }
        }
    }
}
