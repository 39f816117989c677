/*
 * Declares the HTTP contract that Retrofit turns into a working client: each method describes one
 * request against a path relative to the base URL, and its parameter annotations decide whether an
 * argument goes into the path, the query string, a form-encoded body or a serialized body. Results
 * come back in one of two styles. Methods returning an RxJava Single deliver the parsed response,
 * or an error, once subscribed. Suspend methods return the parsed body directly from a coroutine
 * and throw on failure. Many endpoints are declared twice, once per style, or share a path under
 * different verbs or body types. The interface holds no state of its own.
 */
package app.api

import app.invite.DailyProfitResponse
import app.invite.FavoriteNumbersResponse
import app.invite.InviteListResponse
import app.invite.InviteesResponse
import app.invite.LatestInviteesCountResponse
import app.invite.MyReferIdsResponse
import app.invite.MyRoleResponse
import app.invite.NotificationsResponse
import app.invite.UserPreregisterFriends
import app.invite.UserPreregisterRequest
import app.invite.ReferIdResponse
import app.invite.ReferredPersonsResponse
import app.invite.ShortcutsResponse
import app.invite.UserPhoneNumber
import app.invite.UserPreregisterResponse
import app.invite.UserRegisterFriendsByPreregisterResponse
import app.invite.WalletDetailResponse
import app.bill.AddBillBatchPaymentResponse
import app.bill.BillBatchPaymentListResponse
import app.bill.BillBatchPaymentRequest
import app.bill.DynamicChargesResponse
import bills.BillInfoResponse
import bills.BillListResponse
import bills.BillPageResponse
import bills.BillsListResponse
import bills.BillsResponse
import bills.BillsResponse2
import app.content.ContentResponse
import app.donation.DonationStatusResponse
import app.donation.GiveawayDetails
import app.donation.GiveawayRequest
import app.donation.ProfitDonationDetailsResponse
import app.donation.ProfitDonationResponse
import app.donation.RecurrentPaymentResponse
import app.donation.RecurrentPaymentSettings
import app.insurance.carbody.CarBodyConfigResponse
import app.insurance.carbody2.CarBodyOfferResponse
import app.model.location.CityResponse as MehreDanaPdfResponse
import app.insurance.MyInsuranceResponse
import app.markup.MarkupResponse
import app.model.base.GeneralProfitResponse
import app.model.base.LoginResponse
import app.model.base.ReferrerResponse
import app.model.base.RefererBody
import app.model.base.SimpleResponse
import app.model.base.UserInfoResponse
import app.model2.CarInvoiceResponse
import app.model2.CarsResponse
import app.model2.CityResponse
import app.model2.DeliveryTimesResponse
import app.model3.ThirdPartyInitializeResponse
import app.model3.ThirdPartyOfferResponse
import app.model.token.MplTokenResponse
import app.payment.model.InformationListResponse
import app.payment.model.PaymentRequest
import shop.showcase.ShopShowCaseResponse
import app.subscription.BillResponse
import app.subscription.PackagesResponse
import app.util.CryptoHelper
import app.vehicle.CalsaTixResponse
import app.vehicle.CarServicesStatusResponse
import app.vehicle.NegativeScoreResponse
import app.vehicle.TechnicalVisitResponse
import api.shop.response.CartInvoiceRequest
import api.shop.response.CategoryVitrinResponse
import api.shop.response.DeleteShopCartRequest
import api.shop.response.ProductsResponse
import api.shop.response.PurchaseOrderDetailsResponse
import api.shop.response.PurchasesStateResponse
import api.shop.response.ShopAutoCompleteResponse
import api.shop.response.ShopCartRequest
import api.shop.response.ShopCartsResponse
import api.shop.response.ShopMoreInfoResponse
import api.shop.response.ShopSearchResponse
import api.shop.response.SortKeysResponse
import api.shop.response.StoreAndSubCategoryListResponse
import api.shop.response.StoreVitrinResponse
import api.shop.response.UploadFileForProductResponse
import api.shop.response.WishListItemsResponse
import api.shop.response.WishListResponse
import app.insurance.carbody.CarBodyInitializeResponse
import app.insurance.complete.CarInsuranceFinalizeResponse
import inapp.messaging.ConfigResponse
import inapp.messaging.InAppMessagingResponse
import data.model.AvailableBankResponse
import data.model.BankListResponse
import data.model.CardPasswordRequest
import data.model.MoneyTransferFinalizeRequest
import data.model.TransactionResponse as MoneyTransferFinalizeResponse
import data.model.MoneyTransferInitiateRequest
import data.model.MoneyTransferResponse
import data.model.auth.OTPResponse
import data.model.address.AddressListResponse
import channel.model.ChannelListResponse
import channel.model.ChannelMessagesResponse
import channel.model.PageRequest
import learn.IncomeLearnResponse
import flight.booking.AirportResponse
import flight.booking.FlightListResponse
import flight.booking.PassengerDataResponse
import flight.booking.PassengerRequest
import flight.booking.PaymentLinkResponse
import flight.booking.RefundInquiryRequest
import flight.booking.RefundRequest
import flight.booking.RefundResponse
import payment.PaymentOptionsResponse
import payment.TransactionResponse
import payment.PelvoLorInitResponse
import payment.PelvoLorValidateBody
import payment.DeviceInfoRequest
import payment.ProfitToCreditResponse
import payment.WithdrawalResponse
import app.payment.iran.BillPaymentData
import payment.mpl.PaymentData
import payment.mpl.ReceiptData
import app.payment.iran.ReceiptFields
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit creates the implementation at runtime by reading these annotations, so the verb, path
 * and parameter annotations are the whole request definition. None of the paths starts with a
 * slash, so each one resolves beneath the path of the configured base URL instead of replacing it.
 */
interface ApiService {

    /*****************************************/
    /*                Auth                   */
    /*****************************************/
    @JvmSuppressWildcards
    @POST("auth/login")
    @FormUrlEncoded
    fun loginWithPassword(@FieldMap data: Map<String, @JvmSuppressWildcards String>): Single<LoginResponse.LoginData>

