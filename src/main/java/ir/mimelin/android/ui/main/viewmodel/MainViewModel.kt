/*
 * Runs the main screen's data loading: actions sent on the event channel are handled one at a time
 * by a loop that handleIntent starts once a navigator is attached, and each action starts a loader
 * that calls dataManager through safeApiCall. Each loader writes its result into one private flow,
 * and the interface getters further down expose those flows under the names the views collect.
 * Most loaders return early while their flow already holds a value, so they run once until
 * something such as showDetails or clearSelection resets the flow to null. Failures map to null,
 * "0" or 0 depending on the loader, and that choice decides whether a later action retries. A
 * second loop on intentChannel starts the learn-component paging the first time any intent
 * arrives.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.action.Action2
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.api.Result2
import app.api.safeApiCall
import ui.base.viewmodel.BaseViewModel
import app.cart.state.CartStateHolder
import channel.ChannelBaseView
import channel.ChannelCountView
import channel.ChannelInfoView
import channel.ChannelMenuView
import channel.ChannelPagingSource
import channel.ChannelPagingView
import channel.ChannelSettingsView
import channel.Presenter
import channel.model.Channel as ChannelItem
import app.model.AppConfig
import app.data.UserSession
import app.content.BannerQuery
import app.content.ContentResponse
import app.feed.holders.SectionItem
import inapp.messaging.InAppMessagingResponse
import app.invite.DailyProfitRequest
import app.invite.LatestProfitRequest
import app.invite.MyRoleResponse
import app.invite.UserPreregisterFriends
import app.invite.ReferIdResponse
import app.invite.ReferredPersonsResponse
import app.invite.UserProfile
import app.invite.WalletItem
import ir.mimelin.android.data.model.api.element.Element
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import learn.IncomeLearnResponse
import mvi.MainIntent
import app.learn.ui.LearnComponentPagingSource
import ui.main.MainView
import app.markup.MarkupResponse
import app.feed.paging.PagedItemsProvider
import profile.UserProfileSource
import api.shop.response.ShopType
import shop.showcase.ShopShowCaseResponse
import app.util.BannerType
import app.util.HomeSection
import app.util.PeriodType
import app.util.AccountState
import app.invite.LatestInviteesCountRequest
import api.shop.response.ShopCartRequest
import app.util.toArrayList

/**
 * One class implements all the listed view interfaces by mapping their properties and methods onto
 * the private flows and loaders below; dataManager reaches the base class, which the methods use
 * for every network and stored-session call.
 */
