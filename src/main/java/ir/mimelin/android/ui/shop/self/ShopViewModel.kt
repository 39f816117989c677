/*
 * Serves the shop and shop-search screens from one view model. Screens send ShopIntent values into
 * intentChannel, and handleIntent drains them in order, passing each one to a private loader. Each
 * loader launches in viewModelScope, wraps its network call in safeApiCall and writes the outcome
 * into a private MutableStateFlow. That flow is exposed read-only through an overridden property,
 * while cart results go to CartStateHolder instead. Store, store-page, tagged-product and search
 * lists come from Pager instances cached in viewModelScope. Some errors travel through
 * errorChannel, which collectPendingTroublesAsFlow passes on to the navigator.
 */
package ir.mimelin.android.ui.shop.self

import shop.showcase.adapter.ProductDetails
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import ui.base.viewmodel.BaseNavigator
import ui.base.viewmodel.BaseViewModel
import app.cart.state.CartStateHolder
import app.data.UserSession
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Product.RequiredField
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.shop.address.Address
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.yield
import app.model.base.SimpleResponse
import app.api.ProgressRequestBody
import app.api.Result2
import app.api.safeApiCall
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.store.paging.StorePagePaging
import paging.StoresPagingSource
import app.shop.holder.ProductPagingAdapter
import app.cart.CartExtraInfoRequest
import api.shop.response.Category
import api.shop.response.DeleteShopCartRequest
import api.shop.response.PurchaseOrderDetailsResponse
import api.shop.response.PurchasesStateResponse
import api.shop.response.ShopCartsResponse
import response.ShopState
import api.shop.response.SortKeysResponse.SortItem
import api.shop.response.UploadFileForProductResponse
import api.shop.response.WishListResponse
import app.inject.search.SearchPagingSource
import app.inject.search.ListItem
import app.shop2.ShopIntent
import app.shop2.ShopStreams
import app.navigation.shop.CategoryModels
import api.shop.response.SubCategory
import api.shop.response.ShopType
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import app.shop.holder.ShopPagingData
import app.util.Logger
import shop.paging.MoreShopItemsPagingSource
import app.invite.UserProfile
import app.util.ShopAnalytics
import app.util.Logger.logDebug
import app.util.Logger.logVerbose
import viewmodel.ShopContract
import shopsearch.SearchViewModel

/**
 * dataManager is passed to BaseViewModel, and this class later reads it as a base-class property
 * for API calls and paging sources. Because the class implements both ShopContract and
 * SearchViewModel, one instance can back shop screens and search screens.
 */