    // Money Transfer
    @JvmSuppressWildcards
    @PUT("transaction/{secret}")
    fun finalizeMoneyTransfer(
        @Path("secret") secret: String? = CryptoHelper.generateTimeSlotSecret() ?: "",
        @Query(value = "identifier") identifier: String,
        @Body data: MoneyTransferFinalizeRequest.Data
    ): Single<MoneyTransferFinalizeResponse>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @PUT("user/info")
    fun updateUserInfo(@FieldMap data: Map<String, @JvmSuppressWildcards String>): Single<SimpleResponse>

    /**
     * Sends UserPhoneNumber as a serialized body with PUT. updateFavoriteNumber sends the same
     * type to the same path with PATCH, and both return FavoriteNumbersResponse.
     */
    @PUT("user/favoriteNumbers")
    fun addFavoriteNumber(@Body userPhoneNumber: UserPhoneNumber): Single<FavoriteNumbersResponse>

    @FormUrlEncoded
    @HTTP(path = "user/favoriteNumbers", method = "DELETE", hasBody = true)
    fun deleteFavoriteNumber(@Field("phoneNumber") number: String): Single<FavoriteNumbersResponse>

    @PATCH("user/favoriteNumbers")
    fun updateFavoriteNumber(@Body userPhoneNumber: UserPhoneNumber): Single<FavoriteNumbersResponse>

    /**
     * This PUT and the DELETE below target the same user/referid path with the same referid form
     * field. They differ in verb and in call style: this one returns a Single, while deleteReferId
     * is a suspend call that returns SimpleResponse directly.
     */
    @FormUrlEncoded
    @PUT("user/referid")
    fun updateReferId(@Field("referid") id: String): Single<SimpleResponse>

    @FormUrlEncoded
    @HTTP(path = "user/referid", method = "DELETE", hasBody = true)
    suspend fun deleteReferId(@Field("referid") id: String): SimpleResponse

    @GET("user/message")
    suspend fun getUserMessages(): NotificationsResponse

    // Income ( Learn )
    @GET("services/components/{section}")
    suspend fun getComponentsSection(
        @Path(value = "section") section: String,
        @Query(value = "page") page: Int,
        @Query(value = "numberInPage") numberInPage: Int,
    ): IncomeLearnResponse

    /**
     * The component id is placed in the path and URL-encoded by Retrofit, so a value containing
     * '/' is sent as %2F and stays a single segment.
     */
    @GET("services/components/markComponentAsRead/{id}")
    suspend fun markComponentAsRead(@Path(value = "id") componentId: String): LearnAsReadResponse

    // Income
    @GET("services/generalProfits")
    suspend fun getGeneralProfits(): GeneralProfitResponse

    @GET("transaction/credit/profitToCreditConvert/limits")
    suspend fun getProfitToCreditLimits(): ProfitToCreditResponse

    @FormUrlEncoded
    @POST("transaction/credit/withdrawal")
    fun withdrawCredit(
        @Field("iban") iban: String? = null,
        @Field("amountRial") amountRial: String,
        @Field("type") type: String = "bank"
    ): Single<WithdrawalResponse>

    // Income ( Daily Profits )
    @GET("user/wallet/overalldaily")
    fun getWalletOverallDailyRx(@QueryMap data: Map<String, @JvmSuppressWildcards String>): Single<DailyProfitResponse>

    /**
     * Builds the same request as getWalletOverallDailyRx. This suspend form returns the body
     * directly and throws where the Rx form would emit an error.
     */
    @GET("user/wallet/overalldaily")
    suspend fun getWalletOverallDaily(@QueryMap data: Map<String, @JvmSuppressWildcards String>): DailyProfitResponse

    // Income ( Favorite Accounts )
    @GET("user/preregisterFriends")
    fun getPreregisterFriends(
        @Query(value = "page") page: Int,
        @Query(value = "numberInPage") numberInPage: Int = 10
    ): Single<UserPreregisterFriends>

    /**
     * Hits the same path as getPreregisterFriends but sends no query parameters.
     * getPreregisterFriends sends page, plus numberInPage, which defaults to 10.
     */
    @GET("user/preregisterFriends")
    suspend fun getPreregisterFriendsAsync(): UserPreregisterFriends

    /**
     * POST on the same user/preregisterFriends path that the two methods above read with GET. It
     * carries a serialized UserPreregisterRequest.
     */
    @POST("user/preregisterFriends")
    fun preregisterFriends(@Body request: UserPreregisterRequest): Single<UserPreregisterResponse>

    // Income ( Levels )
    @GET("user/DetailedMyReferIds")
    suspend fun getDetailedReferIds(): ReferIdResponse

    // Income ( Wallet )
    @GET("user/wallet/latest")
    fun getWalletLatest(@QueryMap data: Map<String, @JvmSuppressWildcards String>): Single<WalletDetailResponse>

    @GET("user/wallet/latest")
    suspend fun getWalletLatestAsync(@QueryMap data: Map<String, @JvmSuppressWildcards String>): WalletDetailResponse

    /**
     * Each Boolean entry in the map is written as text, and page is appended as one more query
     * parameter. For example, a map holding flag→true with page 2 produces
     * transaction?flag=true&page=2.
     */
    @GET("transaction")
    fun getTransactions(
        @QueryMap data: Map<String, @JvmSuppressWildcards Boolean>,
        @Query(value = "page") page: Int,
    ): Single<TransactionResponse>

    @JvmSuppressWildcards
    @POST("transaction/{secret}")
    fun payTransaction(
        @Path("secret") secret: String?,
        @Body data: MoneyTransferInitiateRequest.Data
    ): Single<MoneyTransferResponse>

    /**
     * Kotlin evaluates the default secret on every call that omits it, so each such call gets a
     * freshly generated secret. If generateTimeSlotSecret returns null, the elvis fallback is used
     * instead.
     */
    @JvmSuppressWildcards
    @PATCH("transaction/{secret}")
    fun updateTransaction(
        @Path("secret") secret: String? = CryptoHelper.generateTimeSlotSecret() ?: "",
        @Query(value = "identifier") identifier: String,
        @Body data: CardPasswordRequest.Data
    ): Single<SimpleResponse>

