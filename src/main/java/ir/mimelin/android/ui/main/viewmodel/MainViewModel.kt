package ir.mimelin.android.ui.main.viewmodel

import app.action.Action2
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import api.ApiResult
import api.executeApiCall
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
import channeldata.ChannelItem
import app.model.AppConfig
import app.data.UserSession
import db.BannerQuery
import db.ContentResponse
import app.feed.holders.SectionItem
import inapp.messaging.InAppMessagingResponse
import app.invite.DailyProfitRequest
import app.invite.LatestProfitRequest
import app.invite.MyRoleResponse
import app.invite.PreregisterFriendsResponse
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
import kotlinx.coroutines.launch
import learn.IncomeLearnResponse
import app.learn.ui.LearnComponentPagingSource
import ui.main.MainView
import app.markup.MarkupResponse
import app.feed.paging.PagedItemsProvider
import profile.UserProfileSource
import api.shop.response.ShopType
import shop.showcase.ShopShowcaseResponse
import app.util.BannerType
import util.toArrayList

class MainViewModel(
    dataManager: UserSession
) : BaseViewModel<MainView>(dataManager),
    ChannelBaseView,
    Presenter,
    ChannelPagingView,
    ChannelCountView,
    UserProfileSource,
    ChannelSettingsView,
    ChannelInfoView,
    ChannelMenuView,
    PagedItemsProvider {

    private var count = 0
    private var progress = 0
    private var isProfileChanged = false
    /**
     * A rendezvous channel has no buffer, so each send suspends until the loop in handleIntent
     * receives it. Events sent before handleIntent runs wait rather than being dropped.
     */
    private val events = Channel<Action2>(Channel.RENDEZVOUS)
    private val userProfile = MutableStateFlow<UserProfile?>(null)
    private val mutableServiceHeaderData by lazy { MutableStateFlow<MyRoleResponse.RoleData.Role?>(null) }

    // Initialised but never read in this class.
    private var isLearnIncomeSeen = true
    private val mutableMarkupsPair by lazy {
        MutableSharedFlow<Pair<String, ArrayList<MarkupResponse.MarkupItem>>>()
    }
    /**
     * This starts from the stored seen flag. The seen action stores the flag and then sets this to
     * true.
     */
    private val balance by lazy { MutableStateFlow(dataManager.isLearnIncomeSeen()) }

    private val markups = ArrayList<Pair<String, ArrayList<MarkupResponse.MarkupItem>>>()

    private val mutableReferIds by lazy { MutableStateFlow<ReferIdResponse?>(null) }

    private var invitees = MutableStateFlow<String?>(null)
    private var invitedCount = MutableStateFlow<String?>(null)
    private var preregisterFriendsData = MutableStateFlow<PreregisterFriendsResponse.PreregisterData?>(null)
    private var deletedReferIdInvitees = MutableStateFlow<Int?>(null)
    private val latestInvitees = MutableStateFlow<ArrayList<ReferredPersonsResponse.ReferredPerson>?>(null)
    private val firstSectionBanner = MutableStateFlow<ContentResponse.BannerData?>(null)
    private var minCreditTransfer = MutableStateFlow<String?>(null)
    private var incomeInviteesBannerData = MutableStateFlow<ContentResponse.BannerData?>(null)
    private val inviteesBanner by lazy { MutableStateFlow<ContentResponse.BannerData?>(null) }
    private var todayProfit = MutableStateFlow<Int?>(null)
    private var latestProfit = MutableStateFlow<ArrayList<WalletItem>?>(null)
    private var mutableServiceShowCase = MutableStateFlow<SectionItem.CarouselItem?>(null)
    private var sliderBannerData = MutableStateFlow<ContentResponse.BannerData?>(null)
    private val mutableChannels = MutableStateFlow<Flow<PagingData<ChannelItem>>?>(null)
    private val channels: StateFlow<Flow<PagingData<ChannelItem>>?> = mutableChannels

    // Created lazily but never read in this class.
    private val unusedFirstState by lazy { MutableStateFlow<Any?>(null) }
    private val unusedSecondState by lazy { MutableStateFlow<Any?>(null) }
    private val unusedThirdState by lazy { MutableStateFlow<Any?>(null) }
    private val unusedFourthState by lazy { MutableStateFlow<Any?>(null) }

    private val mutableShopItems = MutableSharedFlow<List<ShopShowcaseResponse.ShowcaseData.ShowcaseItem>>()
    private val mutableTopUpChannelInfo by lazy { MutableStateFlow<InAppMessagingResponse.InAppMessagesData?>(null) }
    private val shopType by lazy { MutableStateFlow<ShopType?>(null) }
    private val learnComponentPagingState by lazy {
        MutableStateFlow(PagingData.empty<IncomeLearnResponse.LearnComponent>())
    }
    private val learnComponentPagingStateValue = learnComponentPagingState.asStateFlow()

    private suspend fun performShowcaseSlider() {
        // A non-null carousel counts as already loaded, so repeated calls make no request.
        if (getCarouselFlow().value != null) return
        val bannerQuery = BannerQuery(type = BannerType.SLIDER, section = "showcase")
        val result = executeApiCall(view = getNavigator()) {
            dataManager.getServiceElements("showcase", bannerQuery.toQueryMap())
        }
        val elements: List<Element> = if (result is ApiResult.Success) {
            result.data?.data?.elements ?: emptyList()
        } else {
            emptyList()
        }
        // A carousel is stored even on failure, with an empty element list, so later calls skip
        // the request until the slider action clears it.
        mutableServiceShowCase.value = SectionItem.CarouselItem(11f, elements.toArrayList())
    }

    fun attachNavigator(navigator: MainView) {
        super.onAttach(navigator)
        // This delivers whatever profile is held at attach time, which may still be null.
        viewModelScope.launch {
            navigator.onUserChanged(userProfile.value)
        }
    }

    private fun createChannelPagingFlow(): Flow<PagingData<ChannelItem>> {
        // Pages of 5 items, with 10 items in the first load. Every call creates a new Pager and a
        // new paging source.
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

    private fun getDeletedReferIdInvitees() {
        // Null means not loaded yet. A failed request stores 0, so this is not requested again
        // until the value is set back to null.
        if (deletedReferIdInvitees.value != null) return
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getDeletedReferIdInvitees()
            }

            deletedReferIdInvitees.value = if (result is ApiResult.Success) {
                var totalInvitees = 0
                // This sums direct invitees over every deleted refer id. For example, counts of 3
                // and 4 give 7. A missing list gives 0.
                result.data?.data?.inviteesForDeletedReferIds?.forEachIndexed { _, inviteesForDeletedReferIds ->
                    totalInvitees += inviteesForDeletedReferIds.directInviteesCount
                }
                totalInvitees
            } else {
                0
            }
        }
    }

    private fun getIdsBanner() {
        if (firstSectionBanner.value != null) return
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getIdsBanner()
            }
            // Only success stores a value. A failure leaves null, so the next call retries.
            if (result is ApiResult.Success) {
                firstSectionBanner.emit(result.data?.data)
            }
        }
    }

    private fun getIncomeBanner() {
        if (incomeInviteesBannerData.value != null) return
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getIncomeBanner()
            }
            if (result is ApiResult.Success) {
                incomeInviteesBannerData.emit(result.data?.data)
            }
        }
    }

    private fun getInviteesBanner() {
        if (inviteesBanner.value != null) return
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getInviteesBanner()
            }
            if (result is ApiResult.Success) {
                inviteesBanner.emit(result.data?.data)
            }
        }
    }

    private fun getLastWeekInvitees() {
        if (invitedCount.value != null) return
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getLastWeekInvitees()
            }
            // Stored as a string. A missing number or a failed request both give "0", so the guard
            // above blocks later requests.
            invitedCount.value = if (result is ApiResult.Success) {
                (result.data?.data?.number ?: 0).toString()
            } else {
                "0"
            }
        }
    }

    private fun getLatestInvitees() {
        if (latestInvitees.value != null) return
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getLatestInvitees()
            }
            // A failure stores null, so the next call requests again.
            latestInvitees.value = if (result is ApiResult.Success) {
                result.data?.referredPersons
            } else {
                null
            }
        }
    }

    private fun getLatestProfitList() {
        if (latestProfit.value != null) return
        viewModelScope.launch {
            // Only the three most recent wallet items of type 0 are requested.
            val walletDetailQuery = LatestProfitRequest(type = 0, perPage = 3).toQueryMap()
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getWalletDetails(walletDetailQuery)
            }
            // A failure leaves null, so the list is requested again on the next call.
            latestProfit.value = if (result is ApiResult.Success) {
                result.data?.data?.items
            } else {
                null
            }
        }
    }

    private fun createLearnComponentPagingFlow(): Flow<PagingData<IncomeLearnResponse.LearnComponent>> {
        // One learn component per page and in the first load.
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

    private fun getMarkUp(id: String) {
        // An empty cached list counts as a miss, so ids whose last fetch failed or returned
        // nothing are requested again.
        val cachedMarkups = markups.firstOrNull { it.first == id }?.second
        if (!cachedMarkups.isNullOrEmpty()) {
            viewModelScope.launch {
                mutableMarkupsPair.emit(id to cachedMarkups)
            }
        } else {
            viewModelScope.launch {
                val result = executeApiCall(view = getNavigator()) {
                    dataManager.getMarkups(id)
                }
                // Any older entry for the same id is dropped first, so the list keeps at most one
                // pair per id. The pair just added is last, so last() emits it.
                val previous = markups.withIndex().firstOrNull { it.value.first == id }
                if (previous != null) {
                    markups.removeAt(previous.index)
                }
                val items = if (result is ApiResult.Success) {
                    result.data?.data?.markups ?: ArrayList()
                } else {
                    ArrayList()
                }
                markups.add(id to items)
                mutableMarkupsPair.emit(markups.last())
            }
        }
    }

    private fun getMinCreditTransfer() {
        if (minCreditTransfer.value != null) return
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getMinCreditTransfer()
            }
            if (result is ApiResult.Success) {
                // On failure "0" is emitted, which stops later requests through the guard.
                minCreditTransfer.emit(result.data?.rialLimit?.minRial.toString())
            } else {
                minCreditTransfer.emit("0")
            }
        }
    }

    private fun getPreRegisteredFriendsData() {
        if (preregisterFriendsData.value != null) return
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getPreRegisteredFriends()
            }
            // A failure stores null, so the next call retries the request.
            preregisterFriendsData.value = if (result is ApiResult.Success) {
                result.data?.data
            } else {
                null
            }
        }
    }

    private fun getShowCaseBanner() {
        if (sliderBannerData.value != null) return
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getShowCaseBanner()
            }
            // Success stores whatever the response holds.
            if (result is ApiResult.Success) {
                sliderBannerData.emit(result.data?.data)
            } else {
                // On failure null is emitted, so the banner is requested again on the next call.
                sliderBannerData.emit(null)
            }
        }
    }

    private fun getTodayUserProfit() {
        if (todayProfit.value != null) return
        viewModelScope.launch {
            val dailyProfitRequest = DailyProfitRequest(type = 0, depth = 1)
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getDailyProfit(dailyProfitRequest)
            }
            // Both branches start the profile and latest-profit loads before today's profit is
            // stored. The stored profit defaults to 0, which stops further requests.
            todayProfit.value = if (result is ApiResult.Success) {
                getUserProfileFlow()
                getLatestProfitList()
                // Only the first item with type 0 counts. If there is none, 0 is stored.
                result.data?.items?.firstOrNull { it.type == 0 }?.profit ?: 0
            } else {
                getUserProfileFlow()
                getLatestProfitList()
                0
            }
        }
    }

    private fun getTotalInvitees() {
        if (invitees.value != null) return
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getUserInfo()
            }
            invitees.value = if (result is ApiResult.Success) {
                (result.data?.user?.inviteesCount?.total ?: 0).toString()
            } else {
                "0"
            }
        }
    }

    override fun getUserProfileFlow(): StateFlow<UserProfile?> {
        // A profile that is already present is returned as is. Otherwise a load from local storage
        // is started and the same flow is returned, so callers see the value once it arrives.
        if (userProfile.value != null) return userProfile

        getLocalUserInfo()
        return userProfile
    }

    override fun deleteReferId(id: String): Boolean {
        // Holds the outcome only if the request finished before returning.
        var deleteSuccess = false
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.deleteReferId(id)
            }
            deleteSuccess = if (result is ApiResult.Success) {
                updateReferIds()
                true
            } else {
                false
            }
        }
        return deleteSuccess
    }

    private fun performGetReferIds() {
        if (mutableReferIds.value != null) return
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getReferIds()
            }

            // A failure stores null, so the next call retries the request. updateReferIds relies
            // on this to force a reload.
            mutableReferIds.value = if (result is ApiResult.Success) result.data else null
        }
    }

    private fun performGetRole() {
        viewModelScope.launch {
            // When logged out, no request is made and the previous role value stays.
            if (!dataManager.isLoggedIn()) return@launch
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getMyRole()
            }
            mutableServiceHeaderData.value = if (result is ApiResult.Success) {
                result.data?.data?.role
            } else {
                null
            }
        }
    }

    private fun performReadLearnComponent(messageId: String) {
        viewModelScope.launch {
            executeApiCall(view = getNavigator()) {
                dataManager.readLearnComponent(messageId)
            }
        }
    }

    override fun getItemsFlow(): StateFlow<ArrayList<WalletItem>?> {
        return latestProfit
    }

    override fun clearMarkupFlow() {
        viewModelScope.launch {
            // Clearing is signalled by an empty key with an empty list, not by a separate event.
            mutableMarkupsPair.emit("" to ArrayList())
        }
    }

    private fun refreshShopShowCase() {
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getShopShowcase()
            }
            if (result is ApiResult.Success) {
                result.data?.data?.showcaseItems?.let {
                    mutableShopItems.emit(it)
                }
            }
        }
    }

    private fun refreshUserInfo() {
        viewModelScope.launch {
            // When logged out, the profile is cleared and no request is made.
            if (!dataManager.isLoggedIn()) {
                userProfile.value = null
                return@launch
            }
            // The stored user is shown at once, and then replaced by the server copy or by null on
            // failure.
            userProfile.value = dataManager.getUser()
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getUserInfo()
            }
            userProfile.value = if (result is ApiResult.Success) {
                // The stored phone has to be read before saveUser below overwrites it. Otherwise
                // both phones would always match.
                val previousPhone = dataManager.getUser()?.phone
                val currentPhone = result.data?.user?.phone
                setProfileChanged(previousPhone != currentPhone)
                if (isProfileChanged()) {
                    getNavigator()?.showProgress()
                }
                // A message is shown only for a positive unread count.
                result.data?.user?.unread?.count?.let {
                    if (it > 0) getNavigator()?.showErrorMessage(it)
                }
                dataManager.saveUser(result.data?.user)
                result.data?.user
            } else {
                null
            }
        }
    }

    override fun getCategoryFlow2(): StateFlow<ContentResponse.BannerData?> {
        return inviteesBanner
    }

    override fun getNameFlow(): StateFlow<String?> {
        return invitees
    }

    fun setProfileChanged(changed: Boolean) {
        isProfileChanged = changed
    }

    fun setUserProfile(userProfile: UserProfile?) {
        this.userProfile.value = userProfile
    }

    override fun getCount(): Int {
        return count
    }

    override fun getStateFlow(): StateFlow<ShopType?> {
        return shopType.asStateFlow()
    }

    private fun addToCart(productId: String, increase: Boolean) {
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.addToCart(productId, increase)
            }
            if (result is ApiResult.Success) {
                // A successful response replaces the shared cart. Any failure clears it.
                CartStateHolder.emitCart(result.data)
            } else {
                CartStateHolder.clearCart()
            }
        }
    }

    override fun getChannelsFlow(): StateFlow<ReferIdResponse?> {
        return mutableReferIds
    }

    private fun getChannels() {
        viewModelScope.launch {
            // cachedIn keeps loaded pages in viewModelScope, so new collectors of this flow reuse
            // them. Each refresh replaces the flow in mutableChannels.
            val pagingFlow = createChannelPagingFlow().cachedIn(viewModelScope)
            mutableChannels.emit(pagingFlow)
        }
    }

    override fun getRoleFlow(): StateFlow<MyRoleResponse.RoleData.Role?> {
        return mutableServiceHeaderData
    }

    fun getInAppMessagesFlow(): StateFlow<InAppMessagingResponse.InAppMessagesData?> {
        return mutableTopUpChannelInfo
    }

    override fun setCount(value: Int) {
        count = value
    }

    override fun appConfig(): AppConfig = dataManager.appConfig()

    override fun dismiss() {
        refreshUserInfo()
    }

    override fun getShowCaseBannerFlow(): StateFlow<ContentResponse.BannerData?> {
        return sliderBannerData
    }

    private fun getLearnComponentPagingData() {
        viewModelScope.launch {
            // This collection runs for as long as viewModelScope lives, copying each paging
            // snapshot into the state flow.
            createLearnComponentPagingFlow().cachedIn(viewModelScope).collect {
                learnComponentPagingState.value = it
            }
        }
    }

    override fun getUserProfileFlowValue(): StateFlow<UserProfile?> = userProfile

    fun getTodayFlow(): StateFlow<Boolean> {
        return balance.asStateFlow()
    }

    fun getLocalUserInfo() {
        viewModelScope.launch {
            userProfile.emit(dataManager.getUser())
        }
    }

    override fun isProfileChanged(): Boolean = isProfileChanged

    override fun getCategoryFlow(): StateFlow<ContentResponse.BannerData?> {
        return incomeInviteesBannerData
    }

    override fun getDescriptionFlow(): StateFlow<String?> {
        return invitedCount
    }

    private fun getShopCarts() {
        viewModelScope.launch {
            val result = executeApiCall(view = getNavigator()) {
                dataManager.getShopCarts()
            }
            if (result is ApiResult.Success) {
                // The cart result is handled the same way as in addToCart: success replaces the
                // shared cart and failure clears it.
                CartStateHolder.emitCart(result.data)
            } else {
                CartStateHolder.clearCart()
            }
        }
    }

    override fun getCarouselFlow(): StateFlow<SectionItem.CarouselItem?> {
        return mutableServiceShowCase
    }

    override fun showProgress(value: Int) {
        progress = value
    }

    override fun getIdsBannerFlow(): StateFlow<ContentResponse.BannerData?> {
        return firstSectionBanner
    }

    override fun getCountFlow(): StateFlow<Int?> {
        return todayProfit
    }

    override fun handleIntent() {
        viewModelScope.launch {
            // consumeEach cancels the channel when the loop ends, so no events can be sent
            // afterwards. The loop is tied to viewModelScope and processes one event at a time.
            getEventFlow().consumeEach { eventType ->
                when (eventType) {
                    Action2.RefreshUserInfoAction -> refreshUserInfo()
                    is Action2.RefreshShowcaseAction -> refreshShopShowCase()
                    is Action2.OpenUrlAction -> {
                        getNavigator()?.refresh()
                        getNavigator()?.openUrl(
                            eventType.url,
                            dataManager.appConfig().isInAppBrowser()
                        )
                    }
                    // This is launched separately so the network call does not hold up the event
                    // loop while later events wait.
                    Action2.InAppMessagesAction -> viewModelScope.launch {
                        val result = executeApiCall(view = getNavigator()) {
                            dataManager.getInAppMessages()
                        }
                        mutableTopUpChannelInfo.value = if (result is ApiResult.Success) result.data?.data else null
                    }
                    Action2.GetRoleAction -> performGetRole()
                    is Action2.RefreshAction -> {
                        // Channels are reloaded only when the action asks for a refresh.
                        if (eventType.refresh) {
                            getChannels()
                        }
                    }
                    // The carousel is cleared first because performShowcaseSlider returns early
                    // whenever a value is already present. Without this reset the action would
                    // never reload.
                    Action2.ShowcaseSliderAction -> viewModelScope.launch {
                        mutableServiceShowCase.value = null
                        performShowcaseSlider()
                    }
                    is Action2.OpenMarkupAction -> getMarkUp(eventType.markupKey)
                    Action2.ReferIdsAction -> performGetReferIds()
                    Action2.TotalInviteesAction -> getTotalInvitees()
                    Action2.LastWeekInviteesAction -> getLastWeekInvitees()
                    Action2.PreRegisteredFriendsAction -> getPreRegisteredFriendsData()
                    Action2.DeletedReferIdInviteesAction -> getDeletedReferIdInvitees()
                    Action2.LatestInviteesAction -> getLatestInvitees()
                    Action2.TodayUserProfitAction -> getTodayUserProfit()
                    Action2.InviteesBannerAction -> getInviteesBanner()
                    Action2.IdsBannerAction -> getIdsBanner()
                    Action2.IncomeBannerAction -> getIncomeBanner()
                    Action2.MinCreditTransferAction -> getMinCreditTransfer()
                    Action2.ShowCaseBannerAction -> getShowCaseBanner()
                    is Action2.AddToCartAction -> addToCart(eventType.productId, eventType.increase)
                    Action2.ShopCartsAction -> getShopCarts()
                    is Action2.OpenProductTypeAction -> shopType.emit(eventType.productType)
                    Action2.LearnComponentsAction -> {
                        if (getPagedItemsList().value == PagingData.empty<IncomeLearnResponse.LearnComponent>()) {
                            getLearnComponentPagingData()
                        }
                    }
                    is Action2.ShowMessageAction -> performReadLearnComponent(eventType.messageId)
                    Action2.LearnIncomeSeenAction -> {
                        // The flag is persisted before it is emitted, so a new view model starts
                        // with the same value.
                        dataManager.setLearnIncomeSeen()
                        balance.emit(true)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    override fun getPagedItems(): StateFlow<Flow<PagingData<ChannelItem>>?> = channels

    override fun getItemsFlow2(): SharedFlow<List<ShopShowcaseResponse.ShowcaseData.ShowcaseItem>> {
        return mutableShopItems.asSharedFlow()
    }

    override fun getTitleFlow(): StateFlow<String?> {
        return minCreditTransfer
    }

    override fun updatePreregisterFriends() {
        viewModelScope.launch {
            // Resetting to null first lets the guard in getPreRegisteredFriendsData pass, which
            // forces a new request.
            preregisterFriendsData.emit(null)
            getPreRegisteredFriendsData()
        }
    }

    override fun getEventFlow(): Channel<Action2> = events

    override fun getCountFlow2(): StateFlow<Int?> {
        return deletedReferIdInvitees
    }

    override fun getPagedItemsList(): StateFlow<PagingData<IncomeLearnResponse.LearnComponent>> =
        learnComponentPagingStateValue

    override fun updateReferIds() {
        viewModelScope.launch {
            // Resetting to null first makes performGetReferIds request again instead of returning
            // early.
            mutableReferIds.emit(null)
            performGetReferIds()
        }
    }

    override fun getPairsFlow(): SharedFlow<Pair<String, ArrayList<MarkupResponse.MarkupItem>>> {
        return mutableMarkupsPair
    }

    fun isLoggedIn(): Boolean = dataManager.isLoggedIn()
}