class ShopViewModel(dataManager: UserSession) :
    BaseViewModel<BaseNavigator>(dataManager), ShopContract, SearchViewModel {

    /**
     * Written by performGetShopProductByTag with the tag of the latest product-list filter.
     */
    private var productTag: String? = null
    /**
     * Handle of the running upload. uploadFile cancels it before it starts another upload.
     */
    private var uploadJob: Job? = null
    override var productListState: Parcelable? = null
    private var storesListState: Parcelable? = null
    var selectedCategory: Category? = null
    /**
     * Set on every performGetStores call. refreshStoresList checks isInitialized before reusing
     * it, so a refresh before the first store load does nothing.
     */
    lateinit var mAdapter: ProductDetails
    private var searchJob: Job? = null
    private var wishListJob: Job? = null
    private val storeState by lazy { MutableStateFlow<Store?>(null) }
    /**
     * With UNLIMITED capacity, send never suspends. Intents queue in arrival order until
     * handleIntent's consumer takes them, and they simply accumulate if handleIntent has not run
     * yet.
     */
    override val intentChannel: Channel<ShopIntent> by lazy { Channel<ShopIntent>(Channel.UNLIMITED) }
    /**
     * Starts as an empty Product(). ProductSelected with an id and Back both reset it to a fresh
     * empty Product().
     */
    private val productState by lazy { MutableStateFlow(Product()) }
    /**
     * Stays null until getRelatedProducts finishes, and goes back to null when that call fails.
     */
    private var relatedProductsState = MutableStateFlow<List<Product>?>(null)
    override val relatedProducts: StateFlow<List<Product>?> = relatedProductsState.asStateFlow()
    /** No stores loaded yet: one instance, as the guard of performGetStores compares by it. */
    private val noStores = PagingData.empty<Store>()
    private val storesState by lazy { MutableStateFlow(noStores) }
    private val mutableShopState by lazy { MutableStateFlow<ShopState?>(null) }
    override val shopState: StateFlow<ShopState?> by lazy { mutableShopState.asStateFlow() }
    private var purchasesState = MutableStateFlow<PurchaseOrderDetailsResponse?>(null)
    private var myPurchasesState = MutableStateFlow<PurchasesStateResponse?>(null)
    /** A store page not loaded yet: one instance, as the guard of performGetStorePageInfo compares by it (PagingData.empty() is a new one each call). */
    private val noStorePage = PagingData.empty<ShopPagingData>()
    private val storePageState by lazy { MutableStateFlow(noStorePage) }
    private val taggedProductsState by lazy { MutableStateFlow<PagingData<CategoryModels>>(PagingData.empty()) }
    /**
     * An empty list means the categories are not loaded. getCategories returns early once the list
     * holds anything, so categories load once per view model. A failed call emits an empty list,
     * which leaves a later retry possible.
     */
    private val categoriesState by lazy { MutableStateFlow<List<ValueName>>(emptyList()) }
    private val titleState by lazy { MutableStateFlow("") }
    private val wishListState by lazy { MutableStateFlow<List<Product>>(emptyList()) }
    private val uploadedFileState = MutableStateFlow<UploadFileForProductResponse.Data?>(null)
    /**
     * Null while no upload is running. uploadFile sets it to 0 at the start and back to null after
     * the call returns, and ProgressRequestBody callbacks emit values in between.
     */
    private var progressState = MutableStateFlow<Int?>(null)
    /**
     * Created with Channel(), so it is a rendezvous channel with no buffer: each send suspends
     * until a collector, such as collectPendingTroublesAsFlow, receives the message.
     */
    override val errorChannel: Channel<String> = Channel()
    private val addressesState by lazy { MutableStateFlow<ArrayList<Address>>(arrayListOf()) }
    private val extraInfoState by lazy { MutableStateFlow<SimpleResponse?>(null) }
    /**
     * Public and mutable. It is exposed read-only as both searchResults and purchasePagingFlow.
     */
    val purchasePaging by lazy { MutableStateFlow<PagingData<ListItem>>(PagingData.empty()) }
    private val cartState = lazy { MutableStateFlow<ShopCartsResponse?>(null) }
    override var query: String = ""
    /**
     * Fed by setQueryFlow and updateQueryFlow, and read through queryFlow. It is separate from the
     * plain query field, which searchInShop sets.
     */
    private val queryState by lazy { MutableStateFlow("") }
    /**
     * Null until the first successful sort-config call. Later failures keep the last list.
     */
    private var sortKeysState = MutableStateFlow<List<SortItem>?>(null)

    /**
     * Builds pages of 5 items with no placeholders. Pager calls the factory lambda again for every
     * new paging source, for example on refresh, so each source gets the current navigator and the
     * writable storeState.
     */
    private fun createStorePageInfoPager(
        storeId: String,
        adapter: ProductPagingAdapter
    ): Pager<Int, ShopPagingData> {
        return Pager(PagingConfig(pageSize = 5, enablePlaceholders = false, initialLoadSize = 5)) {
            StorePagePaging(dataManager, getNavigator(), storeId, adapter, storeState)
        }
    }

    /**
     * Sends one file as a multipart form part named file with the filename file.<type>. Progress
     * is reported through progressState and the outcome through uploadedFileState. path goes to
     * uploadFileRequest, and productId is attached to the result.
     */
    private fun uploadFile(
        path: String,
        file: File,
        type: String,
        productId: String
    ) {
        logVerbose("uploadFile " + file.totalSpace + " " + type)
        // The file is sent as application/octet-stream whatever type says; type only sets the
        // part's filename extension.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "file", "file.$type",
                file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
            .build()
        // Wraps the multipart body. Each progress value the wrapper reports is emitted into
        // progressState from a coroutine launched in viewModelScope.
        val call = ProgressRequestBody(requestBody) { progress ->
            logDebug("progress==> $progress")
            viewModelScope.launch {
                progressState.emit(progress)
            }
        }

        // Only one upload is tracked at a time. Starting a new one cancels the previous job,
        // though not its ProgressRequestBody progress callbacks.
        uploadJob?.cancel()
        // Emits 0 before the request and null after it returns, whatever the result. Only then
        // does it branch on the result.
        uploadJob = viewModelScope.launch {
            coroutineScope {
                progressState.emit(0)
            }
            // Called with showError and hideLoading both false. The branches below report the
            // outcome themselves, each in its own way.
            val result = safeApiCall(view = getNavigator(), showError = false, hideLoading = false) {
                uploadFileRequest(call, path)
            }
            coroutineScope {
                progressState.emit(null)
            }
            when (result) {
                is Result2.Success -> {
                    logVerbose("ResultWrapper.Success")
                    // On success, fileKey in the returned data is overwritten with productId
                    // before publishing. A success with null data emits nothing, so
                    // uploadedFileState keeps its previous value.
                    result.value?.data?.let { data ->
                        data.fileKey = productId
                        uploadedFileState.emit(data)
                    }
                }
                is Result2.Failure -> {
                    logVerbose("ResultWrapper.Error")
                    // A Failure clears the result and shows result.error's text through the
                    // navigator. An ApiError, below, reports through errorChannel instead.
                    uploadedFileState.emit(null)
                    getNavigator()?.showErrorMessage(result.error.toString())
                }
                is Result2.ApiError -> {
                    uploadedFileState.emit(null)
                    logVerbose("ResultWrapper.HttpErrors ${getNavigator()}")
                    // Uses a fixed fallback message when the API error has no text. send suspends
                    // on the rendezvous errorChannel until someone collects it, so this upload job
                    // stays alive until then.
                    val errorMessage = result.error?.getError() ?: "خطایی در آپلود فایل رخ داد"
                    errorChannel.send(errorMessage)
                }
                Result2.Loading -> {
                    logVerbose("ResultWrapper.Error")
                    // A Loading result is treated like a failure: the result is cleared and the
                    // navigator's dialog is dismissed.
                    uploadedFileState.emit(null)
                    getNavigator()?.dismissDialog()
                }
            }
        }
    }

    /**
     * Toggles the favourite flag of the product currently in productState. Analytics records the
     * inverse of the current isFavorite, and the server reply decides the value that is finally
     * published. The previous wish-list job is cancelled first, so only the latest toggle can
     * update productState.
     */
    private fun addProductToWishList() {
        wishListJob?.cancel()
        // Captured before launching, so the checks below can tell whether productState still shows
        // the same product when the reply arrives.
        val productId = product.value.id
        ShopAnalytics.trackLikeChange(
            productState.value,
            !productState.value.isFavorite
        )
        wishListJob = viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                // A null reply from the action becomes a default WishListResponse, so a success
                // never carries a null value from this call.
                AddProductToWishListAction(productId, this@ShopViewModel)() ?: WishListResponse()
            }
            if (result is Result2.Success) {
                val data = result.value?.data
                if (data != null) {
                    // On success with data, the reply's id is compared with the product now shown.
                    // A reply for a product the user has moved away from is dropped.
                    if (productState.value.id == data.id)
                        productState.emit(
                            product.value.copy(
                                isFavorite = data.isFavorite
                            )
                        )
                } else if (productState.value.id == productId)
                    // With no data, or after a failure, isFavorite stays as it is, but
                    // countToResendCurrentState is raised by one. The copy then differs from the
                    // current value, so the StateFlow emits again; a StateFlow skips values equal
                    // to its current one.
                    productState.emit(
                        product.value.copy(
                            isFavorite = product.value.isFavorite,
                            countToResendCurrentState = product.value.countToResendCurrentState + 1
                        )
                    )
            } else if (productState.value.id == productId)
                productState.emit(
                    product.value.copy(
                        isFavorite = product.value.isFavorite,
                        countToResendCurrentState = product.value.countToResendCurrentState + 1
                    )
                )
        }
    }

    /**
     * Sets productType on the Product object that was passed in, so every holder of that object
     * sees the change. It then tracks the change and sends the request. A null colorId is sent as
     * an empty string.
     */
    private fun addToCart(
        product: Product,
        increase: Boolean,
        colorId: String?,
        requiredFields: ArrayList<RequiredField>,
        productType: String
    ) {
        product.productType = productType
        ShopAnalytics.trackCartChange(product, increase)

        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                AddToCartAction(product, increase, colorId.orEmpty(), requiredFields, this@ShopViewModel)()
            }
            // A success publishes the returned cart through CartStateHolder.emitCart. Any other
            // result calls emitCartUpdate instead.
            if (result is Result2.Success) {
                CartStateHolder.emitCart(result.value)
            } else {
                CartStateHolder.emitCartUpdate()
            }
        }
    }

    private fun getCategories(path: String, level: String) {
        if (categoriesState.value.isNotEmpty()) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                getCategoriesResponse(path, level)
            }
            if (result is Result2.Success) {
                // The published list starts with one fixed entry, which has an empty id and true
                // as its third argument, followed by the returned categories. A null id or title
                // becomes an empty string. For example, three returned categories give a four-item
                // list.
                val list = arrayListOf(ValueName("", "همه", true))
                list.addAll(
                    result.value?.data?.map {
                        ValueName(it.id ?: "", it.title ?: "")
                    } ?: emptyList()
                )
                categoriesState.emit(list)
            } else {
                categoriesState.emit(emptyList())
            }
        }
    }

    /**
     * Fetches only while purchasesState is null. After one success, later calls return at once,
     * while a failure stores null so the next call fetches again. The loading indicator is shown
     * before the call and hidden after it.
     */
    override fun getPurchases(cartId: String) {
        if (purchasesState.value != null) return
        viewModelScope.launch {
            getNavigator()?.showLoading()
            val result = safeApiCall(view = getNavigator()) {
                getPurchaseOrderDetails(cartId)
            }
            getNavigator()?.hideLoading()
            purchasesState.value = if (result is Result2.Success) result.value else null
        }
    }

    private fun createStorePagerOf(adapter: ProductDetails): Pager<Int, Store> {
        return Pager(PagingConfig(pageSize = 5, enablePlaceholders = false, initialLoadSize = 5)) {
            StoresPagingSource(dataManager, getNavigator(), adapter)
        }
    }

    /**
     * Stores the filter's tag, then collects a new cached pager. collectLatest writes each new
     * PagingData generation into taggedProductsState.
     */
    private fun performGetShopProductByTag(filter: ShopIntent.ProductsListFilter) {
        productTag = filter.tag
        viewModelScope.launch {
            createShopProductPagerOf(filter).flow
                .cachedIn(viewModelScope)
                .collectLatest {
                    taggedProductsState.value = it
                }
        }
    }

    private fun performGetStorePageInfo(
        storeId: String,
        adapter: ProductPagingAdapter
    ) {
        // StoreSelected resets storePageState to noStorePage just before calling here. That reset
        // is what lets a new selection pass this guard.
        if (storePageState.value != noStorePage) return
        viewModelScope.launch {
            viewModelScope.launch {
                createStorePageInfoPager(storeId, adapter).flow
                    .cachedIn(viewModelScope)
                    .collectLatest {
                        storePageState.value = it
                    }
            }
        }
    }

    /**
     * Shows loading before launching. After the call it hides loading and sends ShowAll, which
     * handleIntent turns into getCarts, so the cart list is reloaded whatever the delete returned.
     */
    override fun deleteShopCart(request: DeleteShopCartRequest) {
        getNavigator()?.showLoading()
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.deleteShopCart(request)
            }
            getNavigator()?.hideLoading()
            intentChannel.send(ShopIntent.ShowAll)
            if (result is Result2.Success) {
                CartStateHolder.emitCart(result.value)
            } else {
                getNavigator()?.hideLoading()
                CartStateHolder.emitCartUpdate()
            }
        }
    }

    /**
     * Records the adapter for later refreshes, even when the guard below skips loading.
     */
    private fun performGetStores(adapter: ProductDetails) {
        mAdapter = adapter
        viewModelScope.launch {
            // The guard runs inside the coroutine. If stores are already loaded, meaning
            // storesState no longer holds the noStores instance, the coroutine cancels itself and
            // returns without building a pager.
            if (storesState.value != noStores) {
                cancel()
                return@launch
            }
            createStorePagerOf(adapter).flow
                .cachedIn(viewModelScope)
                .collectLatest {
                    storesState.value = it
                }
        }
    }

    /**
     * Returns the response on success and null otherwise. The caller emits the result into
     * extraInfoState, so a failure also clears any earlier value.
     */
    private suspend fun performPostExtraInfo(request: CartExtraInfoRequest): SimpleResponse? {
        val result = safeApiCall(view = getNavigator()) {
            dataManager.getCartExtraInfo(request.toMap())
        }
        return if (result is Result2.Success) result.value else null
    }

    private fun createShopProductPagerOf(filter: ShopIntent.ProductsListFilter): Pager<Int, CategoryModels> {
        // Pages of 3 with a first load of 9, which is three pages. Placeholders are left at
        // PagingConfig's default.
        return Pager(PagingConfig(pageSize = 3, initialLoadSize = 9)) {
            MoreShopItemsPagingSource(
                dataManager,
                getNavigator(),
                filter.productType,
                filter.tag,
                filter.componentType,
                filter.categoryId,
                idType = filter.idType,
                sort = filter.sort
            )
        }
    }

    override fun refreshStoresList() {
        // Resets storesState to the noStores instance before calling performGetStores, so its
        // already-loaded guard lets a new pager through.
        if (::mAdapter.isInitialized) {
            viewModelScope.launch {
                storesState.value = noStores
                performGetStores(mAdapter)
            }
        }
    }

    /**
     * Records the query and cancels the previous search, so only the newest query's pages are
     * collected.
     */
    private fun searchInShop(query: String, productType: String?) {
        this.query = query
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Gives cancellation a chance before any work: if another search replaces this job
            // before it passes yield, no pager is built for this query.
            yield()
            // Each PagingData generation goes to SearchInShopCollector's invoke. collectLatest
            // cancels an invocation that is still running when a newer generation arrives.
            createSearchPagerOf(query, productType).flow
                .cachedIn(viewModelScope)
                .collectLatest(SearchInShopCollector(this@ShopViewModel)::invoke)
        }
    }

    private fun createSearchPagerOf(query: String, productType: String?): Pager<Int, ListItem> {
        // Pages of 10, with a first load of the same size and no placeholders.
        return Pager(PagingConfig(pageSize = 10, enablePlaceholders = false, initialLoadSize = 10)) {
            SearchPagingSource(dataManager, getNavigator(), query, productType)
        }
    }

    override val stores: StateFlow<PagingData<Store>>
        get() = storesState

    override fun setQueryFlow(query: String) {
        viewModelScope.launch {
            queryState.emit(query)
        }
    }

    override val addresses: StateFlow<ArrayList<Address>>
        get() = addressesState

    override val extraInfo: StateFlow<SimpleResponse?>
        get() = extraInfoState

    override val purchasesResult: StateFlow<PurchaseOrderDetailsResponse?>
        get() = purchasesState

    /**
     * A result other than success leaves the addresses already loaded in place. Null data inside a
     * success publishes an empty list.
     */
    private fun getAllAddress() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                GetAllAddressAction(this@ShopViewModel)()
            }
            if (result !is Result2.Success) return@launch
            addressesState.emit(result.value?.getData()?.getAddresses() ?: ArrayList())
        }
    }

    /**
     * Hides loading whatever the result. A success emits the returned cart, and anything else
     * calls CartStateHolder.emitCartUpdate.
     */
    private fun getCarts() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                GetCartsAction(this@ShopViewModel)()
            }
            getNavigator()?.hideLoading()
            if (result is Result2.Success) {
                CartStateHolder.emitCart(result.value)
            } else {
                CartStateHolder.emitCartUpdate()
            }
        }
    }

    override fun saveStoresListState(parcelable: Parcelable?) {
        storesListState = parcelable
    }

    override val searchResults: StateFlow<PagingData<ListItem>>
        get() = purchasePaging.asStateFlow()

    /**
     * Stores the purchases state on success and null on any other result.
     */
    private fun getMyPurchases() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                getPurchasesState()
            }
            myPurchasesState.value = if (result is Result2.Success) result.value else null
        }
    }

    override val queryFlow: StateFlow<String>
        get() = queryState.asStateFlow()

    /**
     * Builds a ProductsRequest from IdType.SubCategory, the given id, 0, 10 and the shop type, and
     * sends it as a map. handleIntent passes a sub-category id here. A failure sets
     * relatedProducts to null.
     */
    private fun getRelatedProducts(productId: String) {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getShopProducts(
                    ProductsRequest(IdType.SubCategory, productId, 0, 10, ShopType.SHOP.type).getMapData()
                )
            }
            relatedProductsState.value =
                if (result is Result2.Success) result.value?.data else null
        }
    }

    /**
     * Emits only a successful, non-null sort list. Failures leave sortKeys as they were.
     */
    private fun getSortKeyList() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getShopSortConfig()
            }
            if (result is Result2.Success) {
                result.value?.sortList?.let {
                    sortKeysState.emit(it)
                }
            }
        }
    }

    override fun getUser(): UserProfile? {
        return dataManager.user
    }

    /**
     * Clears both the upload result and the progress. uploadProgress is the same flow as
     * progressState.
     */
    override fun refreshFileStateFlow() {
        viewModelScope.launch {
            uploadedFileState.emit(null)
            uploadProgress.emit(null)
        }
    }

    /**
     * A failed call publishes an empty wish list rather than keeping the previous items.
     */
    private fun getWishListItems() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getWishlist()
            }
            if (result is Result2.Success) {
                wishListState.emit(result.value?.products ?: emptyList())
            } else {
                wishListState.emit(emptyList())
            }
        }
    }

    override val wishList: StateFlow<List<Product>>
        get() = wishListState.asStateFlow()

    override val categories: StateFlow<List<ValueName>>
        get() = categoriesState

    override val uploadedFile: StateFlow<UploadFileForProductResponse.Data?>
        get() = uploadedFileState

    override val title: StateFlow<String>
        get() = titleState

    override val uploadProgress: MutableStateFlow<Int?>
        get() = progressState

    override val taggedProducts: StateFlow<PagingData<CategoryModels>>
        get() = taggedProductsState

    override val store: StateFlow<Store?>
        get() = storeState

    override val storePageItems: StateFlow<PagingData<ShopPagingData>>
        get() = storePageState

    override val myPurchases: StateFlow<PurchasesStateResponse?>
        get() = myPurchasesState

    override val sortKeys: StateFlow<List<SortItem>?>
        get() = sortKeysState

    /**
     * On success with a product, replaces productState. ProductSelected emits an empty Product()
     * before calling this, so a failed fetch leaves that empty product in place.
     */
    private fun performGetProductById(productId: String) {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getShopMoreInfo(IdType.Product.getName(), productId)
            }
            if (result is Result2.Success) {
                result.value?.data?.product?.let {
                    productState.emit(it)
                }
            }
        }
    }

    /**
     * Launches one consumer for intentChannel, and each intent is handled in turn inside it. Most
     * handlers only launch work and return at once. ExtraInfoRequested, however, waits for
     * performPostExtraInfo, so intents sent after it wait too.
     */
    override fun handleIntent() {
        viewModelScope.launch {
            // Processes every intent sent to the channel until it is closed
            intentChannel.consumeEach { intent ->
                when (intent) {
                    is ShopIntent.StoreSelected -> {
                        // Resetting to noStorePage first lets performGetStorePageInfo's guard pass
                        // for this newly selected store.
                        storePageState.emit(noStorePage)
                        performGetStorePageInfo(intent.storeId, intent.mAdapter)
                    }
                    is ShopIntent.ProductSelected -> {
                        // When an intent carries both a product and a productId, the given product
                        // is shown first. It is then replaced by an empty Product() until the
                        // fetch by id finishes.
                        intent.product?.let { productState.emit(it) }
                        intent.productId?.let {
                            productState.emit(Product())
                            performGetProductById(it)
                        }
                    }
                    is ShopIntent.DetailsHolder -> intent.details?.let { performGetStores(it) }
                    is ShopIntent.ProductVariantSelected -> addToCart(
                        intent.product,
                        intent.inIncrement,
                        intent.colorId,
                        intent.specialFields ?: arrayListOf(),
                        intent.productType ?: ShopType.SHOP.type
                    )
                    ShopIntent.ShowAll -> getCarts()
                    ShopIntent.RefreshStores -> getMyPurchases()
                    is ShopIntent.ProductsListFilter -> performGetShopProductByTag(intent)
                    is ShopIntent.ProductOpened -> intent.product?.let { productState.emit(it) }
                    is ShopIntent.StoreOpened -> intent.store?.let { storeState.emit(it) }
                    is ShopIntent.TagSelected -> getCategories(intent.tagId.orEmpty(), intent.productType)
                    is ShopIntent.CategorySelected -> titleState.emit(intent.title)
                    is ShopIntent.ProductFileUpload -> uploadFile(
                        intent.fileKey,
                        intent.file,
                        intent.type,
                        intent.productId
                    )
                    ShopIntent.RefreshCategories -> addProductToWishList()
                    ShopIntent.ResetFilters -> wishListJob?.cancel()
                    ShopIntent.Retry -> getWishListItems()
                    is ShopIntent.SubCategorySelected -> getRelatedProducts(intent.subCategoryId)
                    ShopIntent.Dismiss -> refreshCartInfo()
                    ShopIntent.LoadNextPage -> getAllAddress()
                    is ShopIntent.ExtraInfoRequested -> extraInfoState.emit(performPostExtraInfo(intent.extraInfoRequest))
                    ShopIntent.Back -> viewModelScope.launch {
                        // Resets productState to an empty Product() in its own coroutine.
                        productState.emit(Product())
                    }
                    ShopIntent.Cancel -> getSortKeyList()
                    is ShopIntent.SearchRequested -> searchInShop(intent.query, intent.productType)
                    is ShopIntent.ShowError -> viewModelScope.launch {
                        errorChannel.send(intent.message)
                    }
                    is ShopIntent.SubCategoryOpened -> subCategoryState.emit(intent.subCategory)
                    else -> {}
                }
            }
        }
    }

    /**
     * Unlike getCarts, a failed refresh does not call emitCartUpdate, so the cart stays as it was.
     */
    private fun refreshCartInfo() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                RefreshCartInfoAction(this@ShopViewModel)()
            }
            if (result is Result2.Success) {
                CartStateHolder.emitCart(result.value)
            }
        }
    }

    /**
     * Passes an already-received cart response to CartStateHolder without making any network call.
     */
    override fun onCartUpdated(response: ShopCartsResponse) {
        viewModelScope.launch {
            CartStateHolder.emitCart(response)
        }
    }

    override val product: StateFlow<Product>
        get() = productState

    /** The sub category picked on the category screen (null: the whole category). */
    private val subCategoryState by lazy { EmptyAddressFlowProvider() }
    /**
     * Read-only view of subCategoryState, which SubCategoryOpened intents feed.
     */
    val cartInfoFlow: StateFlow<SubCategory?>
        get() = subCategoryState

    private val pagedProductsState by lazy { EmptyPagedDataProvider() }

    val storePagingFlow: StateFlow<PagingData<Store>>
        get() = storesState

    /**
     * Returns intentChannel itself, so events sent through this handle reach handleIntent's
     * consumer.
     */
    override fun verificationEvents(): Channel<ShopIntent> = intentChannel

    /**
     * Returns pagedProductsState, not taggedProductsState, which ProductsListFilter intents fill.
     */
    override fun pagedProducts(): StateFlow<PagingData<CategoryModels>> = pagedProductsState

    override fun storeStream(): StateFlow<Store?> = storeState

    override fun productStream(): StateFlow<Product> = productState

    override fun onNavigatorAttached() {}

    /**
     * Shows the messages that the shop's calls left in errorChannel (such as a refused upload)
     * while the calling screen collects.
     */
    suspend fun collectPendingTroublesAsFlow() {
        // receiveAsFlow hands each message to one receiver only, so messages are split between
        // collectors, not repeated. The call suspends until the caller's coroutine is cancelled or
        // the channel is closed.
        errorChannel.receiveAsFlow().collect { getNavigator()?.showErrorMessage(it) }
    }

    /** The search screen's scroll states, kept while a found product or store is open. */
    private var searchListState: Parcelable? = null
    private var searchNestedListState: Parcelable? = null

    override val purchasePagingFlow: StateFlow<PagingData<ListItem>>
        get() = purchasePaging

    /**
     * Has the same effect as setQueryFlow: it emits the query into queryState in a new coroutine.
     */
    override fun updateQueryFlow(query: String) = setQueryFlow(query)

    override fun getListState(): Parcelable? = searchListState

    override fun setListState(state: Parcelable?) {
        searchListState = state
    }

    override fun setNestedListState(state: Parcelable?) {
        searchNestedListState = state
    }
}