    /**
     * Sends identifier as the only form field of a POST to pay/credit. The result is parsed into
     * payment.TransactionResponse, the same type getTransactionStatus returns.
     */
    @JvmSuppressWildcards
    @POST("pay/credit")
    @FormUrlEncoded
    fun payCredit(@Field("identifier") identifier: String): Single<TransactionResponse>

    /**
     * Reads transaction/{identifier}, the same template the secret-based methods above write to.
     * The HTTP verb alone decides which handler the request reaches.
     */
    @GET("transaction/{identifier}")
    fun getTransactionStatus(
        @Path(value = "identifier") identifier: String,
    ): Single<TransactionResponse>

    @HTTP(
        path = "transaction/{identifier}",
        method = "DELETE",
        hasBody = false
    )
    fun deleteTransaction(
        @Path(value = "identifier") identifier: String,
    ): Single<SimpleResponse>

    // Income ( Invitees )
    @GET("user/latestInviteesCount")
    suspend fun getLatestInviteesCount(@QueryMap data: Map<String, @JvmSuppressWildcards String>): LatestInviteesCountResponse

    @GET("user/myReferIds")
    fun getMyReferIds(): Single<MyReferIdsResponse>

    @GET("user/invitees")
    suspend fun getInvitees(): InviteListResponse

    /**
     * page is the only query parameter here. Unlike the map-based invitee calls, this request
     * carries no filters.
     */
    @GET("user/invitees/deleted/all")
    fun getDeletedInvitees(@Query(value = "page") page: Int): Single<InviteesResponse>

    @GET("user/latestInvitees")
    fun getLatestInvitees(@QueryMap data: Map<String, @JvmSuppressWildcards String>): Single<ReferredPersonsResponse>

    @GET("user/latestInvitees")
    suspend fun getLatestInviteesByQuery(@QueryMap data: Map<String, @JvmSuppressWildcards String> = emptyMap()): ReferredPersonsResponse

    @GET("services/toggle/carServices")
    fun getCarServicesToggle(): Single<CarServicesStatusResponse>


    /**
     * getServiceElements and getServiceElementsBySection build identical requests. The section is
     * URL-encoded into the path, and every map entry becomes a query parameter.
     */
    @GET("services/elements/{section}")
    suspend fun getServiceElements(
        @Path(value = "section") type: String,
        @QueryMap data: Map<String, @JvmSuppressWildcards String>
    ): ContentResponse

    @GET("services/elements/{section}")
    suspend fun getServiceElementsBySection(
        @Path(value = "section") section: String,
        @QueryMap data: Map<String, @JvmSuppressWildcards String>
    ): ContentResponse

    /**
     * Sends the PageRequest as a serialized POST body. This is unlike getServiceChannels, which
     * takes its options from the query string.
     */
    @POST("services/channels")
    suspend fun getChannels(@Body pageRequest: PageRequest): ChannelListResponse

    /**
     * The identifier fills the path, and the four values go to the query string as text, with Long
     * and Boolean converted by toString. For example, fromTime 1000, considerFromTime true, count
     * 20 and reverse false produce
     * services/channels/{identifier}?fromTime=1000&considerFromTime=true&count=20&reverse=false.
     */
    @GET("services/channels/{identifier}")
    suspend fun getServiceChannels(
        @Path(value = "identifier") identifier: String,
        @Query(value = "fromTime") fromTime: Long,
        @Query(value = "considerFromTime") considerFromTime: Boolean,
        @Query(value = "count") count: Int,
        @Query(value = "reverse") reverse: Boolean,

        ): ChannelMessagesResponse


    /**
     * getShopMoreInfoRx and getShopMoreInfo send the same request, with type in the path and id in
     * the query. Only the call style differs.
     */
    @GET("shop/moreInfo/{type}")
    fun getShopMoreInfoRx(
        @Path(value = "type") type: String,
        @Query(value = "id") id: String
    ): Single<ShopMoreInfoResponse>

    @GET("shop/moreInfo/{type}")
    suspend fun getShopMoreInfo(
        @Path(value = "type") type: String,
        @Query(value = "id") id: String
    ): ShopMoreInfoResponse

    // products
    @GET("shop/products")
    suspend fun getShopProducts(@QueryMap data: Map<String, @JvmSuppressWildcards String>): ProductsResponse

    @GET("shop/basedOnTag?componentType=product")
    suspend fun getShopProductsByTag(
        @Query(value = "tag") tag: String,
        @Query(value = "page") page: Int,
        @Query(value = "numberInPage") numberInPage: Int,
        @Query(value = "productType") productType: String,
        @Query(value = "sort") sortKey: String
    ): ProductsResponse


    /**
     * Same request as getShopProductsByTag with one extra parameter: categoryId is inserted
     * between numberInPage and productType.
     */
    @GET("shop/basedOnTag?componentType=product")
    suspend fun getShopProductsWithCategory(
        @Query(value = "tag") tag: String,
        @Query(value = "page") page: Int,
        @Query(value = "numberInPage") numberInPage: Int,
        @Query(value = "categoryId") categoryId: String,
        @Query(value = "productType") productType: String,
        @Query(value = "sort") sortKey: String
    ): ProductsResponse



    /**
     * Single form of getShopProducts. It sends the same map as query parameters to shop/products.
     */
    @GET("shop/products")
   fun getShopProductsRaw(@QueryMap data: Map<String, @JvmSuppressWildcards String>): Single<ProductsResponse>



    /**
     * Kotlin fills productType=shop and client=android when the caller omits them. A call with no
     * arguments therefore requests shop/showcase?productType=shop&client=android.
     */
    @GET("shop/showcase")
    suspend fun getShopShowcase(
        @Query("productType") productType: String = "shop",
        @Query("client") client: String = "android",
    ): ShopShowCaseResponse


    // stores
    @GET("shop/stores")
    suspend fun getShopStores(
        @Query(value = "page") page: Int,
        @Query(value = "pageSize") pageSize: Int
    ): StoreVitrinResponse

    // shops
    @GET("shop/basedOnTag?componentType=shop")
    suspend fun getShopBasedOnTagShop(
        @Query(value = "tag") tag: String,
        @Query(value = "page") page: Int,
        @Query(value = "numberInPage") numberInPage: Int,
        @Query(value = "categoryId") categoryId: String,
        @Query(value = "productType") productType: String
    ): StoreVitrinResponse

