/*
 * Backs the charity screens. Each public method launches a coroutine in viewModelScope that calls
 * the session's API through ApiCall.safeCall and writes a successful payload into a private
 * MutableStateFlow, which the screen reads through a read-only StateFlow override. User intents
 * arrive on an unbounded ShopAction channel, and onNavigatorAttached drains it in order, sending
 * each action to one of these loaders. Failed calls either set the matching state to null or show
 * the error text through the navigator. The recurrent-donation load runs as a single tracked job,
 * so a new request cancels the previous one, and product paging is skipped when the same category
 * is requested again.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.api.ApiCall
import app.api.Result2
import app.data.UserSession
import app.donation.ProfitDonationDetailsResponse
import app.donation.ProfitDonationResponse
import app.donation.RecurrentPaymentSettings
import app.content.ContentResponse
import app.feature.shop.BaseShopScreen
import app.feature.shop.ProfileState
import app.feature.shop.ShopAction
import app.feature.shop.StoreScreen
import app.feature.shop.ToggleScreen
import app.feature.shop.ValueListScreen
import app.feature.shop.WalletScreen
import app.invite.UserProfile
import app.markup.MarkupResponse
import app.navigation.shop.CategoryModels
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import shop.paging.MoreShopItemsPagingSource
import shop.showcase.ShopShowCaseResponse.Data.ShowcaseItem
import ui.base.viewmodel.BaseNavigator
import ui.base.viewmodel.BaseViewModel

/**
 * Each state pair below backs one member of the implemented screen interfaces: the private mutable
 * flow is the only writer, and the override exposes it read-only.
 */