class MainViewModel(
    dataManager: UserSession
) : BaseViewModel<MainView>(dataManager),
    ChannelBaseView,
    app.injection.profile.ProfileScreen,
    Presenter,
    ChannelPagingView,
    ChannelCountView,
    UserProfileSource,
    ChannelSettingsView,
    ChannelInfoView,
    ChannelMenuView,
    PagedItemsProvider {

    /**
     * Written by setCount and returned by getCount, with no other use here.
     */
    private var count = 0
    /**
     * Written by showProgress(Int); the navigator's showProgress() call in refreshUserInfo is a
     * separate method.
     */
    private var progress = 0
    /**
     * Set by refreshUserInfo when the fetched phone differs from the stored one, and read back
     * through isProfileChanged().
     */
    private var isProfileChanged = false
    /**
     * Rendezvous channel: a send suspends until the loop in handleIntent takes the action, so
     * senders wait while that loop is still running the previous branch.
     */
    private val events = Channel<Action2>(Channel.RENDEZVOUS)
    /**
     * Any intent received here, whatever its content, only triggers the check that starts
     * learn-component paging.
     */
    override val intentChannel = Channel<MainIntent>(Channel.RENDEZVOUS)
    /**
     * Shared by statusFlow, errorFlow, isReady and attachNavigator; refreshUserInfo,
     * setUserProfile and getLocalUserInfo write it.
     */
    private val userProfile = MutableStateFlow<UserProfile?>(null)
    /**
     * Holds the role loaded by performGetRole; a failed call or a missing role writes null.
     */
    private val mutableServiceHeaderData by lazy { MutableStateFlow<MyRoleResponse.Data.Role?>(null) }

    // Initialised but never read in this class.
    private var isLearnIncomeSeen = true
    /**
     * Default shared flow with no replay, so a pair emitted while nothing collects pairsFlow is
     * not kept for later collectors.
     */
    private val mutableMarkupsPair by lazy {
        MutableSharedFlow<Pair<String, ArrayList<MarkupResponse.MarkupItem>>>()
    }
    /**
     * Starts from the stored learnIncomeSeen flag, and CloseAction sets it to true after saving
     * the flag.
     */
    private val balance by lazy { MutableStateFlow(dataManager.learnIncomeSeen) }

    /**
     * Cache of markup id to items, read and written by getMarkUp, which keeps at most one entry
     * per id by removing the old entry before adding.
     */
    private val markups = ArrayList<Pair<String, ArrayList<MarkupResponse.MarkupItem>>>()

    private val mutableReferIds by lazy { MutableStateFlow<ReferIdResponse?>(null) }

    /**
     * These flows all start null, and a non-null value marks the data as loaded, so the matching
     * loader returns early. Loaders that store "0" or 0 on failure never retry, while those that
     * store null or leave the value untouched retry on the next action.
     */
    private var invitees = MutableStateFlow<String?>(null)
    private var invitedCount = MutableStateFlow<String?>(null)
    private var preregisterFriendsData = MutableStateFlow<UserPreregisterFriends.Data?>(null)
    private var deletedReferIdInvitees = MutableStateFlow<Int?>(null)
    private val latestInvitees = MutableStateFlow<ArrayList<ReferredPersonsResponse.ReferredPerson>?>(null)
    private val firstSectionBanner = MutableStateFlow<ContentResponse.Data?>(null)
    private var minCreditTransfer = MutableStateFlow<String?>(null)
    private var incomeInviteesBannerData = MutableStateFlow<ContentResponse.Data?>(null)
    private val inviteesBanner by lazy { MutableStateFlow<ContentResponse.Data?>(null) }
    private var todayProfit = MutableStateFlow<Int?>(null)
    private var latestProfit = MutableStateFlow<ArrayList<WalletItem>?>(null)
    private var mutableServiceShowCase = MutableStateFlow<SectionItem.CarouselItem?>(null)
    private var sliderBannerData = MutableStateFlow<ContentResponse.Data?>(null)
    /**
     * Holds the current paging flow rather than the pages themselves; getChannels replaces it, so
     * collectors must switch to each new inner flow.
     */
    private val mutableChannels = MutableStateFlow<Flow<PagingData<ChannelItem>>?>(null)
    private val channels: StateFlow<Flow<PagingData<ChannelItem>>?> = mutableChannels

    // Created lazily but never read in this class.
    private val unusedFirstState by lazy { MutableStateFlow<Any?>(null) }
    private val unusedSecondState by lazy { MutableStateFlow<Any?>(null) }
    private val unusedThirdState by lazy { MutableStateFlow<Any?>(null) }
    private val unusedFourthState by lazy { MutableStateFlow<Any?>(null) }

    /**
     * No replay: refreshShopShowCase emits only on success, and emissions with no collector are
     * lost.
     */
    private val mutableShopItems = MutableSharedFlow<List<ShopShowCaseResponse.Data.ShowcaseItem>>()
    /**
     * Exposed through getInAppMessagesFlow; no code shown here writes it.
     */
    internal val mutableTopUpChannelInfo by lazy { MutableStateFlow<InAppMessagingResponse.Data?>(null) }
    /**
     * Set by OpenProductTypeAction and read through stateFlow.
     */
    internal val shopType by lazy { MutableStateFlow<ShopType?>(null) }
    /** No learn cards loaded yet: one instance, as GetLearnComponents compares by it (PagingData.empty() is a new one each call). */
    private val noLearnComponents = PagingData.empty<IncomeLearnResponse.LearnComponent>()
    /**
     * Starts at the shared empty value, which the intentChannel loop tests by equality to decide
     * whether paging still has to start.
     */
    internal val learnComponentPagingState by lazy { MutableStateFlow(noLearnComponents) }
    private val learnComponentPagingStateValue = learnComponentPagingState.asStateFlow()

    /**
     * Builds the showcase carousel from the "showcase" slider elements and returns early while a
     * carousel is already stored; ShowSearchAction clears it first to force a reload.
     */
    private suspend fun performShowcaseSlider() {
        if (sortFlow.value != null) return
        val bannerQuery = BannerQuery(type = BannerType.SLIDER, section = "showcase")
        val result = safeApiCall(view = getNavigator()) {
            dataManager.getServiceElements("showcase", bannerQuery.toQueryMap())
        }
        val elements: List<Element> = if (result is Result2.Success) {
            result.value?.data?.elements ?: emptyList()
        } else {
            emptyList()
        }
        // A failed call still stores a carousel with an empty element list, so the value becomes
        // non-null and later calls return early until the next ShowSearchAction.
        mutableServiceShowCase.value = SectionItem.CarouselItem(11f, elements.toArrayList())
    }

    /**
     * After the base attach, pushes the profile held at that moment to the new navigator, which
     * may be null if nothing has loaded yet.
     */
    override fun attachNavigator(navigator: MainView) {
        super.attachNavigator(navigator)
        viewModelScope.launch {
            navigator.showUser(userProfile.value)
        }
    }

    // The event loop starts once a navigator is attached, so sent actions have a receiver.
    override fun onNavigatorAttached() = handleIntent()

    /**
     * Channel pages load 10 items first and then 5 per page, and each refresh of the pager builds
     * a new ChannelPagingSource with the navigator attached at that time.
     */
    private fun createChannelPagingFlow(): Flow<PagingData<ChannelItem>> {
        return Pager(
            PagingConfig(
                pageSize = 5,
                enablePlaceholders = false,
                initialLoadSize = 10,
            ),
            pagingSourceFactory = {
                ChannelPagingSource(dataManager, getNavigator())
            }
        ).flow
    }

    /**
     * Sums directInviteesCount over every entry for deleted refer ids. For example, entries with
     * counts 2 and 3 store 5, and a null list stores 0. A failure also stores 0, so this never
     * reloads.
     */
    private fun getDeletedReferIdInvitees() {
        if (deletedReferIdInvitees.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getInvitees()
            }

            deletedReferIdInvitees.value = if (result is Result2.Success) {
                var totalInvitees = 0
                result.value?.data?.inviteesForDeletedReferIds?.forEachIndexed { _, inviteesForDeletedReferIds ->
                    totalInvitees += inviteesForDeletedReferIds.directInviteesCount
                }
                totalInvitees
            } else {
                0
            }
        }
    }

    /**
     * On failure nothing is written, so the banner stays null and the next ShowHelpAction tries
     * again; the two banner loaders below follow the same rule for their own sections.
     */
    private fun getIdsBanner() {
        if (firstSectionBanner.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getServiceElementsBySection(HomeSection.EARNINCOMEINVITEIDS.section, BannerQuery(type = BannerType.BANNER).toMap())
            }
            if (result is Result2.Success) {
                firstSectionBanner.emit(result.value?.data)
            }
        }
    }

    private fun getIncomeBanner() {
        if (incomeInviteesBannerData.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getServiceElementsBySection(HomeSection.EARNINCOMEMYINCOME.section, BannerQuery(type = BannerType.BANNER).toMap())
            }
            if (result is Result2.Success) {
                incomeInviteesBannerData.emit(result.value?.data)
            }
        }
    }

    private fun getInviteesBanner() {
        if (inviteesBanner.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getServiceElementsBySection(HomeSection.EARNINCOMEINVITEFRIENDS.section, BannerQuery(type = BannerType.BANNER).toMap())
            }
            if (result is Result2.Success) {
                inviteesBanner.emit(result.value?.data)
            }
        }
    }

    /**
     * Asks for the weekly invitee count of account ids; the nested number, or 0 when any part is
     * null, is stored as text, so "0" after a failure prevents a retry.
     */
    private fun getLastWeekInvitees() {
        if (invitedCount.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getLatestInviteesCount(LatestInviteesCountRequest(0, type = PeriodType.WEEKLY, idType = AccountState.ACCOUNT).toMap())
            }
            invitedCount.value = if (result is Result2.Success) {
                (result.value?.getNumber()?.getNumber() ?: 0).toString()
            } else {
                "0"
            }
        }
    }

    /**
     * Stores the data list on success; a failure stores null, which lets the next
     * ShowSettingsAction retry.
     */
    private fun getLatestInvitees() {
        if (latestInvitees.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getLatestInviteesByQuery()
            }
            latestInvitees.value = if (result is Result2.Success) {
                result.value?.data
            } else {
                null
            }
        }
    }

    /**
     * Requests the three latest wallet entries; null on failure keeps the loader retryable, and
     * itemsFlow exposes the result.
     */
    private fun getLatestProfitList() {
        if (latestProfit.value != null) return
        viewModelScope.launch {
            val walletDetailQuery = LatestProfitRequest(number = 3).toQueryMap()
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getWalletLatestAsync(walletDetailQuery)
            }
            latestProfit.value = if (result is Result2.Success) {
                result.value?.data?.walletDetails
            } else {
                null
            }
        }
    }

    /**
     * Learn components load one item per page, with the "incomeGuide" key passed to each new
     * paging source.
     */
    private fun createLearnComponentPagingFlow(): Flow<PagingData<IncomeLearnResponse.LearnComponent>> {
        return Pager(
            PagingConfig(
                pageSize = 1,
                enablePlaceholders = false,
                initialLoadSize = 1,
            ),
            pagingSourceFactory = {
                LearnComponentPagingSource(dataManager, getNavigator(), "incomeGuide")
            }
        ).flow
    }

    /**
     * A cached non-empty list is re-emitted without a network call, while a missing entry or a
     * cached empty list is fetched again. For example, after a failed fetch stores an empty list
     * for an id, the next request for that id calls the server again.
     */
    private fun getMarkUp(id: String) {
        val cachedMarkups = markups.firstOrNull { it.first == id }?.second
        if (!cachedMarkups.isNullOrEmpty()) {
            viewModelScope.launch {
                mutableMarkupsPair.emit(id to cachedMarkups)
            }
        } else {
            viewModelScope.launch {
                val result = safeApiCall(view = getNavigator()) {
                    dataManager.getMarkup(id)
                }
                // Removing the old entry first keeps one pair per id, so the pair just added is
                // the last element and is the one emitted.
                val previous = markups.withIndex().firstOrNull { it.value.first == id }
                if (previous != null) {
                    markups.removeAt(previous.index)
                }
                val items = if (result is Result2.Success) {
                    result.value?.data?.markups ?: ArrayList()
                } else {
                    ArrayList()
                }
                markups.add(id to items)
                mutableMarkupsPair.emit(markups.last())
            }
        }
    }

    /**
     * Either branch stores a non-null string, so the limit is fetched once for the life of the
     * view model.
     */
    private fun getMinCreditTransfer() {
        if (minCreditTransfer.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getProfitToCreditLimits()
            }
            if (result is Result2.Success) {
                minCreditTransfer.emit(result.value?.data?.minRial.toString())
            } else {
                minCreditTransfer.emit("0")
            }
        }
    }

    /**
     * Null on failure keeps this retryable; showDetails clears the value to force a fresh load.
     */
    private fun getPreRegisteredFriendsData() {
        if (preregisterFriendsData.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getPreregisterFriendsAsync()
            }
            preregisterFriendsData.value = if (result is Result2.Success) {
                result.value?.data
            } else {
                null
            }
        }
    }

    /**
     * Unlike the other banner loaders, a failure explicitly emits null, which leaves the next
     * ShowBrandsAction free to retry.
     */
    private fun getShowCaseBanner() {
        if (sliderBannerData.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getServiceElementsBySection(HomeSection.MAINSHOWCASE.section, BannerQuery(type = BannerType.BANNER).toMap())
            }
            if (result is Result2.Success) {
                sliderBannerData.emit(result.value?.data)
            } else {
                sliderBannerData.emit(null)
            }
        }
    }

    /**
     * Stores the overallRial of the day-0 entry. For example, a day-0 entry of 5000 stores 5000,
     * and a response without a day-0 entry stores 0. Either branch also reads statusFlow and
     * starts getLatestProfitList, and 0 after a failure stops further retries.
     */
    private fun getTodayUserProfit() {
        if (todayProfit.value != null) return
        viewModelScope.launch {
            val dailyProfitRequest = DailyProfitRequest(day = 0, number = 1)
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getWalletOverallDaily(dailyProfitRequest.toMap())
            }
            todayProfit.value = if (result is Result2.Success) {
                // Reading statusFlow runs its getter, which starts loading the stored user when no
                // profile is held yet.
                statusFlow
                getLatestProfitList()
                result.value?.data?.firstOrNull { it.day == 0 }?.overallRial ?: 0
            } else {
                statusFlow
                getLatestProfitList()
                0
            }
        }
    }

    /**
     * Uses inviteesCount.all from the fetched user info, stored as text, with "0" when it is
     * missing or the call fails.
     */
    private fun getTotalInvitees() {
        if (invitees.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getUserInfoAsync()
            }
            invitees.value = if (result is Result2.Success) {
                (result.value?.user?.inviteesCount?.all ?: 0).toString()
            } else {
                "0"
            }
        }
    }

    /**
     * While no profile is held, each read starts getLocalUserInfo in the background and returns
     * the same flow at once; collectors receive the stored user when that coroutine emits it.
     */
    override val statusFlow: StateFlow<UserProfile?> get() {
        if (userProfile.value != null) return userProfile

        getLocalUserInfo()
        return userProfile
    }

    /**
     * Sends deleteReferId for the given id. On success, clearSelection resets the refer ids and
     * loads them again before true is returned; on failure it returns false and nothing is reset.
     */
    override suspend fun isChannelSelected(id: String): Boolean {
        // The delete runs in viewModelScope; its outcome is returned once the request ends.
        return viewModelScope.async {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.deleteReferId(id)
            }
            if (result is Result2.Success) {
                clearSelection()
                true
            } else {
                false
            }
        }.await()
    }

    /**
     * On success stores the whole response, not only its data; null on failure lets the next
     * ShowProfileAction retry.
     */
    private fun performGetReferIds() {
        if (mutableReferIds.value != null) return
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getDetailedReferIds()
            }

            mutableReferIds.value = if (result is Result2.Success) result.value else null
        }
    }

    /**
     * Has no already-loaded guard, so every ShowAddressesAction refetches the role; when logged
     * out it returns before any call and leaves the previous role in place.
     */
    private fun performGetRole() {
        viewModelScope.launch {
            if (!dataManager.isLoggedIn()) return@launch
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getMyRoles()
            }
            mutableServiceHeaderData.value = if (result is Result2.Success) {
                result.value?.data?.role
            } else {
                null
            }
        }
    }

    /**
     * The result is ignored, and a null id from ShowMessageAction arrives here as an empty string.
     */
    private fun performReadLearnComponent(messageId: String) {
        viewModelScope.launch {
            safeApiCall(view = getNavigator()) {
                dataManager.markComponentAsRead(messageId)
            }
        }
    }

    override val itemsFlow: StateFlow<ArrayList<WalletItem>?> get() {
        return latestProfit
    }

    /**
     * Each start emits an empty id with an empty list to pairsFlow; this pair is not put in the
     * markups cache.
     */
    override fun onStart() {
        viewModelScope.launch {
            mutableMarkupsPair.emit("" to ArrayList())
        }
    }

    /**
     * Emits only when the call succeeds and the list is non-null, so collectors see nothing after
     * a failure.
     */
    private fun refreshShopShowCase() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getShopShowcase()
            }
            if (result is Result2.Success) {
                result.value?.data?.showcaseItems?.let {
                    mutableShopItems.emit(it)
                }
            }
        }
    }

    /**
     * When logged out the profile becomes null. Otherwise the stored user is published at once,
     * and then the fetched user replaces it, or null replaces it if the call fails.
     */
    private fun refreshUserInfo() {
        viewModelScope.launch {
            if (!dataManager.isLoggedIn()) {
                userProfile.value = null
                return@launch
            }
            userProfile.value = dataManager.user
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getUserInfoAsync()
            }
            userProfile.value = if (result is Result2.Success) {
                // The phones must be compared before saveUser overwrites the stored user; if the
                // stored phone is A and the fetched one is B, the profile is marked changed and
                // progress is shown.
                val previousPhone = dataManager.user?.phone
                val currentPhone = result.value?.user?.phone
                setProfileChanged(previousPhone != currentPhone)
                if (isProfileChanged()) {
                    getNavigator()?.showProgress()
                }
                result.value?.user?.messagesCount?.unread?.let {
                    // Any unread message count above zero is passed to showErrorMessage; zero or
                    // null shows nothing.
                    if (it > 0) getNavigator()?.showErrorMessage(it)
                }
                dataManager.saveUser(result.value?.user)
                result.value?.user
            } else {
                null
            }
        }
    }

    override val inviteesBannerFlow: StateFlow<ContentResponse.Data?> get() {
        return inviteesBanner
    }

    /**
     * Returns the total invitee count text that getTotalInvitees stores.
     */
    override val nameFlow: StateFlow<String?> get() {
        return invitees
    }

    fun setProfileChanged(changed: Boolean) {
        isProfileChanged = changed
    }

    /**
     * Writes the profile directly, bypassing any fetch; the views that collect statusFlow or
     * errorFlow see it.
     */
    fun setUserProfile(userProfile: UserProfile?) {
        this.userProfile.value = userProfile
    }

    override fun getCount(): Int {
        return count
    }

    /**
     * Each read wraps shopType in a new read-only view of the same state.
     */
    override val stateFlow: StateFlow<ShopType?> get() {
        return shopType.asStateFlow()
    }

    /**
     * Sends one cart change for the product, increase or decrease, and publishes the returned cart
     * to CartStateHolder, or null when the call fails.
     */
    private fun addToCart(productId: String, increase: Boolean) {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.updateShopCart(ShopCartRequest(productId, increase))
            }
            if (result is Result2.Success) {
                CartStateHolder.emitCart(result.value)
            } else {
                CartStateHolder.emitCart(null)
            }
        }
    }

    override val channelsFlow: StateFlow<ReferIdResponse?> get() {
        return mutableReferIds
    }

    /**
     * Each call builds a new pager; cachedIn(viewModelScope) keeps its loaded pages shared among
     * collectors while the view model lives, and emitting it makes pagingData point at the fresh
     * flow.
     */
    private fun getChannels() {
        viewModelScope.launch {
            val pagingFlow = createChannelPagingFlow().cachedIn(viewModelScope)
            mutableChannels.emit(pagingFlow)
        }
    }

    override val showcaseFlow: StateFlow<MyRoleResponse.Data.Role?> get() {
        return mutableServiceHeaderData
    }

    /**
     * Read-only access to the in-app message state declared above.
     */
    fun getInAppMessagesFlow(): StateFlow<InAppMessagingResponse.Data?> {
        return mutableTopUpChannelInfo
    }

    override fun setCount(value: Int) {
        count = value
    }

    override fun appConfig(): AppConfig = dataManager.settings

    /**
     * Dismissing triggers a full profile refresh, with the same logged-out and failure rules as
     * refreshUserInfo.
     */
    override fun dismiss() {
        refreshUserInfo()
    }

    override val sliderBannerFlow: StateFlow<ContentResponse.Data?> get() {
        return sliderBannerData
    }

    /**
     * The collection never ends while viewModelScope lives, and each new PagingData replaces the
     * state; after the first one the state no longer equals the empty sentinel, so no second
     * collection starts.
     */
    private fun getLearnComponentPagingData() {
        viewModelScope.launch {
            createLearnComponentPagingFlow().cachedIn(viewModelScope).collect {
                learnComponentPagingState.value = it
            }
        }
    }

    override val errorFlow: StateFlow<UserProfile?> get() = userProfile

    /**
     * Becomes true once CloseAction has saved the learn-income-seen flag.
     */
    fun getTodayFlow(): StateFlow<Boolean> {
        return balance.asStateFlow()
    }

    /**
     * Emits the stored user asynchronously; an equal value does not reach StateFlow collectors
     * again.
     */
    fun getLocalUserInfo() {
        viewModelScope.launch {
            userProfile.emit(dataManager.user)
        }
    }

    override fun isProfileChanged(): Boolean = isProfileChanged

    override val categoryFlow: StateFlow<ContentResponse.Data?> get() {
        return incomeInviteesBannerData
    }

    override val descriptionFlow: StateFlow<String?> get() {
        return invitedCount
    }

    private fun getShopCarts() {
        viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getShopCarts()
            }
            if (result is Result2.Success) {
                CartStateHolder.emitCart(result.value)
            } else {
                CartStateHolder.emitCart(null)
            }
        }
    }

    /**
     * Read by performShowcaseSlider as its loaded guard, so clearing mutableServiceShowCase is
     * what allows a reload.
     */
    override val sortFlow: StateFlow<SectionItem.CarouselItem?> get() {
        return mutableServiceShowCase
    }

    /**
     * Only stores the value; nothing is shown by this method.
     */
    override fun showProgress(value: Int) {
        progress = value
    }

    override val channelCategoryFlow: StateFlow<ContentResponse.Data?> get() {
        return firstSectionBanner
    }

    override val countFlow: StateFlow<Int?> get() {
        return todayProfit
    }

    /**
     * Starts two endless loops, one over the action channel and one over intentChannel. Branches
     * that call a loader return quickly because the loader launches its own coroutine, so the
     * action loop is ready for the next send.
     */
    override fun handleIntent() {
        viewModelScope.launch {
            eventFlow.consumeEach { eventType ->
                when (eventType) {
                    Action2.ClearCartAction -> refreshUserInfo()
                    is Action2.LoadHomeAction -> refreshShopShowCase()
                    is Action2.OpenUrlAction -> {
                        // The navigator refreshes before the URL opens, with the stored in-app
                        // browser setting deciding how it opens.
                        getNavigator()?.refresh()
                        getNavigator()?.openUrl(
                            eventType.url,
                            dataManager.settings.userInAppBrowser
                        )
                    }
                    // This is launched separately so the network call does not hold up the event
                    // loop while later events wait.
                    // The in-app messages are fetched by setNavigatorCoroutine, which stores them
                    // (keeping the marks the message dialog set) and publishes the stored list.
                    Action2.LogoutAction -> viewModelScope.launch {
                        getNavigator()?.let { setNavigatorCoroutine(it) }
                    }
                    Action2.ShowAddressesAction -> performGetRole()
                    is Action2.RefreshAction -> {
                        // A refresh flag of false leaves the current channel flow in place.
                        if (eventType.refresh) {
                            getChannels()
                        }
                    }
                    // Clearing first is required: performShowcaseSlider returns at once while a
                    // carousel is stored.
                    Action2.ShowSearchAction -> viewModelScope.launch {
                        mutableServiceShowCase.value = null
                        performShowcaseSlider()
                    }
                    is Action2.OpenMarkupAction -> getMarkUp(eventType.markupKey)
                    // Each branch from here on only starts one loader, and most of them return
                    // early when their flow already holds data.
                    Action2.ShowProfileAction -> performGetReferIds()
                    Action2.ShowCartAction -> getTotalInvitees()
                    Action2.ShowNotificationsAction -> getLastWeekInvitees()
                    Action2.ShowOrdersAction -> getPreRegisteredFriendsData()
                    Action2.ShowWalletAction -> getDeletedReferIdInvitees()
                    Action2.ShowSettingsAction -> getLatestInvitees()
                    Action2.ShowLoyaltyAction -> getTodayUserProfit()
                    Action2.ShowCategoriesAction -> getInviteesBanner()
                    Action2.ShowHelpAction -> getIdsBanner()
                    Action2.ShowFavoritesAction -> getIncomeBanner()
                    Action2.ShowCampaignsAction -> getMinCreditTransfer()
                    Action2.ShowBrandsAction -> getShowCaseBanner()
                    is Action2.AddToCartAction -> addToCart(eventType.productId, eventType.isIncremented)
                    Action2.ShowCheckoutAction -> getShopCarts()
                    is Action2.OpenProductTypeAction -> shopType.emit(eventType.productType)
                    Action2.BackAction -> viewModelScope.launch { HandleIntentCoroutine(this@MainViewModel)() }
                    is Action2.ShowMessageAction -> performReadLearnComponent(eventType.value ?: "")
                    // The flag is saved before balance turns true, so a collector reacting to true
                    // finds it already stored.
                    Action2.CloseAction -> {
                        dataManager.setLearnIncomeSeen()
                        balance.emit(true)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
        // Equality with the sentinel is what limits paging to a single start; any later intent
        // finds real paging data and does nothing.
        viewModelScope.launch {
            intentChannel.consumeEach {
                if (getPagedItems().value == noLearnComponents) getLearnComponentPagingData()
            }
        }
    }

    override val pagingData: StateFlow<Flow<PagingData<ChannelItem>>?> get() = channels

    override val shopItemsFlow: SharedFlow<List<ShopShowCaseResponse.Data.ShowcaseItem>> get() {
        return mutableShopItems.asSharedFlow()
    }

    override val titleFlow: StateFlow<String?> get() {
        return minCreditTransfer
    }

    /**
     * Emitting null first is required, since the loader returns early while data is held; this
     * forces one fresh load.
     */
    override fun showDetails() {
        viewModelScope.launch {
            preregisterFriendsData.emit(null)
            getPreRegisteredFriendsData()
        }
    }

    /**
     * The same rendezvous channel that handleIntent consumes, so senders use it to reach the
     * action loop.
     */
    override val eventFlow: Channel<Action2> get() = events

    override val deletedReferIdInviteesFlow: StateFlow<Int?> get() {
        return deletedReferIdInvitees
    }

    /**
     * Exposes the read-only view of the learn-component state, which the intentChannel loop
     * compares with the empty sentinel.
     */
    override fun getPagedItems(): StateFlow<PagingData<IncomeLearnResponse.LearnComponent>> =
        learnComponentPagingStateValue

    /**
     * Same pattern as showDetails: resetting to null lets performGetRole's sibling
     * performGetReferIds pass its guard and reload.
     */
    override fun clearSelection() {
        viewModelScope.launch {
            mutableReferIds.emit(null)
            performGetReferIds()
        }
    }

    /**
     * Hands out the mutable shared flow typed as read-only, so collectors receive both the cached
     * and the fetched markup pairs.
     */
    override val pairsFlow: SharedFlow<Pair<String, ArrayList<MarkupResponse.MarkupItem>>> get() {
        return mutableMarkupsPair
    }

    fun isLoggedIn(): Boolean = dataManager.isLoggedIn()

    /** The profile tab's role card: the role that ShowAddressesAction loads. */
    override fun observeEvents(): StateFlow<MyRoleResponse.Data.Role?> = showcaseFlow

    /**
     * Same settings object as appConfig(), read again from dataManager on every access.
     */
    override val preferences: AppConfig get() = appConfig()

    /** The identity-verification row shows its badge while the user is not verified. */
    override val isReady: Boolean
        get() = userProfile.value?.verificationStatus == app.deeplink.VerificationStatus.UNVERIFIED.value
}