    /**
     * Same path and static componentType=shop as getShopBasedOnTagShop, but it sends no
     * categoryId.
     */
    @GET("shop/basedOnTag?componentType=shop")
    suspend fun getShopBasedOnTagShopAsync(
        @Query(value = "tag") tag: String,
        @Query(value = "page") page: Int,
        @Query(value = "numberInPage") numberInPage: Int,
        @Query(value = "productType") productType: String
    ): StoreVitrinResponse

    // search
    @GET("shop/search")
    suspend fun searchShop(@QueryMap map: Map<String, @JvmSuppressWildcards String>): ShopSearchResponse


    @GET("shop/categories")
    suspend fun getShopCategories(
        @Query(value = "page") page: Int,
        @Query(value = "pageSize") pageSize: Int,
        @Query(value = "tagId") tagId: String,
        @Query(value = "productType") productType: String
    ): CategoryVitrinResponse

    /**
     * categoryId is URL-encoded into the path and tagId goes to the query string. Only this
     * category lookup uses the Single style among the nearby suspend shop calls.
     */
    @GET("shop/category/{categoryId}")
    fun getShopCategory(
        @Path(value = "categoryId") categoryId: String,
        @Query(value = "tagId") tagId: String
    ): Single<StoreAndSubCategoryListResponse>

    /**
     * Parsed into app.model2.CityResponse, the same type getBimeCities uses. The
     * MehreDanaPdfResponse used elsewhere is a different CityResponse, imported under an alias.
     */
    @GET("shop/cities")
    suspend fun getShopCities(): CityResponse

    @GET("shop/carts")
    suspend fun getShopCarts(): ShopCartsResponse

    /**
     * Sends the ShopCartRequest as a serialized PUT body. The GET above and the DELETE below also
     * return ShopCartsResponse, so each cart change yields the cart state in one call.
     */
    @PUT("shop/carts")
    suspend fun updateShopCart(
        @Body request: ShopCartRequest
    ): ShopCartsResponse

    @HTTP(
        path = "shop/carts",
        method = "DELETE",
        hasBody = true
    )
    suspend fun deleteShopCart(
        @Body request: DeleteShopCartRequest
    ): ShopCartsResponse

    @GET("shop/sortConfig")
    suspend fun getShopSortConfig(): SortKeysResponse

    @GET("shop/wishlist")
    suspend fun getWishlist(): WishListItemsResponse

    @POST("shop/wishlist")
    suspend fun addToWishlist(
        @Query(value = "type") type: String,
        @Query(value = "id") id: String
    ): WishListResponse

    @GET("shop/autoComplete")
    suspend fun searchShopAutoComplete(@QueryMap query: Map<String, @JvmSuppressWildcards String>): ShopAutoCompleteResponse

    /**
     * Shares the shop/transactions/carts path with getShopTransactionsAsync. This call adds cartId
     * and parses PurchaseOrderDetailsResponse, while the call without a query parses
     * PurchasesStateResponse.
     */
    @GET("shop/transactions/carts")
    suspend fun getCartTransactions(@Query(value = "cartId") cartId: String): PurchaseOrderDetailsResponse

    /**
     * Posts the serialized CartInvoiceRequest and returns PaymentOptionsResponse, the same type
     * the other payment-starting calls use.
     */
    @POST("transaction/shop/carts")
    suspend fun createShopCartTransaction(@Body cartInvoiceRequest: CartInvoiceRequest): PaymentOptionsResponse

    @GET("shop/transactions/carts")
    suspend fun getShopTransactionsAsync(): PurchasesStateResponse

    /**
     * Despite reading data, this sends the map as a form-encoded PUT body and returns only a
     * SimpleResponse.
     */
    @FormUrlEncoded
    @PUT("shop/cart/extraInfoForAllCarts")
    suspend fun getCartExtraInfo(
        @FieldMap data: Map<String, @JvmSuppressWildcards String>
    ): SimpleResponse

    /**
     * The RequestBody is sent exactly as the caller built it, so its content type and encoding
     * come from the caller. productId is added to the query string.
     */
    @POST("shop/fileForProduct")
    suspend fun uploadShopFile(
        @Body file: RequestBody,
        @Query(value = "productId") productId: String
    ): UploadFileForProductResponse

    // user information
    @POST("auth/password/forgot")
    @FormUrlEncoded
    fun forgotPassword(@Field("phone") phone: String): Single<SimpleResponse>

    @GET("auth/preRegistration/checkNumber/{mobileNumber}")
    fun checkPreRegistrationNumber(@Path("mobileNumber") mobileNumber: String): Single<PreRegisterResponse>

    @POST("auth/logout")
    @FormUrlEncoded
    suspend fun logout(@Field("deviceUID") deviceId: String): SimpleResponse


    /**
     * changePassword proves the user through oldpass. changePasswordWithToken, below, replaces
     * that with phone and token on a separate path. Both use PUT and return SimpleResponse.
     */
    @PUT("auth/password/change")
    @FormUrlEncoded
    fun changePassword(
        @Field("oldpass") oldPass: String,
        @Field("password") newPass: String
    ): Single<SimpleResponse>

    @PUT("auth/password/change/token")
    @FormUrlEncoded
    fun changePasswordWithToken(
        @Field("phone") phone: String,
        @Field("token") token: String,
        @Field("password") password: String
    ): Single<SimpleResponse>

    /**
     * requestOtp, loginWithOtp and setPassword share the v2/auth/otp prefix. requestOtp and
     * setPassword return OTPResponse, while loginWithOtp returns the whole LoginResponse rather
     * than the LoginResponse.LoginData that loginWithPassword yields.
     */
    @POST("v2/auth/otp")
    @FormUrlEncoded
    fun requestOtp(@FieldMap data: Map<String, @JvmSuppressWildcards String>): Single<OTPResponse>

    @POST("v2/auth/otp/login")
    @FormUrlEncoded
    fun loginWithOtp(@FieldMap data: Map<String, @JvmSuppressWildcards String>): Single<LoginResponse>

