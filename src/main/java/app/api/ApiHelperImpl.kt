package app.api

import android.content.Context

import app.bill.AddBillBatchPaymentResponse
import app.bill.BillBatchPaymentListResponse
import app.bill.BillBatchPaymentRequest
import app.bill.DynamicChargesResponse

import app.bills.BarcodeBillResponse
import app.bills.ElectricityBillResponse
import app.bills.GasBillResponse
import app.bills.PhoneBillResponse
import app.bills.UserBillsResponse
import app.bills.WaterBillResponse

import channel.model.ChannelListResponse
import channel.model.ChannelMessagesResponse
import channel.model.PageRequest

import inapp.messaging.ConfigResponse
import inapp.messaging.InAppMessagingResponse

import app.content.ServiceElementsResponse

import app.donation.CharitiesResponse
import app.donation.CharityDonationRequest
import app.donation.CharityResponse
import app.donation.DonationStatusResponse
import app.donation.RecurrentPaymentResponse
import app.donation.RecurrentPaymentSettings
import app.donation.RecurrentPaymentsResponse

import flight.booking.AirportResponse
import flight.booking.FlightListResponse
import flight.booking.PassengerDataResponse
import flight.booking.PassengerRequest
import flight.booking.RefundInquiryRequest
import flight.booking.RefundRequest
import flight.booking.RefundResponse
import app.flight.TicketLinkResponse

import app.payment.model.InformationListResponse
import app.information.InformationRequest

import app.insurance.carbody.CarBodyInitializeResponse
import app.model2.CarsResponse
import app.insurance.common.CityResponse
import app.model2.DeliveryTimesResponse
import app.insurance.common.InsuranceInvoiceResponse
import app.insurance.config.InsuranceConfigResponse
import app.insurance.finalize.InsuranceFinalizeResponse
import app.insurance.MyInsuranceResponse
import app.insurance.offer.CarBodyOffersResponse
import app.insurance.offer.ThirdPartyOffersResponse
import app.insurance.thirdparty.ThirdPartyInitResponse

import app.invite.DailyProfitResponse
import app.invite.FavoriteNumbersResponse
import app.invite.InviteListResponse
import app.invite.InviteesResponse
import app.invite.LatestInviteesCountResponse
import app.invite.MyReferIdsResponse
import app.invite.MyRoleResponse
import app.invite.NotificationsResponse
import app.invite.PreregisterFriendsResponse
import app.invite.PreregisterRequest
import app.invite.ReferIdResponse
import app.invite.ReferredPersonsResponse
import app.invite.UserPhoneNumber
import app.invite.UserPreregisterResponse
import app.invite.UserRegisterFriendsByPreregisterResponse
import app.invite.WalletDetailResponse
import app.invite.WalletTransactionResponse

import app.learn.ComponentsResponse

import app.logging.AppLogger

import app.markup.MarkupResponse

import data.model.auth.OtpResponse

import app.model.base.GeneralProfitResponse
import app.model.base.LoginResponse
import app.model.base.RefererBody
import app.model.base.ReferrerResponse
import app.model.base.SimpleResponse
import app.model.base.UserInfoResponse

import app.payment.PelvoLorInitBody
import payment.PelvoLorInitResponse
import payment.PelvoLorValidateBody
import payment.PaymentOptionsResponse
import payment.ProfitToCreditResponse
import app.payment.TransactionResponse
import payment.WithdrawalResponse

import app.payment.receipt.BillReceiptFields
import app.payment.receipt.PayReceiptFields
import app.payment.receipt.ReceiptFields
import app.payment.receipt.TopUpReceiptFields

import app.preferences.AppPreferenceHelper

import app.product.ProductConfigResponse

import app.receipt.ReceiptResponse

import app.settings.ConfigValueResponse

import api.shop.response.CartInvoiceRequest
import app.shop.CategoriesResponse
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
import app.shop.StoresResponse
import api.shop.response.UploadFileForProductResponse
import api.shop.response.WishListItemsResponse
import api.shop.response.WishListResponse

import data.model.address.AddressListResponse

import app.subscription.SelnoRelResponse
import app.subscription.PackagesResponse

import data.model.AvailableBankResponse
import data.model.BankListResponse
import data.model.CardPasswordRequest
import data.model.MoneyTransferFinalizeRequest
import app.transfer.MoneyTransferFinalizeResponse
import data.model.MoneyTransferInitiateRequest
import data.model.MoneyTransferResponse

import app.vehicle.CalsaTixResponse
import app.vehicle.CarServicesStatusResponse
import app.vehicle.NegativeScoreResponse
import app.vehicle.TechnicalVisitResponse

import ir.mimelin.android.BuildConfig
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.TlsVersion

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.Query

import z9.g

/**
 * Holds three lazily built Retrofit clients: public, protected and long-timeout. Each API call
 * below is forwarded to one of them. None of this state is synchronized, so two threads hitting a
 * null client at the same time can each build one.
 */