class CharityViewModel(dataManager: UserSession) : BaseViewModel<BaseNavigator>(dataManager),StoreScreen, ToggleScreen,
    WalletScreen, ProfileState, BaseShopScreen, ValueListScreen {
    /**
     * Written only by getStoreProducts. It is null until the first successful load and becomes
     * null again when a load fails.
     */
    private val storeProductsState = MutableStateFlow<List<Product>?>(null)
    override val products: StateFlow<List<Product>?>
        get() = storeProductsState

    /**
     * Holds whatever getUserInfo reads from the session, and stays null until getUserInfo runs.
     */
    private val profileState = MutableStateFlow<UserProfile?>(null)
    override val profile: StateFlow<UserProfile?>
        get() = profileState

    /**
     * Starts as null and is reset to null at the start of each recurrent donation load. It is then
     * set from the isSuccess flag of the activate, edit or disable recurrent payment responses.
     */
    private val isLoadingState = MutableStateFlow<Boolean?>(null)
    override val isLoading: StateFlow<Boolean?>
        get() = isLoadingState

    /**
     * Created on first access. It starts as an empty list rather than null, so the Retry action
     * can test isEmpty to decide whether the showcase still needs loading.
     */
    private val showcaseItemsState by lazy { MutableStateFlow<List<ShowcaseItem>>(emptyList()) }
    override val categories: StateFlow<List<ShowcaseItem>>
        get() = showcaseItemsState

    private val valueNamesState by lazy { MutableStateFlow<List<ValueName>?>(null) }
    override val valueNames: StateFlow<List<ValueName>?>
        get() = valueNamesState

    /**
     * Internal, so other code in the module can read or set it directly. It is cleared before each
     * recurrent donation load and then filled from the summary response, or left null on failure.
     */
    internal val summaryState = MutableStateFlow<ProfitDonationDetailsResponse.Data?>(null)
    override val summary: StateFlow<ProfitDonationDetailsResponse.Data?>
        get() = summaryState

    /**
     * Filled only after the summary request has finished. It is null while loading and when the
     * request fails.
     */
    internal val walletItemsState = MutableStateFlow<List<ProfitDonationResponse.CharityRecurrentPayment>?>(null)
    override val walletItems: StateFlow<List<ProfitDonationResponse.CharityRecurrentPayment>?>
        get() = walletItemsState

    /**
     * Starts as PagingData.empty(). Each snapshot from the pager started by
     * performGetShopProductByTag replaces it.
     */
    internal val pagedItemsState by lazy { MutableStateFlow<PagingData<CategoryModels>>(PagingData.empty()) }
    override val pagedItems: StateFlow<PagingData<CategoryModels>>
        get() = pagedItemsState

    /**
     * Set by getProfitDonation. A failed call sets it to null instead of keeping the previous
     * details.
     */
    private val cashbackDetailsState = MutableStateFlow<ProfitDonationResponse.Data?>(null)
    override val cashbackDetails: StateFlow<ProfitDonationResponse.Data?>
        get() = cashbackDetailsState

    /**
     * Always set to null first and then to the response flag. A StateFlow ignores an assignment
     * equal to its current value, so this lets a repeated true or false show up as a new value.
     */
    private val isSubmittingState = MutableStateFlow<Boolean?>(null)
    override val isSubmitting: StateFlow<Boolean?>
        get() = isSubmittingState

    /**
     * Receives the categoryId carried by a CategorySelected action.
     */
    private val titleState by lazy { MutableStateFlow<String?>(null) }
    override val title: StateFlow<String?>
        get() = titleState

    /**
     * The latest values collected by getMarkUp and getElement. This class keeps both private and
     * offers no accessor for them.
     */
    private val markUpState by lazy { MutableStateFlow<Pair<String, ArrayList<MarkupResponse.MarkupItem>>?>(null) }
    private val elementState by lazy { MutableStateFlow<ContentResponse.Data?>(null) }

    /**
     * Set by getCharityStore to the store inside the response, or to null on failure.
     */
    private val storeState = MutableStateFlow<Store?>(null)
    override val store: StateFlow<Store?>
        get() = storeState

    /**
     * First is the server's success flag, with false when it is missing. Second is the isDonated
     * value that the request sent.
     */
    private val togglesState = MutableStateFlow<Pair<Boolean, Boolean>?>(null)
    override val toggles: StateFlow<Pair<Boolean, Boolean>?>
        get() = togglesState

    /**
     * Set by getCharityProducts to the response's products, or to null on failure.
     */
    private val charityProductsState = MutableStateFlow<List<Product>?>(null)

    /**
     * With UNLIMITED capacity, sending an action never suspends the sender. onNavigatorAttached is
     * the consumer.
     */
    private val intentFlow by lazy { Channel<ShopAction>(Channel.UNLIMITED) }
    override val actions: Channel<ShopAction>
        get() = intentFlow

    /**
     * Keeps the running recurrent donation load so that the next call can cancel it.
     */
    private var recurrentDonationJob: Job? = null
    /**
     * Together with productsRequested, this lets performGetShopProductByTag skip a reload for an
     * unchanged category. The id may be null, and a null request matches a stored null.
     */
    private var lastCategoryId: String? = null
    private var productsRequested = false

    /**
     * Calls navigator refresh before the request and goBack once safeCall returns, whatever the
     * outcome.
     */
    fun getProfitDonation(charityId: String) {
        navigator?.refresh()
        viewModelScope.launch {

            val result = ApiCall.safeCall(navigator = navigator) {
                dataManager.getProfitDonation(charityId)
            }

            navigator?.goBack()

            cashbackDetailsState.value = (result as? Result2.Success)?.value?.data

        }
    }

    /**
     * On success, passes the request, the response value and the current session data to the
     * navigator's submitCharge. On failure, shows the error text.
     */
    fun performCreateCharityTransaction(transaction: CharityTransactionRequest) {
        navigator?.refresh()

        viewModelScope.launch {
            val result = ApiCall.safeCall(navigator = navigator) {
                dataManager.createCharityTransaction(transaction)
            }

            navigator?.goBack()

            if (result is Result2.Success) {
                navigator?.submitCharge(transaction, result.value, dataManager.getSessionData())
                result.value?.data
            } else if (result is Result2.Failure) {
                navigator?.showMessage(result.error.toString())
            }
        }
    }

    fun performGetRecurrentDonation() {
        navigator?.refresh()

        // Cancelling the old job also cancels its child launches, so a slow earlier response
        // cannot overwrite the state of a newer load.
        recurrentDonationJob?.cancel()

        recurrentDonationJob = viewModelScope.launch {
            // Both states are cleared before any request, so observers see null while this load is
            // in flight.
            summaryState.emit(null)
            isLoadingState.emit(null)

            // The summary has to be loaded before the recurrent payments are requested
            launch {
                val result = ApiCall.safeCall(navigator = navigator) {
                    dataManager.getRecurrentDonationSummary()
                }
                summaryState.emit((result as? Result2.Success)?.value?.data)
            }.join()

            // This launch is not joined, so the job completes when it finishes. goBack runs only
            // here, after both requests are done.
            launch {
                val result = ApiCall.safeCall(navigator = navigator) {
                    dataManager.getRecurrentDonations()
                }
                navigator?.goBack()
                walletItemsState.emit((result as? Result2.Success)?.value?.data)
            }

        }
    }

    /**
     * Starts a paged product feed for one category and keeps pushing its snapshots into
     * pagedItemsState.
     */
    fun performGetShopProductByTag(
        tag: String,
        componentType: String,
        productType: String,
        categoryId: String?,
        storeId: String?
    ) {
        // Skip reloading when items were already requested for the same category
        if (productsRequested) {

            // For example, a first call with "5" loads, a second call with "5" returns here, and a
            // call with "7" loads again and becomes the new last id.
            if (lastCategoryId == categoryId)
                return
        }
        lastCategoryId = categoryId
        productsRequested = true
        viewModelScope.launch {
            // The first load asks the paging source for 9 items, and each later page asks for 3.
            val pager = Pager(PagingConfig(pageSize = 3, initialLoadSize = 9)) {
                MoreShopItemsPagingSource(
                    dataManager,
                    navigator,
                    productType,
                    tag,
                    componentType,
                    categoryId,
                    storeId,
                    IdType.Shop
                )
            }

            // cachedIn keeps loaded pages alive in viewModelScope, so collecting the flow again
            // reuses them. Each new snapshot replaces the previous one in pagedItemsState.
            pager.flow.cachedIn(viewModelScope)
                .collectLatest {
                    pagedItemsState.value = it
                }
        }
    }

    fun getCharityProducts(charityId: String) {
        viewModelScope.launch {
            val result = ApiCall.safeCall(navigator = navigator) {
                dataManager.getCharityProducts(charityId)
            }

            charityProductsState.value = (result as? Result2.Success)
                ?.value
                ?.products
        }
    }

    fun getCharityStore(charityId: String) {

        viewModelScope.launch {
            val result = ApiCall.safeCall(navigator = navigator) {
                dataManager.getCharityStore(charityId)
            }

            storeState.emit(
                (result as? Result2.Success)
                    ?.value
                    ?.data
                    ?.store
            )
        }
    }

    /**
     * Collects elementFlow for as long as viewModelScope lives, copying each value into
     * elementState. Each call starts one more collector.
     */
    fun getElement() {
        viewModelScope.launch {
            elementFlow().collectLatest {
                elementState.value = it
            }
        }
    }

    /**
     * Collects markUpFlow into markUpState in the same way; each call adds a collector.
     */
    fun getMarkUp() {
        viewModelScope.launch {
            markUpFlow().collectLatest {
                markUpState.value = it
            }
        }
    }

    fun getStoreProducts(storeId: String) {
        viewModelScope.launch {

            val result = ApiCall.safeCall(navigator = navigator) {
                dataManager.getStoreProducts(storeId)
            }
            storeProductsState.value = (result as? Result2.Success)
                ?.value
                ?.products
        }
    }

    /**
     * On success, publishes the response's isSuccess into isLoadingState and shows its info text
     * when present. On failure, shows the error text.
     */
    fun performActiveRecurrentPayment(request: RecurrentPaymentSettings) {
        viewModelScope.launch {
            val result = ApiCall.safeCall(navigator = navigator) {
                dataManager.activeRecurrentPayment(request)
            }
            if (result is Result2.Success) {
                val data = result.value

                isLoadingState.emit(data?.isSuccess)

                data?.info?.let {
                    navigator?.showMessage(it)
                }
            } else if (result is Result2.Failure) {
                navigator?.showMessage(result.error.toString())
            }
        }

    }

    /**
     * Only a successful response changes state. A Failure result leaves every flow as it was and
     * shows no message.
     */
    fun performChangeSpecialDonation(
        charityId: String,
        isCashbackDonation: Boolean,
        isDonated: Boolean,
    ) {
        viewModelScope.launch {
            val result = ApiCall.safeCall(navigator = navigator) {
                dataManager.changeSpecialDonation(isCashbackDonation, charityId, isDonated)
            }

            if (result is Result2.Success) {
                val response = result.value
                val message = response?.info
                if (message != null)
                    navigator?.showMessage(message)

                isSubmittingState.emit(null)
                isSubmittingState.emit(response?.success)

                // Uses the same null-then-value reset as isSubmittingState, so a toggle pair equal
                // to the last one is still published again.
                togglesState.emit(null)
                togglesState.emit(
                    Pair(
                        response?.success ?: false,
                        isDonated
                    )
                )
            }
        }
    }

    fun performDisableRecurrentPayment(periodId: String) {
        viewModelScope.launch {
            val result = ApiCall.safeCall(navigator = navigator) {
                dataManager.disableRecurrentPayment(periodId)
            }
            if (result is Result2.Success) {
                val data = result.value
                // A success without info text returns here, so neither the loading state nor the
                // submitting state changes.
                val message = data?.info ?: return@launch

                isLoadingState.emit(data.isSuccess)
                navigator?.showMessage(message)
                isSubmittingState.emit(null)
                isSubmittingState.emit(data.isSuccess)
            } else if (result is Result2.Failure) {
                navigator?.showMessage(result.error.toString())
            }
        }
    }

    fun performEditRecurrentPayment(request: RecurrentPaymentSettings) {
        viewModelScope.launch {
            val result = ApiCall.safeCall(navigator = navigator) {
                dataManager.editRecurrentPayment(request)
            }
            if (result is Result2.Success) {
                val data = result.value
                // Has the same early return as disabling, but updates only isLoadingState and not
                // isSubmittingState.
                val message = data?.info ?: return@launch

                isLoadingState.emit(data.isSuccess)
                navigator?.showMessage(message)
            } else if (result is Result2.Failure) {
                navigator?.showMessage(result.error.toString())
            }
        }
    }

    /**
     * A success with no showcase items keeps the current list instead of clearing it. A failure
     * changes nothing.
     */
    fun refreshShowcase() {
        viewModelScope.launch {
            val result = ApiCall.safeCall(navigator = navigator) {
                dataManager.getCharityShowcase()
            }

            if (result is Result2.Success) {
                val items = result.value?.data?.showcaseItems
                if (items != null) {
                    showcaseItemsState.emit(items)
                }
            }
        }
    }

    /**
     * Reads the profile from the session inside a coroutine and publishes it, even when it is
     * null.
     */
    fun getUserInfo() {
        viewModelScope.launch {
            profileState.emit(dataManager.getUserProfile())
        }
    }

    /**
     * Clears the wallet items and the summary, then starts a new recurrent donation load, which
     * also cancels any load already running.
     */
    override fun refresh() {
        viewModelScope.launch {
            walletItemsState.emit(null)
            summaryState.emit(null)
            performGetRecurrentDonation()
        }
    }

    /**
     * consumeEach handles actions one at a time, in the order they were sent, and cancels the
     * channel when the loop ends. Each handler only starts its own coroutine, so the loop does not
     * wait on network calls.
     */
    override fun onNavigatorAttached() {
        viewModelScope.launch {

            actions.consumeEach { action ->
                when (action) {
                    is ShopAction.Reset -> performGetRecurrentDonation()
                    ShopAction.Dismiss -> {}
                    ShopAction.Back -> getUserInfo()
                    // Retry reloads the showcase only when no categories have been loaded yet.
                    ShopAction.Retry -> if (categories.value.isEmpty()) refreshShowcase()
                    is ShopAction.CategorySelected -> {
                        titleState.emit(action.categoryId)
                    }
                    is ShopAction.SearchTerm -> {
                        // Passes the search text to getMarkUps before getMarkUp starts collecting
                        // markUpFlow into markUpState.
                        getMarkUps(action.text)
                        getMarkUp()
                    }
                    is ShopAction.ProductFilter -> performGetShopProductByTag(
                        action.tag,
                        action.componentType,
                        action.productType,
                        action.categoryId,
                        action.storeId
                    )
                    is ShopAction.FilterSelected -> {
                        // Passes the label and sort order to the two-argument getElement before
                        // the no-argument overload starts collecting elementFlow.
                        getElement(action.label, action.sortOrder)
                        getElement()
                    }
                    is ShopAction.StoreDetailsRequested -> getStoreProducts(action.storeId)
                    is ShopAction.ItemSelected -> {
                        performDisableRecurrentPayment(action.id)
                    }
                    is ShopAction.PaymentRequested -> {
                        performActiveRecurrentPayment(action.request)
                    }
                    is ShopAction.SubmitRequested -> {
                        performEditRecurrentPayment(action.request)
                    }
                    is ShopAction.CharitySelected -> {
                        getProfitDonation(action.charityId)
                    }
                    is ShopAction.CharityDonation -> {
                        performChangeSpecialDonation(
                            action.charityId,
                            action.isCashbackDonation,
                            action.isDonated
                        )
                    }
                    is ShopAction.SearchQuery -> {
                        // A null query skips only this action: return@consumeEach leaves the
                        // lambda, and the loop goes on with the next action.
                        getCharityProducts(action.query ?: return@consumeEach)
                    }
                    is ShopAction.StoreSelected -> {
                        getCharityStore(action.storeId)
                    }
                    is ShopAction.TransactionRequested -> {
                        performCreateCharityTransaction(action.request)
                    }
                }
            }
        }
    }
}