    /**
     * Unlike its two form-encoded neighbours, this one serializes SetPasswordRequest as the body.
     */
    @POST("v2/auth/otp/setPassword")
    @JvmSuppressWildcards
    fun setPassword(@Body setPasswordRequest: SetPasswordRequest): Single<OTPResponse>

    /**
     * user/verification is served by three verbs. PUT uploads the caller-built RequestBody, GET
     * below reads the state, and PATCH sends the code in the query string.
     */
    @JvmSuppressWildcards
    @PUT("user/verification")
    fun uploadUserVerification(
        @Body body: RequestBody
    ): Single<IdentityVerificationResponse>

    @GET("user/verification")
    fun getVerification(): Single<IdentityVerificationResponse>

    @GET("user/verification/resendSms")
    fun resendVerificationSms(): Single<SimpleResponse>

    /**
     * The code travels as a query parameter on a PATCH with no body. Retrofit then sends an empty
     * request body.
     */
    @PATCH("user/verification")
    fun verifyUser(@Query(value = "code") verifyCode: String): Single<SimpleResponse>

    @PUT("user/referer")
    fun updateUserReferer(@Body refer: RefererBody): Single<ReferrerResponse>

    // Banks
    @GET("services/getAllBanksListWithStatus")
    fun getBanksList(): Single<BankListResponse>

    // Payment Options
    @JvmSuppressWildcards
    @POST("transaction/credit/add")
    @FormUrlEncoded
    fun addCredit(@Field("amountToman") credit: String): Single<PaymentOptionsResponse>

    //Markup
    @GET("services/markup/{key}")
    fun getMarkupRx(
        @Path(value = "key") key: String,
    ): Single<MarkupResponse>

    @GET("services/markup/{key}")
    suspend fun getMarkup(
        @Path(value = "key") key: String,
    ): MarkupResponse

    /**
     * Takes no arguments, so this POST goes out with an empty body. The result is a
     * PaymentOptionsResponse.
     */
    @POST("transaction/transferMoney/cardToCard/blind")
    fun submitCardToCardBlind(
    ): Single<PaymentOptionsResponse>


    @JvmSuppressWildcards
    @POST("transaction/bill/utility")
    @FormUrlEncoded
    fun payUtilityBill(@FieldMap data: Map<String, String>): Single<PaymentOptionsResponse>

    /**
     * billCart is created with PUT, deleted with a DELETE carrying the same
     * BillBatchPaymentRequest type, and listed with GET in getBillCartAsync. getBillCart works on
     * a separate transaction/bill/cart/{cartName} path and returns payment options rather than the
     * cart.
     */
    @JvmSuppressWildcards
    @PUT("billCart")
    suspend fun createBillCart(@Body request: BillBatchPaymentRequest): AddBillBatchPaymentResponse

    @JvmSuppressWildcards
    @HTTP(
        path = "billCart",
        method = "DELETE",
        hasBody = true
    )
    suspend fun deleteBillCart(@Body request: BillBatchPaymentRequest): SimpleResponse

    @GET("transaction/bill/cart/{cartName}")
    fun getBillCart(@Path(value = "cartName") cartName: String): Single<PaymentOptionsResponse>

    @GET("billCart")
    suspend fun getBillCartAsync(): BillBatchPaymentListResponse

    /**
     * Both ids are URL-encoded into consecutive path segments in the order billid, then paymentid.
     * inquireBill("1", "2") requests services/bill/inquiry/1/2.
     */
    @GET("services/bill/inquiry/{billid}/{paymentid}")
    fun inquireBill(
        @Path(value = "billid") billId: String,
        @Path(value = "paymentid") paymentId: String,
    ): Single<BillResponse>

    /**
     * Uses the services/bills prefix and an operator segment. inquirePhoneBill, below, uses
     * services/bill/v2 with only the phone number, and both parse BillPageResponse.
     */
    @GET("services/bills/inquiry/phone/{operator}/{phoneNumber}")
    suspend fun inquirePhoneOperatorBill(
        @Path(value = "operator") operator: String,
        @Path(value = "phoneNumber") phoneNumber: String
    ): BillPageResponse

    @GET("services/bill/v2/inquiry/phone/{phoneNumber}")
    suspend fun inquirePhoneBill(@Path(value = "phoneNumber") phoneNumber: String): BillPageResponse

    /**
     * The water, electricity and gas inquiries share the services/bill/v2/inquiry prefix but parse
     * three different response types: BillsListResponse, BillsResponse and BillListResponse.
     */
    @GET("services/bill/v2/inquiry/water/{billId}")
    suspend fun inquireWaterBill(
        @Path(value = "billId") billId: String
    ): BillsListResponse


    @GET("services/bill/v2/inquiry/electricity/{billId}")
    suspend fun inquireElectricityBill(
        @Path(value = "billId") billId: String
    ): BillsResponse

    /**
     * Kotlin fills type with billId when the caller omits it. getGasBill("x") therefore requests
     * services/bill/v2/inquiry/gas/x/billId.
     */
    @GET("services/bill/v2/inquiry/gas/{gasId}/{type}")
    suspend fun getGasBill(
        @Path(value = "gasId") gasId: String,
        @Path(value = "type") type: String = "billId"
    ): BillListResponse

    @GET("services/bill/v2/inquiry/tickets/{barcode}")
    fun getBarcodeBill(
        @Path(value = "barcode") barcode: String
    ): Single<BillInfoResponse>

    @JvmSuppressWildcards
    @POST("transaction/mobile/topup")
    @FormUrlEncoded
    fun mobileTopUp(@FieldMap data: Map<String, String>): Single<PaymentOptionsResponse>

    @JvmSuppressWildcards
    @POST("transaction/mobile/internet")
    @FormUrlEncoded
    fun payMobileInternet(@FieldMap data: Map<String, String>): Single<PaymentOptionsResponse>

    /**
     * donateToCharity and donateToCharityAsync build the same form POST with amountToman and
     * charityId. Only the call style differs.
     */
    @JvmSuppressWildcards
    @POST("transaction/goodwill/charity")
    @FormUrlEncoded
    fun donateToCharity(
        @Field("amountToman") amount: String,
        @Field("charityId") id: String
    ): Single<PaymentOptionsResponse>