class ApiHelperImpl(
    val publicHeader: Headers,
    private val context: Context
) : ApiHelper {

    /**
     * Must be assigned before the first protected or long-timeout client is built. Both HTTP
     * client getters read the Authorization value from it, and an unassigned lateinit throws
     * UninitializedPropertyAccessException there.
     */
    lateinit var mPreferencesHelper: AppPreferenceHelper

    // Client without the Authorization header.
    private var publicClient: Retrofit? = null

    // Client with the Authorization header and 60 s timeouts.
    private var protectedClient: Retrofit? = null

    // Client with the Authorization header and 600 s timeouts, used for file uploads.
    private var longTimeoutClient: Retrofit? = null

    // Public headers plus the Authorization header, rebuilt whenever a protected HTTP client is built.
    private lateinit var protectedHeader: Headers

    /** Drops all clients so that they are rebuilt with the current token on next use. */
    override fun refreshSession() {
        // The token is read only when a client is built, so clearing all three is what makes the
        // next call pick up the current Authorization value.
        protectedClient = null
        // The public client carries no token but is dropped as well, so it is rebuilt with the
        // current publicHeader settings.
        publicClient = null
        longTimeoutClient = null
    }

    /* ==================== Protected Client (auth + 60s timeout) ==================== */

    val protectedApi: ApiHelper
        get() {
            // The Retrofit instance, and with it its OkHttpClient, cache and captured header, is
            // built only once until refreshSession clears it.
            if (protectedClient == null) {
                protectedClient = Retrofit.Builder()
                    .baseUrl("https://api.example/api/")
                    .client(protectedHttpClient)
                    .addConverterFactory(`in`.a_2.f())
                    .addCallAdapterFactory(hn.g.d())
                    .build()
            }
            // create() runs on every access, so each forwarded call gets a fresh service proxy
            // over the same cached Retrofit instance.
            return protectedClient!!.create(ApiHelper::class.java)
        }

    /**
     * This is a getter, not a stored value. Every read builds a new OkHttpClient with its own
     * Cache and overwrites protectedHeader, so read it only where a new client is intended.
     */
    val protectedHttpClient: OkHttpClient
        get() {
            // 5 * 1024 * 1024 = 5,242,880 bytes, which is 5 MiB of disk cache.
            val cacheSize = (5 * 1024 * 1024).toLong()
            // The long-timeout client opens a Cache on this same directory. Both caches then
            // manage the same files under context.cacheDir.
            val cache = Cache(context.cacheDir, cacheSize)
            // The long-timeout client writes this shared field too, and both interceptors read it
            // at request time. Whichever client was built last decides the Authorization header
            // that both of them send.
            protectedHeader = publicHeader.newBuilder()
                .add("Authorization", mPreferencesHelper.getAuthorizationHeader())
                .build()

            // All three timeouts are 60 s. A request can still take longer in total, because each
            // timeout covers one phase: connecting, a single read, or a single write.
            val builder = OkHttpClient.Builder()
                .cache(cache)
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)

            // Local builds keep OkHttp's default connection specs. Every other build type is
            // limited to TLS 1.2 with the suites below. A server offering only other versions or
            // suites fails the handshake, and with no CLEARTEXT spec in the list, plain http URLs
            // are refused.
            if (BuildConfig.BUILD_TYPE != "local")
                builder.connectionSpecs(
                    listOf(
                        ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                            .supportsTlsExtensions(true)
                            .tlsVersions(
                                TlsVersion.TLS_1_2
                            )
                            .cipherSuites(
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA
                            ).build()
                    )
                )

            // Replaces the request headers with the protected headers built above
            builder.addInterceptor(object : Interceptor {
                // headers() replaces the request's whole header set. Headers added per call by
                // Retrofit annotations or by earlier interceptors are dropped, and only
                // protectedHeader is sent.
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    // protectedHeader is read when the request runs, not when the client is built,
                    // so a later rebuild of either authorized client changes what this client
                    // sends.
                    val original = chain.request()
                    val requestBuilder = original.newBuilder()
                        .headers(protectedHeader)
                    val request = requestBuilder.build()
                    // The Authorization header is left out of the log
                    AppLogger.write(
                        "getProtectedHttpClient addInterceptor: ${request.newBuilder().removeHeader("Authorization").build()}",
                        true
                    )
                    // Only the logged copy has Authorization removed. The request that proceeds
                    // still carries it.
                    return chain.proceed(request)
                }
            })

            // Runs after the header interceptor, so it sees the request that already has
            // protectedHeader applied.
            builder.addInterceptor(CacheControlInterceptor())
            return builder.build()
        }

    /* ==================== Public Client (no auth) ==================== */

    val publicApi: ApiHelper
        get() {
            // Same lazy rule as the protected client: built once, then reused until refreshSession
            // clears it.
            if (publicClient == null) {
                publicClient = Retrofit.Builder()
                    .baseUrl("https://api.example/api/")
                    .client(publicHttpClient)
                    .addConverterFactory(`in`.a_2.f())
                    .addCallAdapterFactory(hn.g.d())
                    .build()
            }
            // A new service proxy on every access, over the cached Retrofit instance.
            return publicClient!!.create(ApiHelper::class.java)
        }

    /**
     * A getter that builds a new client on every read. Unlike the authorized clients, it has no
     * Cache and never touches protectedHeader.
     */
    val publicHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)

            // Same TLS restriction as the protected client, so the public and authorized endpoints
            // need the same server TLS setup outside local builds.
            if (BuildConfig.BUILD_TYPE != "local")
                builder.connectionSpecs(
                    listOf(
                        ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                            .supportsTlsExtensions(true)
                            .tlsVersions(TlsVersion.TLS_1_2)
                            .cipherSuites(
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA
                            ).build()
                    )
                )

            // Replaces every request header with publicHeader. No Authorization is ever added
            // here, even for a user who is logged in.
            builder.addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()
                    val requestBuilder = original.newBuilder()
                        .headers(publicHeader)
                    val request = requestBuilder.build()
                    // The full request is logged, including every value in publicHeader, since
                    // nothing is removed from this copy.
                    AppLogger.write("getPublicHttpClient addInterceptor: $request", true)
                    return chain.proceed(request)
                }
            })
            return builder.build()
        }

    /* ==================== Long Timeout Client (file operations — 10 min timeout) ==================== */

    val longTimeoutApi: ApiHelper
        get() {
            // Built once on first use and cleared by refreshSession, like the other two clients.
            if (longTimeoutClient == null) {
                longTimeoutClient = Retrofit.Builder()
                    .baseUrl("https://api.example/api/")
                    .client(longTimeoutHttpClient)
                    .addConverterFactory(`in`.a_2.f())
                    .addCallAdapterFactory(hn.g.d())
                    .build()
            }
            // A new service proxy on every access.
            return longTimeoutClient!!.create(ApiHelper::class.java)
        }

    /**
     * A getter that builds a new client on every read. It also rebuilds the shared
     * protectedHeader, so reading it changes the header that the protected client sends.
     */
    val longTimeoutHttpClient: OkHttpClient
        get() {
            // 5,242,880 bytes (5 MiB), opened on the same directory as the protected client's
            // cache.
            val cacheSize = (5 * 1024 * 1024).toLong()
            val cache = Cache(context.cacheDir, cacheSize)
            // Same shared field as in protectedHttpClient. Building this client after the
            // protected one replaces the Authorization value that both of them send.
            protectedHeader = publicHeader.newBuilder()
                .add("Authorization", mPreferencesHelper.getAuthorizationHeader())
                .build()
            // 600 s for connect, read and write, which is 10 minutes per phase. Slow uploads get
            // this much time before a single read or write times out.
            val builder = OkHttpClient.Builder()
                .cache(cache)
                .readTimeout(600L, TimeUnit.SECONDS)
                .connectTimeout(600L, TimeUnit.SECONDS)
                .writeTimeout(600L, TimeUnit.SECONDS)

            // Same TLS 1.2 and cipher suite restriction outside local builds.
            if (BuildConfig.BUILD_TYPE != "local")
                builder.connectionSpecs(
                    listOf(
                        ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                            .supportsTlsExtensions(true)
                            .tlsVersions(
                                TlsVersion.TLS_1_2
                            )
                            .cipherSuites(
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA
                            ).build()
                    )
                )

            // Replaces the request headers with the protected headers built above
            builder.addInterceptor(object : Interceptor {
                // As in the protected client, headers() drops every header the call set and sends
                // only protectedHeader.
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()
                    val requestBuilder = original.newBuilder()
                        .headers(protectedHeader)
                    // The log prefix reads getProtectedHttpClient here as well, so log lines alone
                    // do not tell the long-timeout client apart from the protected one.
                    val request = requestBuilder.build()
                    // The Authorization header is left out of the log
                    AppLogger.write(
                        "getProtectedHttpClient addInterceptor: ${request.newBuilder().removeHeader("Authorization").build()}",
                        true
                    )
                    // Authorization is removed only from the logged copy. The outgoing request
                    // keeps it.
                    return chain.proceed(request)
                }
            })

            // Added after the header interceptor, so it sees the request with protectedHeader
            // already applied.
            builder.addInterceptor(CacheControlInterceptorAlt())

            return builder.build()
        }

    /* ======================= Public API calls (no auth) ======================= */

    override fun handshake(data: Map<String, String>): g<ConfigResponse> =
        publicApi.handshake(data)

    /**
     * Sent through the public client, so no Authorization header goes with it.
     */
    override fun forgotPassword(phone: String): g<SimpleResponse> =
        publicApi.forgotPassword(phone)

    override fun loginWithPassword(data: Map<String, String>): g<LoginResponse.LoginData> =
        publicApi.loginWithPassword(data)

    override fun changePasswordWithToken(
        phone: String,
        token: String,
        password: String
    ): g<SimpleResponse> =
        publicApi.changePasswordWithToken(phone, token, password)

    override fun requestOtp(data: Map<String, String>): g<OtpResponse> =
        publicApi.requestOtp(data)

    override fun loginWithOtp(data: Map<String, String>): g<LoginResponse> =
        publicApi.loginWithOtp(data)

    /**
     * Also sent through the public client with publicHeader only.
     */
    override fun preRegister(mobileNumber: String): g<PreRegisterResponse> =
        publicApi.preRegister(mobileNumber)

    /* ======================= Long timeout API calls ======================= */

    override fun uploadFile(body: RequestBody): g<FileUploadResponse> =
        longTimeoutApi.uploadFile(body)

    /* ======================= Protected API calls (with auth token) ======================= */

    override fun getCartPayment(cartName: String): g<PaymentOptionsResponse> =
        protectedApi.getCartPayment(cartName)

    override fun deleteIban(iban: String): g<SimpleResponse> =
        protectedApi.deleteIban(iban)

    /**
     * Uses the protected client with 60 s timeouts, not the long-timeout client, even though it
     * sends a request body.
     */
    override fun uploadIdentityVerification(body: RequestBody): g<IdentityVerificationResponse> =
        protectedApi.uploadIdentityVerification(body)

    /**
     * Each PelvoLor call is typed by its receipt fields: ReceiptFields here, and PayReceiptFields,
     * TopUpReceiptFields or BillReceiptFields below.
     */
    override fun validatePelvoLorPayment(
        identifier: String,
        body: PelvoLorValidateBody<ReceiptFields>
    ): g<TransactionResponse> =
        protectedApi.validatePelvoLorPayment(identifier, body)

    override suspend fun getChannelMessages(
        @Path("identifier") identifier: String,
        @Query("fromTime") fromTime: Long,
        @Query("considerFromTime") considerFromTime: Boolean,
        @Query("count") count: Int,
        @Query("reverse") reverse: Boolean
    ): ChannelMessagesResponse =
        protectedApi.getChannelMessages(identifier, fromTime, considerFromTime, count, reverse)

    override fun updateUserInfo(data: Map<String, String>): g<SimpleResponse> =
        protectedApi.updateUserInfo(data)

    override fun deleteFavoriteNumber(number: String): g<FavoriteNumbersResponse> =
        protectedApi.deleteFavoriteNumber(number)

    override fun payUtilityBill(data: Map<String, String>): g<PaymentOptionsResponse> =
        protectedApi.payUtilityBill(data)

    override fun deleteUserBill(identifier: String): g<UserBillsResponse> =
        protectedApi.deleteUserBill(identifier)

    /**
     * iban is nullable and is passed through unchanged. Whatever a null value produces is decided
     * by the ApiHelper declaration.
     */
    override fun requestWithdrawal(
        iban: String?,
        amountRial: String,
        type: String
    ): g<WithdrawalResponse> =
        protectedApi.requestWithdrawal(iban, amountRial, type)

    override fun getNegativeScore(license: String): g<NegativeScoreResponse> =
        protectedApi.getNegativeScore(license)

    override suspend fun deleteUserAddress(data: Map<String, String>): AddressListResponse =
        protectedApi.deleteUserAddress(data)

    override fun completeThirdPartyInsurance(data: Map<String, String>): g<InsuranceFinalizeResponse> =
        protectedApi.completeThirdPartyInsurance(data)

    override fun getTechnicalInspection(VIN: String): g<TechnicalVisitResponse> =
        protectedApi.getTechnicalInspection(VIN)

    override fun getMarkup(identifier: String): g<MarkupResponse> =
        protectedApi.getMarkup(identifier)

    override fun getInsuranceConfig(type: String): g<InsuranceConfigResponse> =
        protectedApi.getInsuranceConfig(type)

    override suspend fun getShopCarts(): ShopCartsResponse =
        protectedApi.getShopCarts()

    override suspend fun updateUserInfoAsync(data: Map<String, String>): SimpleResponse =
        protectedApi.updateUserInfoAsync(data)

    override suspend fun markComponentAsRead(componentId: String): LearnAsReadResponse =
        protectedApi.markComponentAsRead(componentId)

    override fun initCarBodyInsurance(data: Map<String, String>): g<CarBodyInitializeResponse> =
        protectedApi.initCarBodyInsurance(data)

    override suspend fun getConfigValueAsync(key: String): ConfigValueResponse =
        protectedApi.getConfigValueAsync(key)

    override suspend fun getInviteList(): InviteListResponse =
        protectedApi.getInviteList()

    override fun registerNotificationId(data: Map<String, String>): g<retrofit2.Response<ResponseBody>> =
        protectedApi.registerNotificationId(data)

    override fun getWalletDetails(page: Int): g<WalletDetailResponse> =
        protectedApi.getWalletDetails(page)

    override fun getCalsaTix(VIN: String): g<CalsaTixResponse> =
        protectedApi.getCalsaTix(VIN)

    override fun getWalletOverallDaily(data: Map<String, String>): g<DailyProfitResponse> =
        protectedApi.getWalletOverallDaily(data)

    override suspend fun getShopProductsByTag(
        tag: String,
        page: Int,
        numberInPage: Int,
        productType: String,
        sortKey: String
    ): ProductsResponse =
        protectedApi.getShopProductsByTag(tag, page, numberInPage, productType, sortKey)

    override fun searchFlights(
        tripType: String,
        adult: Int,
        child: Int,
        infant: Int,
        departure: String,
        destination: String,
        departureDate: String,
        returnDate: String
    ): g<FlightListResponse> =
        protectedApi.searchFlights(tripType, adult, child, infant, departure, destination, departureDate, returnDate)

    override suspend fun getCharity(charityId: String): CharityResponse =
        protectedApi.getCharity(charityId)

    override fun inquireBill(billId: String, paymentId: String): g<SelnoRelResponse> =
        protectedApi.inquireBill(billId, paymentId)

    override suspend fun inquireElectricityBill(billId: String): ElectricityBillResponse =
        protectedApi.inquireElectricityBill(billId)

    override fun getCars(): g<CarsResponse> =
        protectedApi.getCars()

    override fun getDeletedInvitees(page: Int): g<InviteesResponse> =
        protectedApi.getDeletedInvitees(page)

    override suspend fun getShopCategories(
        page: Int,
        pageSize: Int,
        tagId: String,
        productType: String
    ): CategoriesResponse =
        protectedApi.getShopCategories(page, pageSize, tagId, productType)

    override suspend fun getCharities(): CharitiesResponse =
        protectedApi.getCharities()

    override suspend fun getLatestInviteesAsync(data: Map<String, String>): ReferredPersonsResponse =
        protectedApi.getLatestInviteesAsync(data)

    override suspend fun getRecurrentPayments(): RecurrentPaymentsResponse =
        protectedApi.getRecurrentPayments()

    override fun deleteTransaction(identifier: String): g<SimpleResponse> =
        protectedApi.deleteTransaction(identifier)

    override suspend fun getMyRoles(): MyRoleResponse =
        protectedApi.getMyRoles()

    override suspend fun getChannels(pageRequest: PageRequest): ChannelListResponse =
        protectedApi.getChannels(pageRequest)

    override fun inquirePelvoLorPayment(
        identifier: String,
        body: PelvoLorValidateBody<PayReceiptFields>
    ): g<TransactionResponse> =
        protectedApi.inquirePelvoLorPayment(identifier, body)

    override suspend fun addUserAddress(address: Address): AddressListResponse =
        protectedApi.addUserAddress(address)

    override fun getUserBills(): g<UserBillsResponse> =
        protectedApi.getUserBills()

    override suspend fun donateToCharity(request: CharityDonationRequest): DonationStatusResponse =
        protectedApi.donateToCharity(request)

    override suspend fun createBillCart(request: BillBatchPaymentRequest): AddBillBatchPaymentResponse =
        protectedApi.createBillCart(request)

    override suspend fun getGeneralProfits(): GeneralProfitResponse =
        protectedApi.getGeneralProfits()

    override fun initPelvoLorPayment(identifier: String, body: PelvoLorInitBody): g<PelvoLorInitResponse> =
        protectedApi.initPelvoLorPayment(identifier, body)

    override suspend fun logout(deviceId: String): SimpleResponse =
        protectedApi.logout(deviceId)

    override fun addFavoriteNumber(userPhoneNumber: UserPhoneNumber): g<FavoriteNumbersResponse> =
        protectedApi.addFavoriteNumber(userPhoneNumber)

    override suspend fun getShopProductsByTagAndCategory(
        tag: String,
        page: Int,
        numberInPage: Int,
        categoryId: String,
        productType: String,
        sortKey: String
    ): ProductsResponse =
        protectedApi.getShopProductsByTagAndCategory(tag, page, numberInPage, categoryId, productType, sortKey)

    override fun getPreRegisteredUsers(page: Int): g<UserRegisterFriendsByPreregisterResponse> =
        protectedApi.getPreRegisteredUsers(page)

    override suspend fun getCarsAsync(): CarsResponse =
        protectedApi.getCarsAsync()

    override suspend fun getShopMoreInfoAsync(type: String, id: String): ShopMoreInfoResponse =
        protectedApi.getShopMoreInfoAsync(type, id)

    override suspend fun inquireMobileBill(operator: String, phoneNumber: String): PhoneBillResponse =
        protectedApi.inquireMobileBill(operator, phoneNumber)

    override suspend fun inquirePhoneBill(phoneNumber: String): PhoneBillResponse =
        protectedApi.inquirePhoneBill(phoneNumber)

    override suspend fun inquireGasBill(gasId: String, type: String): GasBillResponse =
        protectedApi.inquireGasBill(gasId, type)

    override suspend fun getShopProductsAsync(data: Map<String, String>): ProductsResponse =
        protectedApi.getShopProductsAsync(data)

    override fun setPassword(setPasswordRequest: SetPasswordRequest): g<OtpResponse> =
        protectedApi.setPassword(setPasswordRequest)

    override fun getTransaction(identifier: String): g<TransactionResponse> =
        protectedApi.getTransaction(identifier)

    /**
     * Annotations here are ignored in the same way; only the proxy's interface declaration shapes
     * the request.
     */
    override fun finalizeMoneyTransfer(
        @Path("secret") secret: String,
        @Query("identifier") identifier: String,
        @Body data: MoneyTransferFinalizeRequest.MoneyTransferFinalizeData
    ): g<MoneyTransferFinalizeResponse> =
        protectedApi.finalizeMoneyTransfer(secret, identifier, data)

    override fun initPelvoLorMoneyTransfer(pelvoLorInitBody: PelvoLorInitBody): g<PelvoLorInitResponse> =
        protectedApi.initPelvoLorMoneyTransfer(pelvoLorInitBody)

    override fun createPayment(amount: String, id: String): g<PaymentOptionsResponse> =
        protectedApi.createPayment(amount, id)

    override suspend fun getShopStoresByCategory(
        tag: String,
        page: Int,
        numberInPage: Int,
        categoryId: String,
        productType: String
    ): StoresResponse =
        protectedApi.getShopStoresByCategory(tag, page, numberInPage, categoryId, productType)

    override suspend fun getInformationList(): InformationListResponse =
        protectedApi.getInformationList()

    override suspend fun createInformation(request: InformationRequest): InformationListResponse =
        protectedApi.createInformation(request)

    override fun getThirdPartyConfig(type: String): g<ThirdPartyConfigResponse> =
        protectedApi.getThirdPartyConfig(type)

    override suspend fun getComponentsSection(
        section: String,
        page: Int,
        numberInPage: Int
    ): ComponentsResponse =
        protectedApi.getComponentsSection(section, page, numberInPage)

    override fun addIban(
        iban: String,
        fName: String,
        lName: String,
        bank: String
    ): g<SimpleResponse> =
        protectedApi.addIban(iban, fName, lName, bank)

    override suspend fun inquireWaterBill(billId: String): WaterBillResponse =
        protectedApi.inquireWaterBill(billId)

    override suspend fun getDetailedReferIds(): ReferIdResponse =
        protectedApi.getDetailedReferIds()

    override fun verifyUser(verifyCode: String): g<SimpleResponse> =
        protectedApi.verifyUser(verifyCode)

    override suspend fun updateShopCart(request: ShopCartRequest): ShopCartsResponse =
        protectedApi.updateShopCart(request)

    override suspend fun getWalletOverallDailyAsync(data: Map<String, String>): DailyProfitResponse =
        protectedApi.getWalletOverallDailyAsync(data)

    override fun refundFlightTicket(refundRequest: RefundRequest): g<SimpleResponse> =
        protectedApi.refundFlightTicket(refundRequest)

    /**
     * tagId may be null and is forwarded as is.
     */
    override fun getShopCategory(categoryId: String, tagId: String?): g<StoreAndSubCategoryListResponse> =
        protectedApi.getShopCategory(categoryId, tagId)

    override fun resendVerificationSms(): g<SimpleResponse> =
        protectedApi.resendVerificationSms()

    override suspend fun updateUserAddress(address: Address): AddressListResponse =
        protectedApi.updateUserAddress(address)

    override suspend fun searchShop(map: Map<String, String>): ShopSearchResponse =
        protectedApi.searchShop(map)

    override fun payWithCredit(identifier: String): g<TransactionResponse> =
        protectedApi.payWithCredit(identifier)

    override fun updateCarBodyInsurance(data: Map<String, String>): g<CarBodyInitializeResponse> =
        protectedApi.updateCarBodyInsurance(data)

    override fun setUserReferer(refer: RefererBody): g<ReferrerResponse> =
        protectedApi.setUserReferer(refer)

    override suspend fun getServiceElementsByType(
        type: String,
        data: Map<String, String>
    ): ServiceElementsResponse =
        protectedApi.getServiceElementsByType(type, data)

    override suspend fun createShopCartTransaction(cartInvoiceRequest: CartInvoiceRequest): PaymentOptionsResponse =
        protectedApi.createShopCartTransaction(cartInvoiceRequest)

    override fun getWalletLatest(data: Map<String, String>): g<WalletDetailResponse> =
        protectedApi.getWalletLatest(data)

    override suspend fun getCartTransactions(cartId: String): PurchaseOrderDetailsResponse =
        protectedApi.getCartTransactions(cartId)

    override fun validatePelvoLorTopUp(
        identifier: String,
        body: PelvoLorValidateBody<TopUpReceiptFields>
    ): g<TransactionResponse> =
        protectedApi.validatePelvoLorTopUp(identifier, body)

    override fun getThirdPartyOffers(data: Map<String, String>): g<ThirdPartyOffersResponse> =
        protectedApi.getThirdPartyOffers(data)

    override fun getCarBodyOffers(data: Map<String, String>): g<CarBodyOffersResponse> =
        protectedApi.getCarBodyOffers(data)

    override fun updateFavoriteNumber(userPhoneNumber: UserPhoneNumber): g<FavoriteNumbersResponse> =
        protectedApi.updateFavoriteNumber(userPhoneNumber)

    override suspend fun getUserAddresses(): AddressListResponse =
        protectedApi.getUserAddresses()

    override fun getMyReferIds(): g<MyReferIdsResponse> =
        protectedApi.getMyReferIds()

    override fun reserveFlight(data: HashMap<String, String>): g<PassengerDataResponse> =
        protectedApi.reserveFlight(data)

    override fun getInternetPackages(provider: String, simType: String, phone: String): g<PackagesResponse> =
        protectedApi.getInternetPackages(provider, simType, phone)

    override fun getWalletTransaction(transactionId: String): g<WalletTransactionResponse> =
        protectedApi.getWalletTransaction(transactionId)

    override suspend fun toggleWishList(type: String, id: String): WishListResponse =
        protectedApi.toggleWishList(type, id)

    override fun mobileTopUp(data: Map<String, String>): g<PaymentOptionsResponse> =
        protectedApi.mobileTopUp(data)

    override fun getDefaultPaymentOptions(): g<PaymentOptionsResponse> =
        protectedApi.getDefaultPaymentOptions()

    override fun getPreregisterFriends(
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int
    ): g<PreregisterFriendsResponse> =
        protectedApi.getPreregisterFriends(page, numberInPage)

    override fun getWalletTransactions(): g<WalletTransactionResponse> =
        protectedApi.getWalletTransactions()

    override fun updateTransaction(
        secret: String,
        identifier: String,
        data: CardPasswordRequest.CardPasswordData
    ): g<SimpleResponse> =
        protectedApi.updateTransaction(secret, identifier, data)

    override suspend fun getShopStores(page: Int, pageSize: Int): StoresResponse =
        protectedApi.getShopStores(page, pageSize)

    override fun initiateMoneyTransfer(
        @Path("secret") secret: String,
        @Body data: MoneyTransferInitiateRequest.MoneyTransferInitiateData
    ): g<MoneyTransferResponse> =
        protectedApi.initiateMoneyTransfer(secret, data)

    override suspend fun createPaymentAsync(amount: String, id: String): PaymentOptionsResponse =
        protectedApi.createPaymentAsync(amount, id)

    override suspend fun getPreregisterFriendsAsync(): PreregisterFriendsResponse =
        protectedApi.getPreregisterFriendsAsync()

    override suspend fun getProfitToCredit(): ProfitToCreditResponse =
        protectedApi.getProfitToCredit()

    override fun getCarServicesStatus(): g<CarServicesStatusResponse> =
        protectedApi.getCarServicesStatus()

    override suspend fun getWalletLatestAsync(data: Map<String, String>): WalletDetailResponse =
        protectedApi.getWalletLatestAsync(data)

    override suspend fun deleteReferId(id: String): SimpleResponse =
        protectedApi.deleteReferId(id)

    override fun getShopProducts(data: Map<String, String>): g<ProductsResponse> =
        protectedApi.getShopProducts(data)

    override fun getMobileTopUpServices(): g<DynamicChargesResponse> =
        protectedApi.getMobileTopUpServices()

    override suspend fun createRecurrentPayment(data: RecurrentPaymentSettings): RecurrentPaymentResponse =
        protectedApi.createRecurrentPayment(data)

    override suspend fun deleteBillCart(request: BillBatchPaymentRequest): SimpleResponse =
        protectedApi.deleteBillCart(request)

    override fun preregisterFriends(request: PreregisterRequest): g<UserPreregisterResponse> =
        protectedApi.preregisterFriends(request)

    override fun addCredit(credit: String): g<PaymentOptionsResponse> =
        protectedApi.addCredit(credit)

    override fun getBarcodeBill(barcode: String): g<BarcodeBillResponse> =
        protectedApi.getBarcodeBill(barcode)

    override suspend fun getUserInfoAsync(): UserInfoResponse =
        protectedApi.getUserInfoAsync()

    override suspend fun getBillCart(): BillBatchPaymentListResponse =
        protectedApi.getBillCart()

    override fun getUserInfo(): g<UserInfoResponse> =
        protectedApi.getUserInfo()

    override suspend fun getWishList(): WishListItemsResponse =
        protectedApi.getWishList()

    override fun getBanks(): g<BankListResponse> =
        protectedApi.getBanks()

    override fun getUserWalletTransactions(identifier: String): g<WalletTransactionResponse> =
        protectedApi.getUserWalletTransactions(identifier)

    override suspend fun getInAppMessages(): InAppMessagingResponse =
        protectedApi.getInAppMessages()

    override fun validatePelvoLorBill(
        identifier: String,
        body: PelvoLorValidateBody<BillReceiptFields>
    ): g<TransactionResponse> =
        protectedApi.validatePelvoLorBill(identifier, body)

    override fun changePassword(oldPass: String, newPass: String): g<SimpleResponse> =
        protectedApi.changePassword(oldPass, newPass)

    override suspend fun searchShopAutoComplete(map: Map<String, String>): ShopAutoCompleteResponse =
        protectedApi.searchShopAutoComplete(map)

    override suspend fun getPurchasesState(): PurchasesStateResponse =
        protectedApi.getPurchasesState()

    override suspend fun getNotifications(): NotificationsResponse =
        protectedApi.getNotifications()

    override fun getAvailableBanks(): g<AvailableBankResponse> =
        protectedApi.getAvailableBanks()

    override suspend fun getShopStoresByTag(
        tag: String,
        page: Int,
        numberInPage: Int,
        productType: String
    ): StoresResponse =
        protectedApi.getShopStoresByTag(tag, page, numberInPage, productType)

    override fun initThirdPartyInsurance(data: Map<String, String>): g<ThirdPartyInitResponse> =
        protectedApi.initThirdPartyInsurance(data)

    override fun buyInternetPackage(data: Map<String, String>): g<PaymentOptionsResponse> =
        protectedApi.buyInternetPackage(data)

    override suspend fun deleteUserBillAsync(identifier: String): UserBillsResponse =
        protectedApi.deleteUserBillAsync(identifier)

    override fun getDeliveryTimes(identifier: String, city: String): g<DeliveryTimesResponse> =
        protectedApi.getDeliveryTimes(identifier, city)

    override suspend fun deleteRecurrentPayment(id: String): RecurrentPaymentResponse =
        protectedApi.deleteRecurrentPayment(id)

    override suspend fun deleteInformation(id: String): InformationListResponse =
        protectedApi.deleteInformation(id)

    override fun getTicketLink(id: String): g<TicketLinkResponse> =
        protectedApi.getTicketLink(id)

    override suspend fun updateRecurrentPayment(data: RecurrentPaymentSettings): RecurrentPaymentResponse =
        protectedApi.updateRecurrentPayment(data)

    override fun getIdentityVerification(): g<IdentityVerificationResponse> =
        protectedApi.getIdentityVerification()

    override fun getConfigValue(key: String): g<ConfigValueResponse> =
        protectedApi.getConfigValue(key)

    override fun updateReferId(id: String): g<SimpleResponse> =
        protectedApi.updateReferId(id)

    override fun getLatestInvitees(data: Map<String, String>): g<ReferredPersonsResponse> =
        protectedApi.getLatestInvitees(data)

    override fun getCities(): g<CityResponse> =
        protectedApi.getCities()

    override fun verifyParsianPayment(identifier: String, token: String): g<TransactionResponse> =
        protectedApi.verifyParsianPayment(identifier, token)

    override fun updateIban(
        iban: String,
        fName: String,
        lName: String,
        bank: String
    ): g<SimpleResponse> =
        protectedApi.updateIban(iban, fName, lName, bank)

    override fun getReceipt(identifier: String): g<ReceiptResponse> =
        protectedApi.getReceipt(identifier)

    /**
     * The file upload goes through the protected client, so the 60 s timeouts apply to it rather
     * than the 600 s ones.
     */
    override suspend fun uploadFileForProduct(
        file: RequestBody,
        productId: String
    ): UploadFileForProductResponse =
        protectedApi.uploadFileForProduct(file, productId)

    override fun fetchInformationList(): g<InformationListResponse> =
        protectedApi.fetchInformationList()

    override fun getTransactions(data: Map<String, Boolean>, page: Int): g<TransactionResponse> =
        protectedApi.getTransactions(data, page)

    override fun getPaymentOptions(identifier: String): g<PaymentOptionsResponse> =
        protectedApi.getPaymentOptions(identifier)

    override suspend fun deleteShopCart(request: DeleteShopCartRequest): ShopCartsResponse =
        protectedApi.deleteShopCart(request)

    override fun getRefundPenalty(refundRequest: RefundInquiryRequest): g<RefundResponse> =
        protectedApi.getRefundPenalty(refundRequest)

    override fun searchAirports(match: String): g<AirportResponse> =
        protectedApi.searchAirports(match)

    override suspend fun getProductConfig(productType: String, clinet: String): ProductConfigResponse =
        protectedApi.getProductConfig(productType, clinet)

    override fun verifyPelvoLorPayment(
        identifier: String,
        body: PelvoLorValidateBody<PayReceiptFields>
    ): g<TransactionResponse> =
        protectedApi.verifyPelvoLorPayment(identifier, body)

    override suspend fun getUserBillsAsync(): UserBillsResponse =
        protectedApi.getUserBillsAsync()

    override fun getMyInsurances(): g<MyInsuranceResponse> =
        protectedApi.getMyInsurances()

    override suspend fun getShopSortKeys(): SortKeysResponse =
        protectedApi.getShopSortKeys()

    override suspend fun getLatestInviteesCount(data: Map<String, String>): LatestInviteesCountResponse =
        protectedApi.getLatestInviteesCount(data)

    override fun removeInformation(id: String): g<InformationListResponse> =
        protectedApi.removeInformation(id)

    override fun bookFlight(data: PassengerRequest): g<PaymentOptionsResponse> =
        protectedApi.bookFlight(data)

    override fun completeCarBodyInsurance(data: Map<String, String>): g<InsuranceFinalizeResponse> =
        protectedApi.completeCarBodyInsurance(data)

    override fun getShopMoreInfo(type: String, id: String): g<ShopMoreInfoResponse> =
        protectedApi.getShopMoreInfo(type, id)

    override suspend fun getServiceElements(
        section: String,
        data: Map<String, String>
    ): ServiceElementsResponse =
        protectedApi.getServiceElements(section, data)

    override fun getInsuranceInvoice(identifier: String): g<InsuranceInvoiceResponse> =
        protectedApi.getInsuranceInvoice(identifier)

}