    @JvmSuppressWildcards
    @POST("transaction/goodwill/charity")
    @FormUrlEncoded
    suspend fun donateToCharityAsync(
        @Field("amountToman") amount: String,
        @Field("charityId") id: String
    ): PaymentOptionsResponse

    //Initialize giveaway
    @JvmSuppressWildcards
    @PATCH("user/giveaway")
    suspend fun createGiveaway(@Body request: GiveawayRequest): DonationStatusResponse

    //Initialize recurrent payment
    @JvmSuppressWildcards
    @POST("schedule/payment/recurrent/charity")
    suspend fun createRecurrentCharity(
        @Body data: RecurrentPaymentSettings
    ): RecurrentPaymentResponse

    /**
     * Same path and RecurrentPaymentSettings body as createRecurrentCharity, sent with PUT instead
     * of POST.
     */
    @JvmSuppressWildcards
    @PUT("schedule/payment/recurrent/charity")
    suspend fun createRecurrentCharityPut(
        @Body data: RecurrentPaymentSettings
    ): RecurrentPaymentResponse

    //Retrieve giveaway
    @GET("user/giveaway")
    suspend fun getGiveaway(@Query("charityId") charityId: String): ProfitDonationResponse

    //Retrieve giveaway details
    @GET("user/giveaway/details")
    suspend fun getGiveawayDetails(): ProfitDonationDetailsResponse

    //Retrieve the list of recurrent payments
    @GET("schedule/payment/recurrent")
    suspend fun getRecurrentPayments(): GiveawayDetails

    //Delete the specified recurrent payment
    @HTTP(method = "DELETE", path = "schedule/payment/recurrent/all/{id}")
    suspend fun deleteRecurrentPayment(@Path(value = "id") id: String): RecurrentPaymentResponse


    // Applications
    @JvmSuppressWildcards
    @POST("mpl/parsian/init")
    @FormUrlEncoded
    fun initParsianPayment(
        @Field("identifier") identifier: String
    ): Single<MplTokenResponse>

    /**
     * The identifier goes in the path and DeviceInfoRequest goes in the body. The result type,
     * PelvoLorInitResponse, is shared with initPelvoLorMoneyTransfer.
     */
    @JvmSuppressWildcards
    @POST("mpl/pelvolor/init/{identifier}")
    fun initPelvoLorPayment(
        @Path(value = "identifier") identifier: String,
        @Body body: DeviceInfoRequest
    ): Single<PelvoLorInitResponse>

    /**
     * mpl/pelvolor/validate/{identifier} is declared by four methods: this one,
     * checkPelvoLorPayment, verifyPelvoLorPayment and verifyPelvoLorPaymentBeta. Each uses a
     * different PelvoLorValidateBody type argument. Retrofit passes the full generic parameter
     * type to its body converter, so each body is serialized as its declared payload type, which
     * here is ReceiptFields.
     */
    @JvmSuppressWildcards
    @POST("mpl/pelvolor/validate/{identifier}")
    fun validatePelvoLorPayment(
        @Path(value = "identifier") identifier: String,
        @Body body: PelvoLorValidateBody<ReceiptFields>
    ): Single<TransactionResponse>

    /**
     * Unlike initPelvoLorPayment, this takes no identifier.
     */
    @JvmSuppressWildcards
    @POST("mpl/pelvolor/initMoneyTransfer")
    fun initPelvoLorMoneyTransfer(
        @Body pelvoLorInitBody: DeviceInfoRequest
    ): Single<PelvoLorInitResponse>

    /**
     * Same validate path as validatePelvoLorPayment. The body is a PelvoLorValidateBody of
     * BillPaymentData.
     */
    @JvmSuppressWildcards
    @POST("mpl/pelvolor/validate/{identifier}")
    fun checkPelvoLorPayment(
        @Path(value = "identifier") identifier: String,
        @Body body: PelvoLorValidateBody<BillPaymentData>
    ): Single<TransactionResponse>

    // Inquire PelvoLor payment
    @POST("mpl/pelvolor/inquiry/{identifier}")
    fun inquirePelvoLorMpl(
        @Path(value = "identifier") identifier: String,
        @Body body: PelvoLorValidateBody<ReceiptData>
    ): Single<TransactionResponse>

    // Validate PelvoLor payment
    @POST("mpl/pelvolor/validate/{identifier}")
    fun verifyPelvoLorPayment(
        @Path(value = "identifier") identifier: String,
        @Body body: PelvoLorValidateBody<PaymentData>
    ): Single<TransactionResponse>

    /**
     * This is the validate endpoint with ReceiptData in the body. The same body type is used by
     * inquirePelvoLorMpl on the inquiry path.
     */
    @POST("mpl/pelvolor/validate/{identifier}")
    fun verifyPelvoLorPaymentBeta(
        @Path(value = "identifier") identifier: String,
        @Body body: PelvoLorValidateBody<ReceiptData>
    ): Single<TransactionResponse>

    /**
     * Form-encoded POST that takes the same identifier field as initParsianPayment plus a token
     * field. The result is payment.TransactionResponse.
     */
    @POST("mpl/parsian/validate")
    @JvmSuppressWildcards
    @FormUrlEncoded
    fun verifyParsianPayment(
        @Field("identifier") identifier: String,
        @Field("token") token: String
    ): Single<TransactionResponse>

    /**
     * Returning Response<ResponseBody> makes the Single emit the wrapped response for any HTTP
     * status, with the body left unparsed. Callers have to check the status themselves, and only
     * transport failures arrive as errors.
     */
    @POST("notification/id")
    @FormUrlEncoded
    fun requestNotificationId(@FieldMap data: Map<String, String>): Single<Response<ResponseBody>>

    // In-app messaging

    @GET("services/inAppMessaging/general?client=android")
    suspend fun fetchInAppMessages(): InAppMessagingResponse

    @FormUrlEncoded
    @POST("handshake")
    fun handshake(@FieldMap data: Map<String, String>): Single<ConfigResponse>

    // Bills
    @JvmSuppressWildcards
    @GET("user/bills")
    fun getUserBills(): Single<BillsResponse2>

    /**
     * Suspend counterpart of getUserBills, parsing the same BillsResponse2.
     */
    @JvmSuppressWildcards
    @GET("user/bills")
    suspend fun getUserBillsAsync(): BillsResponse2

    /**
     * Plain DELETE with no body. It returns BillsResponse2, the same type getUserBills returns.
     * deleteUserBillAsync, below, builds the identical request as a suspend call.
     */
    @JvmSuppressWildcards
    @HTTP(
        path = "user/bills/{identifier}",
        method = "DELETE",
        hasBody = false
    )
    fun deleteUserBill(@Path(value = "identifier") identifier: String): Single<BillsResponse2>

    @JvmSuppressWildcards
    @HTTP(
        path = "user/bills/{identifier}",
        method = "DELETE",
        hasBody = false
    )
    suspend fun deleteUserBillAsync(@Path(value = "identifier") identifier: String): BillsResponse2

    // Third Party Insurance
    @GET("products/bime/configs/{type}")
    fun getThirdPartyConfig(@Path(value = "type") type: String): Single<ThirdPartyConfigResponse>

    /**
     * getThirdPartyInsurance and getThirdPartyOffers each post the map as form fields to two
     * sibling paths under products/bime/car/thirdParty.
     */
    @JvmSuppressWildcards
    @POST("products/bime/car/thirdParty")
    @FormUrlEncoded
    fun getThirdPartyInsurance(@FieldMap data: Map<String, String>): Single<ThirdPartyInitializeResponse>

    @JvmSuppressWildcards
    @POST("products/bime/car/thirdParty/offers")
    @FormUrlEncoded
    fun getThirdPartyOffers(@FieldMap data: Map<String, String>): Single<ThirdPartyOfferResponse>

    @POST("products/bime/uploader")
    fun uploadBimeFile(
        @Body
        body: RequestBody?
    ): Single<FileUploadResponse>

    // Car Body Insurance
    @GET("products/bime/configs/{type}")
    fun getBimeConfigs(@Path(value = "type") type: String): Single<CarBodyConfigResponse>

    /**
     * products/bime/car/body/offers, products/bime/car/body (POST) and products/bime/car/body
     * (PUT) each take the same kind of form map. The last two return CarBodyInitializeResponse.
     */
    @POST("products/bime/car/body/offers")
    @FormUrlEncoded
    fun getCarBodyOffers(@FieldMap data: Map<String, @JvmSuppressWildcards String>): Single<CarBodyOfferResponse>

    @POST("products/bime/car/body")
    @FormUrlEncoded
    fun submitCarBodyInfo(@FieldMap data: Map<String, @JvmSuppressWildcards String>): Single<CarBodyInitializeResponse>

    @PUT("products/bime/car/body")
    @FormUrlEncoded
    fun updateCarBodyBime(@FieldMap data: Map<String, @JvmSuppressWildcards String>): Single<CarBodyInitializeResponse>

    /**
     * completeCarBime and completeCarBimeAsync send the same form map to
     * products/bime/car/complete, one with PUT and one with PATCH. Both return a Single of
     * CarInsuranceFinalizeResponse.
     */
    @PUT("products/bime/car/complete")
    @FormUrlEncoded
    fun completeCarBime(@FieldMap data: Map<String, @JvmSuppressWildcards String>): Single<CarInsuranceFinalizeResponse>

    @PATCH("products/bime/car/complete")
    @FormUrlEncoded
    fun completeCarBimeAsync(@FieldMap data: Map<String, @JvmSuppressWildcards String>): Single<CarInsuranceFinalizeResponse>

    @GET("products/bime/myInsurances")
    fun getMyInsurances(): Single<MyInsuranceResponse>

    @GET("products/bime/car/invoice/{identifier}")
    /* get car invoice */
    fun getCarInvoice(@Path(value = "identifier") identifier: String): Single<CarInvoiceResponse>

    /**
     * identifier fills the path and city is appended as a query parameter.
     */
    @GET("products/bime/deliveryTimes/{identifier}")
    fun getDeliveryTimes(
        @Path(value = "identifier") identifier: String,
        @Query(value = "city") city: String
    ): Single<DeliveryTimesResponse>

    /*  +++++   BIME ENDPOINTS   +++++  */

    // Dana Mehre
    @GET("products/insurance/dana/mehreDana/{id}/pdf")
    fun getDanaMehrePdf(
        @Path(value = "id") identifier: String,
    ): Single<MehreDanaPdfResponse>

    // Vehicle
    @GET("products/bime/cars")
    fun getCarsList(): Single<CarsResponse>

    /**
     * Parsed into app.model2.CityResponse, the same type getShopCities returns.
     */
    @GET("products/bime/cities")
    fun getBimeCities(): Single<CityResponse>

    // Rahvar
    @FormUrlEncoded
    @POST("services/rahvar/negativeScore")
    fun getRahvarNegativeScore(
        @Field("licenseNumber") license: String
    ): Single<NegativeScoreResponse>

    /**
     * getRahvarTechnicalInspection and getDrivingAccidentRahvar both post a single vin form field.
     * They differ in path and in response type.
     */
    @FormUrlEncoded
    @POST("services/rahvar/technicalInspection")
    fun getRahvarTechnicalInspection(
        @Field("vin") vin: String
    ): Single<TechnicalVisitResponse>

    @FormUrlEncoded
    @POST("services/rahvar/drivingAccident")
    fun getDrivingAccidentRahvar(
        @Field("vin") vin: String
    ): Single<CalsaTixResponse>

    // User info
    @GET("user/wallet/details")
    fun getWalletDetails(@Query(value = "page") page: Int): Single<WalletDetailResponse>

    /**
     * getUserInfo and getUserInfoAsync build the same GET request. The same applies to the two
     * user/myInformation reads below.
     */
    @GET("user/info")
    fun getUserInfo(): Single<UserInfoResponse>

    @GET("user/info")
    suspend fun getUserInfoAsync(): UserInfoResponse

    @GET("user/myInformation")
    fun getMyInformationRx(): Single<InformationListResponse>

    @GET("user/myInformation")
    suspend fun getMyInformation(): InformationListResponse

    /**
     * Sends a serialized PaymentRequest with PUT and returns InformationListResponse, the same
     * type the reads return.
     */
    @PUT("user/myInformation")
    suspend fun updateMyInformation(@Body request: PaymentRequest): InformationListResponse

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/myInformation")
    fun deleteMyInformationBody(
        @Field(value = "id") id: String
    ): Single<InformationListResponse>

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/myInformation")
    suspend fun deleteMyInformation(@Field(value = "id") id: String): InformationListResponse

    // Flight
    @JvmSuppressWildcards
    @POST("ticket/flight/refund")
    fun refundFlightTicket(@Body refundRequest: RefundRequest): Single<SimpleResponse>

    /**
     * Posts a RefundInquiryRequest and returns RefundResponse. refundFlightTicket, above, posts a
     * RefundRequest and returns only SimpleResponse.
     */
    @JvmSuppressWildcards
    @POST("ticket/flight/refundPenaltyAmount")
    fun getRefundPenaltyAmount(@Body refundRequest: RefundInquiryRequest): Single<RefundResponse>

    @GET("products/bime/payment/{identifier}")
    fun getPaymentForProduct(
        @Path(value = "identifier") identifier: String
    ): Single<PaymentOptionsResponse>

    // User Bank Account
    @FormUrlEncoded
    @PUT("user/bank/iban")
    fun updateIban(
        @Field("iban") iban: String,
        @Field("fname") fName: String,
        @Field("lname") lName: String,
        @Field("bank") bank: String
    ): Single<SimpleResponse>

    /**
     * Same four form fields and path as updateIban. This one uses POST where updateIban uses PUT.
     */
    @FormUrlEncoded
    @POST("user/bank/iban")
    fun addIban(
        @Field("iban") iban: String,
        @Field("fname") fName: String,
        @Field("lname") lName: String,
        @Field("bank") bank: String
    ): Single<SimpleResponse>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @HTTP(
        path = "user/bank/iban",
        method = "DELETE",
        hasBody = true
    )
    fun deleteIban(@Field("iban") iban: String): Single<SimpleResponse>

    // User Invites
    @GET("user/roles/my")
    suspend fun getMyRoles(): MyRoleResponse

    @GET("user/shortcuts")
    fun getShortcuts(): Single<ShortcutsResponse>

    /**
     * user/shortcuts is read with GET, extended through a transactionId form field with POST, and
     * trimmed by identifier with DELETE. All three return ShortcutsResponse.
     */
    @JvmSuppressWildcards
    @POST("user/shortcuts")
    @FormUrlEncoded
    fun createShortcut(@Field("transactionId") transactionId: String): Single<ShortcutsResponse>

    @HTTP(
        method = "DELETE",
        path = "user/shortcuts/{identifier}",
        hasBody = false
    )
    fun deleteShortcut(
        @Path(
            value = "identifier"
        ) identifier: String
    ): Single<ShortcutsResponse>

    @GET("user/registeredByPreRegistration")
    fun getPreRegisteredUsers(@Query(value = "page") page: Int): Single<UserRegisterFriendsByPreregisterResponse>

    // User Addresses
    @JvmSuppressWildcards
    @POST("user/addresses")
    suspend fun addUserAddressPost(@Body address: Address): AddressListResponse

    /**
     * Sends the same Address body as addUserAddressPost, using PATCH instead of POST. Both return
     * AddressListResponse.
     */
    @JvmSuppressWildcards
    @PATCH("user/addresses")
    suspend fun addUserAddress(@Body address: Address): AddressListResponse

    @GET("user/addresses")
    suspend fun getUserAddresses(): AddressListResponse

    @JvmSuppressWildcards
    @FormUrlEncoded
    @HTTP(
        path = "user/addresses",
        method = "DELETE",
        hasBody = true
    )
    suspend fun deleteUserAddress(@FieldMap data: Map<String, @JvmSuppressWildcards String>): AddressListResponse

    // Utility
    @GET("services/availableBanks")
    fun getAvailableBanks(): Single<AvailableBankResponse>

    @GET("services/mobile/topUp")
    fun getMobileTopUpServices(): Single<DynamicChargesResponse>

    /**
     * The three values fill consecutive path segments in the order provider, sim_type, phone.
     * ("x", "y", "z") requests services/mobile/internet/x/y/z.
     */
    @GET("services/mobile/internet/{provider}/{sim_type}/{phone}")
    fun getMobileInternetInfo(
        @Path(value = "provider") provider: String,
        @Path(value = "sim_type") simType: String,
        @Path(value = "phone") phone: String,
    ): Single<PackagesResponse>

    // Flight
    @POST("ticket/flight/book")
    fun bookFlight(@Body data: PassengerRequest): Single<PaymentOptionsResponse>

    @GET("airline/airport/search/name")
    fun searchAirports(@Query(value = "match") match: String): Single<AirportResponse>

    /**
     * Takes a HashMap rather than a Map. Each entry is still sent as one form field of the POST.
     */
    @FormUrlEncoded
    @POST("ticket/flight/reserve")
    fun reserveFlightTicket(@FieldMap data: HashMap<String, String>): Single<PassengerDataResponse>

    /**
     * All eight values are path segments, in the order shown in the template. Int counts are
     * written as decimal text, so adult 2, child 0 and infant 1 give …/2/0/1/…. Path values are
     * URL-encoded, so a '/' inside a date becomes %2F and cannot add extra segments. returnDate is
     * a non-null String, so every call must supply a value for that segment.
     */
    @GET("ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}/{destination}/{departure_date}/{return_date}")
    fun searchFlightTickets(
        @Path("trip_type") tripType: String,
        @Path("adult") adult: Int,
        @Path("child") child: Int,
        @Path("infant") infant: Int,
        @Path("departure") departure: String,
        @Path("destination") destination: String,
        @Path("departure_date") departureDate: String,
        @Path("return_date") returnDate: String,
    ): Single<FlightListResponse>

    /**
     * The id is URL-encoded into the last path segment. The response is parsed into
     * PaymentLinkResponse.
     */
    @GET("ticket/flight/generateTicketDownloadLink/{id}")
    fun generateTicketDownloadLink(
        @Path(value = "id") id: String
    ): Single<PaymentLinkResponse>

    // Declared without an HTTP annotation
    fun refreshSession()

}
