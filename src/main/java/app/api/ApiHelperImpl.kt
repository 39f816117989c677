/*
 * Gives the app one ApiHelper implementation that forwards each call to a Retrofit proxy of
 * ApiHelper. Each proxy is bound to one of three lazily built clients aimed at
 * BuildConfig.BASE_URL: a public one that sends only publicHeader, a protected one that adds an
 * Authorization value from mPreferencesHelper with 60-second timeouts, and a long-timeout one with
 * the same header and 600-second timeouts. Each Retrofit instance is built on the first read of
 * its accessor and kept until refreshSession clears it, so a changed token reaches requests only
 * after that reset and a rebuild. The two authenticated builders both write the shared
 * protectedHeader field, which their interceptors read on every request. Outside "local" builds,
 * every client is limited to TLS 1.2 with a fixed cipher list.
 */
package app.api

import android.content.Context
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
import app.bill.AddBillBatchPaymentResponse
import app.bill.BillBatchPaymentListResponse
import app.bill.BillBatchPaymentRequest
import app.bill.DynamicChargesResponse
import app.content.ContentResponse
import app.donation.DonationStatusResponse
import app.donation.GiveawayDetails
import app.donation.GiveawayRequest
import app.donation.ProfitDonationDetailsResponse
import app.donation.ProfitDonationResponse
import app.donation.RecurrentPaymentResponse
import app.donation.RecurrentPaymentSettings
import app.insurance.MyInsuranceResponse
import app.insurance.carbody.CarBodyConfigResponse
import app.insurance.carbody.CarBodyInitializeResponse
import app.insurance.carbody2.CarBodyOfferResponse
import app.insurance.complete.CarInsuranceFinalizeResponse
import app.model.location.CityResponse as MehreDanaPdfResponse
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
import app.logging.AppLogger
import app.markup.MarkupResponse
import app.model.base.GeneralProfitResponse
import app.model.base.LoginResponse
import app.model.base.RefererBody
import app.model.base.ReferrerResponse
import app.model.base.SimpleResponse
import app.model.base.UserInfoResponse
import app.model.token.MplTokenResponse
import app.model2.CarInvoiceResponse
import app.model2.CarsResponse
import app.model2.CityResponse
import app.model2.DeliveryTimesResponse
import app.model3.ThirdPartyInitializeResponse
import app.model3.ThirdPartyOfferResponse
import app.payment.model.InformationListResponse
import app.payment.model.PaymentRequest
import app.preferences.AppPreferenceHelper
import app.subscription.BillResponse
import app.subscription.PackagesResponse
import app.vehicle.CalsaTixResponse
import app.vehicle.CarServicesStatusResponse
import app.vehicle.NegativeScoreResponse
import app.vehicle.TechnicalVisitResponse
import bills.BillInfoResponse
import bills.BillListResponse
import bills.BillPageResponse
import bills.BillsListResponse
import bills.BillsResponse
import bills.BillsResponse2
import channel.model.ChannelListResponse
import channel.model.ChannelMessagesResponse
import channel.model.PageRequest
import data.model.AvailableBankResponse
import data.model.BankListResponse
import data.model.CardPasswordRequest
import data.model.MoneyTransferFinalizeRequest
import data.model.TransactionResponse as MoneyTransferFinalizeResponse
import data.model.MoneyTransferInitiateRequest
import data.model.MoneyTransferResponse
import data.model.address.AddressListResponse
import data.model.auth.OTPResponse
import flight.booking.AirportResponse
import flight.booking.FlightListResponse
import flight.booking.PassengerDataResponse
import flight.booking.PassengerRequest
import flight.booking.PaymentLinkResponse
import flight.booking.RefundInquiryRequest
import flight.booking.RefundRequest
import flight.booking.RefundResponse
import inapp.messaging.ConfigResponse
import inapp.messaging.InAppMessagingResponse
import io.reactivex.Single
import ir.mimelin.android.BuildConfig
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import learn.IncomeLearnResponse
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
import payment.DeviceInfoRequest
import payment.PaymentOptionsResponse
import payment.PelvoLorInitResponse
import payment.PelvoLorValidateBody
import payment.ProfitToCreditResponse
import payment.TransactionResponse
import payment.WithdrawalResponse
import app.payment.iran.BillPaymentData
import payment.mpl.PaymentData
import payment.mpl.ReceiptData
import app.payment.iran.ReceiptFields
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Path
import retrofit2.http.Query
import shop.showcase.ShopShowCaseResponse

/**
 * Implements ApiHelper by delegating to Retrofit proxies of the same interface, so the HTTP shape
 * of each call comes from ApiHelper's declarations and this class only picks the client that
 * carries it. publicHeader is the base header set for all three clients. In this class context is
 * read only for its cacheDir.
 */
class ApiHelperImpl(
    val publicHeader: Headers,
    private val context: Context
) : ApiHelper {

    /**
     * Must be assigned before protectedApi, longTimeoutApi or their HTTP clients are first read,
     * because both authenticated builders read authorizationHeader from it, and reading an
     * unassigned lateinit property throws UninitializedPropertyAccessException. The value is read
     * once per client build, not once per request.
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
        // Only the cached Retrofit instances are cleared. The HTTP clients behind them are created
        // again on the next accessor read, and protectedHeader keeps its old value until one of
        // the two authenticated builders runs again. Calls already handed to an old client stay on
        // that client.
        protectedClient = null
        publicClient = null
        longTimeoutClient = null
    }

    /* ==================== Protected Client (auth + 60s timeout) ==================== */

    val protectedApi: ApiHelper
        get() {
            // Builds the Retrofit instance only when none is cached, so protectedHttpClient, and
            // with it the Authorization value, is evaluated once per session. Later reads reuse
            // the instance until refreshSession sets the field back to null.
            if (protectedClient == null) {
                protectedClient = Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .client(protectedHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            }
            // create runs on every read, so each delegated call gets a fresh ApiHelper proxy
            // backed by the one cached Retrofit instance; the proxy itself is never stored.
            return protectedClient!!.create(ApiHelper::class.java)
        }

    /**
     * This getter has side effects: each read makes a new OkHttpClient and a new Cache object and
     * overwrites protectedHeader. In this class it is read only by protectedApi, when that
     * accessor builds its Retrofit instance.
     */
    val protectedHttpClient: OkHttpClient
        get() {
            // 5 * 1024 * 1024 is computed as an Int (5,242,880, well inside Int range) and then
            // widened, because Cache takes its byte limit as a Long.
            val cacheSize = (5 * 1024 * 1024).toLong()
            // The long-timeout client opens its Cache in its own subdirectory of
            // context.cacheDir.
            val cache = Cache(context.cacheDir, cacheSize)
            // add appends rather than replaces, so the Authorization entry sits next to whatever
            // publicHeader holds; if publicHeader already had an Authorization entry, both would
            // be present. longTimeoutHttpClient writes this same field, so whichever of the two
            // builders ran last decides the value that both interceptors send.
            protectedHeader = publicHeader.newBuilder()
                .add("Authorization", mPreferencesHelper.authorizationHeader)
                .build()

            // All three timeouts are 60 seconds. OkHttp reports a stalled connect, write or read
            // as an IOException, which the caller sees as a Single error or as an exception thrown
            // from a suspend function.
            val builder = OkHttpClient.Builder()
                .cache(cache)
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)

            // For every build type except "local", the client accepts only TLS 1.2 with the ten
            // listed suites. The list holds no cleartext spec, so OkHttp refuses plain http URLs
            // on these builds. A server that offers none of these suites, or offers only another
            // TLS version, fails the handshake. Local builds keep OkHttp's default connection
            // specs.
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
                // This application interceptor is added first, so it runs before
                // CacheControlInterceptor and before OkHttp's own cache and network steps.
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()
                    // headers() replaces the whole header set, so any header already on the
                    // request, including one Retrofit added from an ApiHelper annotation, is
                    // dropped. Only protectedHeader is sent. The field is read as each request
                    // passes through, so a later rebuild of either authenticated client also
                    // changes what this client sends.
                    val requestBuilder = original.newBuilder()
                        .headers(protectedHeader)
                    val request = requestBuilder.build()
                    // The Authorization header is left out of the log
                    AppLogger.write(
                        "getProtectedHttpClient addInterceptor: ${request.newBuilder().removeHeader("Authorization").build()}",
                        true
                    )
                    // The request is logged before proceed, so it appears in the log even when the
                    // call later fails or times out. The response is not logged here.
                    return chain.proceed(request)
                }
            })

            // Added after the header interceptor, so it receives the request with protectedHeader
            // already applied.
            builder.addInterceptor(CacheControlInterceptor())
            // Outside this getter, nothing in the class keeps a reference to the new client except
            // the Retrofit instance that protectedApi builds with it.
            return builder.build()
        }

    /* ==================== Public Client (no auth) ==================== */

    val publicApi: ApiHelper
        get() {
            // Uses the same lazy pattern as protectedApi. The public client carries no token, but
            // refreshSession still clears it, so its next use gets a new OkHttpClient and
            // therefore new connections.
            if (publicClient == null) {
                publicClient = Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .client(publicHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            }
            return publicClient!!.create(ApiHelper::class.java)
        }

    /**
     * Unlike the authenticated builders, this one sets no Cache and reads neither protectedHeader
     * nor mPreferencesHelper. The public calls therefore work while mPreferencesHelper is still
     * unassigned.
     */
    val publicHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)

            // Uses the same TLS 1.2 restriction and cipher list as the authenticated clients. A
            // change to the list has to be repeated in all three builders to keep them alike.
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

            // Replaces every request header with publicHeader alone, so no Authorization header
            // reaches the public endpoints even if a request carried one.
            builder.addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()
                    val requestBuilder = original.newBuilder()
                        .headers(publicHeader)
                    val request = requestBuilder.build()
                    // The request is logged without removing any header, because here the header
                    // set is only publicHeader.
                    AppLogger.write("getPublicHttpClient addInterceptor: $request", true)
                    return chain.proceed(request)
                }
            })
            // No cache-control interceptor is added here, so this client's chain is the header
            // interceptor followed by OkHttp's own steps.
            return builder.build()
        }

    /* ==================== Long Timeout Client (file operations — 10 min timeout) ==================== */

    val longTimeoutApi: ApiHelper
        get() {
            // Lazy like the other two accessors. In this class only uploadBimeFile reads it, so
            // the 600-second client exists only after that call has run once in a session.
            if (longTimeoutClient == null) {
                longTimeoutClient = Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .client(longTimeoutHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            }
            return longTimeoutClient!!.create(ApiHelper::class.java)
        }

    /**
     * Mirrors protectedHttpClient but uses 600-second timeouts and a separate cache directory.
     * Reading it also rebuilds protectedHeader from the current authorizationHeader, and the
     * protected client's interceptor then picks up that value too.
     */
    val longTimeoutHttpClient: OkHttpClient
        get() {
            // 5,242,880 bytes (5 MiB), opened in its own subdirectory so it does not share files
            // with the protected client's cache.
            val cacheSize = (5 * 1024 * 1024).toLong()
            val cache = Cache(File(context.cacheDir, "long_timeout_http_cache"), cacheSize)
            // Example: the token changes without refreshSession, and the long-timeout client is
            // then built for its first upload. That overwrites this shared field, so the
            // still-cached 60-second protected client starts sending the new Authorization value
            // as well.
            protectedHeader = publicHeader.newBuilder()
                .add("Authorization", mPreferencesHelper.authorizationHeader)
                .build()
            // 600 seconds is ten minutes for each of connect, read and write, which gives a slow
            // upload time to finish before OkHttp gives up.
            val builder = OkHttpClient.Builder()
                .cache(cache)
                .readTimeout(600L, TimeUnit.SECONDS)
                .connectTimeout(600L, TimeUnit.SECONDS)
                .writeTimeout(600L, TimeUnit.SECONDS)

            // The TLS settings are identical to those of the other two builders.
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
                // Reads protectedHeader at request time, which is the same field the protected
                // client's interceptor reads.
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()
                    val requestBuilder = original.newBuilder()
                        .headers(protectedHeader)
                    val request = requestBuilder.build()
                    // The Authorization header is left out of the log
                    AppLogger.write(
                        "getProtectedHttpClient addInterceptor: ${request.newBuilder().removeHeader("Authorization").build()}",
                        true
                    )
                    // The log text says getProtectedHttpClient here too, so log lines from this
                    // client and from the 60-second client cannot be told apart.
                    return chain.proceed(request)
                }
            })

            // Runs after the header interceptor in this client's chain, in the same position
            // CacheControlInterceptor holds in the protected client.
            builder.addInterceptor(CacheControlInterceptorAlt())

            return builder.build()
        }

    /* ======================= Public API calls (no auth) ======================= */

    override fun handshake(data: Map<String, String>): Single<ConfigResponse> =
        publicApi.handshake(data)

    /**
     * These public-client calls run without Authorization and without mPreferencesHelper. They
     * stay usable before login and after refreshSession has cleared the clients.
     */
    override fun forgotPassword(phone: String): Single<SimpleResponse> =
        publicApi.forgotPassword(phone)

    /**
     * Returns LoginResponse.LoginData directly, while loginWithOtp below returns the outer
     * LoginResponse, so the two login paths give callers different types to unwrap.
     */
    override fun loginWithPassword(data: Map<String, String>): Single<LoginResponse.LoginData> =
        publicApi.loginWithPassword(data)

    /**
     * The token travels as a request argument to the public proxy, not as an Authorization header.
     */
    override fun changePasswordWithToken(
        phone: String,
        token: String,
        password: String
    ): Single<SimpleResponse> =
        publicApi.changePasswordWithToken(phone, token, password)

    /**
     * Neither this call nor loginWithOtp depends on protectedHeader, so an outdated stored token
     * cannot affect them.
     */
    override fun requestOtp(data: Map<String, String>): Single<OTPResponse> =
        publicApi.requestOtp(data)

    override fun loginWithOtp(data: Map<String, String>): Single<LoginResponse> =
        publicApi.loginWithOtp(data)

    override fun checkPreRegistrationNumber(mobileNumber: String): Single<PreRegisterResponse> =
        publicApi.checkPreRegistrationNumber(mobileNumber)

    /* ======================= Long timeout API calls ======================= */

    override fun uploadBimeFile(body: RequestBody?): Single<FileUploadResponse> =
        longTimeoutApi.uploadBimeFile(body)

    /* ======================= Protected API calls (with auth token) ======================= */

    override fun getBillCart(cartName: String): Single<PaymentOptionsResponse> =
        protectedApi.getBillCart(cartName)

    /**
     * From here to the end of the class, every override delegates to protectedApi. Each one
     * therefore needs mPreferencesHelper assigned and sends the Authorization value captured at
     * the last authenticated client build.
     */
    override fun deleteIban(iban: String): Single<SimpleResponse> =
        protectedApi.deleteIban(iban)

    /**
     * This RequestBody upload goes through the 60-second protected client, not the 600-second one;
     * uploadShopFile below does the same.
     */
    override fun uploadUserVerification(body: RequestBody): Single<IdentityVerificationResponse> =
        protectedApi.uploadUserVerification(body)

    /**
     * Each PelvoLor call is typed by its receipt fields: ReceiptFields here, and PayReceiptFields,
     * TopUpReceiptFields or BillReceiptFields below.
     */
    override fun validatePelvoLorPayment(
        identifier: String,
        body: PelvoLorValidateBody<ReceiptFields>
    ): Single<TransactionResponse> =
        protectedApi.validatePelvoLorPayment(identifier, body)

    /**
     * As a suspend function, Retrofit resumes with the decoded body or throws, for example an
     * HttpException on a non-2xx status, instead of signalling through a Single.
     */
    override suspend fun getServiceChannels(
        @Path("identifier") identifier: String,
        @Query("fromTime") fromTime: Long,
        @Query("considerFromTime") considerFromTime: Boolean,
        @Query("count") count: Int,
        @Query("reverse") reverse: Boolean
    ): ChannelMessagesResponse =
        protectedApi.getServiceChannels(identifier, fromTime, considerFromTime, count, reverse)

    override fun updateUserInfo(data: Map<String, String>): Single<SimpleResponse> =
        protectedApi.updateUserInfo(data)

    override fun deleteFavoriteNumber(number: String): Single<FavoriteNumbersResponse> =
        protectedApi.deleteFavoriteNumber(number)

    override fun payUtilityBill(data: Map<String, String>): Single<PaymentOptionsResponse> =
        protectedApi.payUtilityBill(data)

    override fun deleteUserBill(identifier: String): Single<BillsResponse2> =
        protectedApi.deleteUserBill(identifier)

    /**
     * iban is nullable and is forwarded unchanged, null included.
     */
    override fun withdrawCredit(
        iban: String?,
        amountRial: String,
        type: String
    ): Single<WithdrawalResponse> =
        protectedApi.withdrawCredit(iban, amountRial, type)

    override fun getRahvarNegativeScore(license: String): Single<NegativeScoreResponse> =
        protectedApi.getRahvarNegativeScore(license)

    override suspend fun deleteUserAddress(data: Map<String, String>): AddressListResponse =
        protectedApi.deleteUserAddress(data)

    override fun completeCarBime(data: Map<String, String>): Single<CarInsuranceFinalizeResponse> =
        protectedApi.completeCarBime(data)

    override fun getRahvarTechnicalInspection(VIN: String): Single<TechnicalVisitResponse> =
        protectedApi.getRahvarTechnicalInspection(VIN)

    /**
     * Rx form of the suspend getMarkup below. Both return MarkupResponse through the protected
     * proxy, one as a Single and one from a suspend call.
     */
    override fun getMarkupRx(identifier: String): Single<MarkupResponse> =
        protectedApi.getMarkupRx(identifier)

    override fun getBimeConfigs(type: String): Single<CarBodyConfigResponse> =
        protectedApi.getBimeConfigs(type)

    override suspend fun getShopCarts(): ShopCartsResponse =
        protectedApi.getShopCarts()

    override suspend fun getCartExtraInfo(data: Map<String, String>): SimpleResponse =
        protectedApi.getCartExtraInfo(data)

    override suspend fun markComponentAsRead(componentId: String): LearnAsReadResponse =
        protectedApi.markComponentAsRead(componentId)

    override fun submitCarBodyInfo(data: Map<String, String>): Single<CarBodyInitializeResponse> =
        protectedApi.submitCarBodyInfo(data)

    override suspend fun getMarkup(key: String): MarkupResponse =
        protectedApi.getMarkup(key)

    override suspend fun getInvitees(): InviteListResponse =
        protectedApi.getInvitees()

    /**
     * Returns the raw retrofit2.Response<ResponseBody>. With RxJava2CallAdapterFactory, a non-2xx
     * status then arrives as a successful emission that the caller must check, and the undecoded
     * body is left for the caller to read and close.
     */
    override fun requestNotificationId(data: Map<String, String>): Single<retrofit2.Response<ResponseBody>> =
        protectedApi.requestNotificationId(data)

    override fun getWalletDetails(page: Int): Single<WalletDetailResponse> =
        protectedApi.getWalletDetails(page)

    override fun getDrivingAccidentRahvar(VIN: String): Single<CalsaTixResponse> =
        protectedApi.getDrivingAccidentRahvar(VIN)

    /**
     * Takes the same map and returns the same DailyProfitResponse as the suspend
     * getWalletOverallDaily below.
     */
    override fun getWalletOverallDailyRx(data: Map<String, String>): Single<DailyProfitResponse> =
        protectedApi.getWalletOverallDailyRx(data)

    override suspend fun getShopProductsByTag(
        tag: String,
        page: Int,
        numberInPage: Int,
        productType: String,
        sortKey: String
    ): ProductsResponse =
        protectedApi.getShopProductsByTag(tag, page, numberInPage, productType, sortKey)

    override fun searchFlightTickets(
        tripType: String,
        adult: Int,
        child: Int,
        infant: Int,
        departure: String,
        destination: String,
        departureDate: String,
        returnDate: String
    ): Single<FlightListResponse> =
        protectedApi.searchFlightTickets(tripType, adult, child, infant, departure, destination, departureDate, returnDate)

    override suspend fun getGiveaway(charityId: String): ProfitDonationResponse =
        protectedApi.getGiveaway(charityId)

    override fun inquireBill(billId: String, paymentId: String): Single<BillResponse> =
        protectedApi.inquireBill(billId, paymentId)

    /**
     * The electricity, water, phone and gas inquiries each return their own type (BillsResponse,
     * BillsListResponse, BillPageResponse, BillListResponse), so their results are not
     * interchangeable.
     */
    override suspend fun inquireElectricityBill(billId: String): BillsResponse =
        protectedApi.inquireElectricityBill(billId)

    override fun getCarsList(): Single<CarsResponse> =
        protectedApi.getCarsList()

    override fun getDeletedInvitees(page: Int): Single<InviteesResponse> =
        protectedApi.getDeletedInvitees(page)

    override suspend fun getShopCategories(
        page: Int,
        pageSize: Int,
        tagId: String,
        productType: String
    ): CategoryVitrinResponse =
        protectedApi.getShopCategories(page, pageSize, tagId, productType)

    override suspend fun getGiveawayDetails(): ProfitDonationDetailsResponse =
        protectedApi.getGiveawayDetails()

    override suspend fun getLatestInviteesByQuery(data: Map<String, String>): ReferredPersonsResponse =
        protectedApi.getLatestInviteesByQuery(data)

    /**
     * Returns GiveawayDetails, while createRecurrentCharity, createRecurrentCharityPut and
     * deleteRecurrentPayment below return RecurrentPaymentResponse.
     */
    override suspend fun getRecurrentPayments(): GiveawayDetails =
        protectedApi.getRecurrentPayments()

    override fun deleteTransaction(identifier: String): Single<SimpleResponse> =
        protectedApi.deleteTransaction(identifier)

    override suspend fun getMyRoles(): MyRoleResponse =
        protectedApi.getMyRoles()

    override suspend fun getChannels(pageRequest: PageRequest): ChannelListResponse =
        protectedApi.getChannels(pageRequest)

    /**
     * Takes PelvoLorValidateBody<ReceiptData>, the same body type as verifyPelvoLorPaymentBeta.
     */
    override fun inquirePelvoLorMpl(
        identifier: String,
        body: PelvoLorValidateBody<ReceiptData>
    ): Single<TransactionResponse> =
        protectedApi.inquirePelvoLorMpl(identifier, body)

    /**
     * Has the same Address argument and AddressListResponse result as addUserAddressPost below.
     */
    override suspend fun addUserAddress(address: Address): AddressListResponse =
        protectedApi.addUserAddress(address)

    override fun getUserBills(): Single<BillsResponse2> =
        protectedApi.getUserBills()

    override suspend fun createGiveaway(request: GiveawayRequest): DonationStatusResponse =
        protectedApi.createGiveaway(request)

    /**
     * Takes the same BillBatchPaymentRequest type as deleteBillCart, which returns only a
     * SimpleResponse.
     */
    override suspend fun createBillCart(request: BillBatchPaymentRequest): AddBillBatchPaymentResponse =
        protectedApi.createBillCart(request)

    override suspend fun getGeneralProfits(): GeneralProfitResponse =
        protectedApi.getGeneralProfits()

    /**
     * Takes an identifier plus DeviceInfoRequest, while initPelvoLorMoneyTransfer takes only the
     * DeviceInfoRequest; both return PelvoLorInitResponse.
     */
    override fun initPelvoLorPayment(identifier: String, body: DeviceInfoRequest): Single<PelvoLorInitResponse> =
        protectedApi.initPelvoLorPayment(identifier, body)

    /**
     * Goes through the protected client and does not clear the cached clients, so refreshSession
     * is a separate step for whoever ends the session.
     */
    override suspend fun logout(deviceId: String): SimpleResponse =
        protectedApi.logout(deviceId)

    override fun addFavoriteNumber(userPhoneNumber: UserPhoneNumber): Single<FavoriteNumbersResponse> =
        protectedApi.addFavoriteNumber(userPhoneNumber)

    override suspend fun getShopProductsWithCategory(
        tag: String,
        page: Int,
        numberInPage: Int,
        categoryId: String,
        productType: String,
        sortKey: String
    ): ProductsResponse =
        protectedApi.getShopProductsWithCategory(tag, page, numberInPage, categoryId, productType, sortKey)

    override fun getPreRegisteredUsers(page: Int): Single<UserRegisterFriendsByPreregisterResponse> =
        protectedApi.getPreRegisteredUsers(page)

    /**
     * Returns app.model2.CityResponse, the same class as getBimeCities.
     */
    override suspend fun getShopCities(): CityResponse =
        protectedApi.getShopCities()

    override suspend fun getShopMoreInfo(type: String, id: String): ShopMoreInfoResponse =
        protectedApi.getShopMoreInfo(type, id)

    override suspend fun inquirePhoneOperatorBill(operator: String, phoneNumber: String): BillPageResponse =
        protectedApi.inquirePhoneOperatorBill(operator, phoneNumber)

    override suspend fun inquirePhoneBill(phoneNumber: String): BillPageResponse =
        protectedApi.inquirePhoneBill(phoneNumber)

    override suspend fun getGasBill(gasId: String, type: String): BillListResponse =
        protectedApi.getGasBill(gasId, type)

    override suspend fun getShopProducts(data: Map<String, String>): ProductsResponse =
        protectedApi.getShopProducts(data)

    override fun setPassword(setPasswordRequest: SetPasswordRequest): Single<OTPResponse> =
        protectedApi.setPassword(setPasswordRequest)

    override fun getTransactionStatus(identifier: String): Single<TransactionResponse> =
        protectedApi.getTransactionStatus(identifier)

    /**
     * Returns MoneyTransferFinalizeResponse, the import alias for data.model.TransactionResponse,
     * not the payment.TransactionResponse returned by the other transaction calls. secret may be
     * null and is forwarded unchanged.
     */
    override fun finalizeMoneyTransfer(
        @Path("secret") secret: String?,
        @Query("identifier") identifier: String,
        @Body data: MoneyTransferFinalizeRequest.Data
    ): Single<MoneyTransferFinalizeResponse> =
        protectedApi.finalizeMoneyTransfer(secret, identifier, data)

    override fun initPelvoLorMoneyTransfer(pelvoLorInitBody: DeviceInfoRequest): Single<PelvoLorInitResponse> =
        protectedApi.initPelvoLorMoneyTransfer(pelvoLorInitBody)

    /**
     * Rx form of donateToCharityAsync; both take amount and id and return PaymentOptionsResponse.
     */
    override fun donateToCharity(amount: String, id: String): Single<PaymentOptionsResponse> =
        protectedApi.donateToCharity(amount, id)

    /**
     * Takes categoryId, which the suspend getShopBasedOnTagShopAsync below does not; both return
     * StoreVitrinResponse.
     */
    override suspend fun getShopBasedOnTagShop(
        tag: String,
        page: Int,
        numberInPage: Int,
        categoryId: String,
        productType: String
    ): StoreVitrinResponse =
        protectedApi.getShopBasedOnTagShop(tag, page, numberInPage, categoryId, productType)

    override suspend fun getMyInformation(): InformationListResponse =
        protectedApi.getMyInformation()

    /**
     * Takes a PaymentRequest and returns the refreshed InformationListResponse, the same type as
     * the get and delete variants.
     */
    override suspend fun updateMyInformation(request: PaymentRequest): InformationListResponse =
        protectedApi.updateMyInformation(request)

    override fun getThirdPartyConfig(type: String): Single<ThirdPartyConfigResponse> =
        protectedApi.getThirdPartyConfig(type)

    override suspend fun getComponentsSection(
        section: String,
        page: Int,
        numberInPage: Int
    ): IncomeLearnResponse =
        protectedApi.getComponentsSection(section, page, numberInPage)

    /**
     * Takes the same four strings in the same order as updateIban below.
     */
    override fun addIban(
        iban: String,
        fName: String,
        lName: String,
        bank: String
    ): Single<SimpleResponse> =
        protectedApi.addIban(iban, fName, lName, bank)

    override suspend fun inquireWaterBill(billId: String): BillsListResponse =
        protectedApi.inquireWaterBill(billId)

    override suspend fun getDetailedReferIds(): ReferIdResponse =
        protectedApi.getDetailedReferIds()

    override fun verifyUser(verifyCode: String): Single<SimpleResponse> =
        protectedApi.verifyUser(verifyCode)

    /**
     * Updates, getShopCarts and deleteShopCart all return ShopCartsResponse.
     */
    override suspend fun updateShopCart(request: ShopCartRequest): ShopCartsResponse =
        protectedApi.updateShopCart(request)

    override suspend fun getWalletOverallDaily(data: Map<String, String>): DailyProfitResponse =
        protectedApi.getWalletOverallDaily(data)

    override fun refundFlightTicket(refundRequest: RefundRequest): Single<SimpleResponse> =
        protectedApi.refundFlightTicket(refundRequest)

    override fun getShopCategory(categoryId: String, tagId: String): Single<StoreAndSubCategoryListResponse> =
        protectedApi.getShopCategory(categoryId, tagId)

    override fun resendVerificationSms(): Single<SimpleResponse> =
        protectedApi.resendVerificationSms()

    override suspend fun addUserAddressPost(address: Address): AddressListResponse =
        protectedApi.addUserAddressPost(address)

    override suspend fun searchShop(map: Map<String, String>): ShopSearchResponse =
        protectedApi.searchShop(map)

    override fun payCredit(identifier: String): Single<TransactionResponse> =
        protectedApi.payCredit(identifier)

    override fun updateCarBodyBime(data: Map<String, String>): Single<CarBodyInitializeResponse> =
        protectedApi.updateCarBodyBime(data)

    override fun updateUserReferer(refer: RefererBody): Single<ReferrerResponse> =
        protectedApi.updateUserReferer(refer)

    override suspend fun getServiceElementsBySection(
        type: String,
        data: Map<String, String>
    ): ContentResponse =
        protectedApi.getServiceElementsBySection(type, data)

    override suspend fun createShopCartTransaction(cartInvoiceRequest: CartInvoiceRequest): PaymentOptionsResponse =
        protectedApi.createShopCartTransaction(cartInvoiceRequest)

    override fun getWalletLatest(data: Map<String, String>): Single<WalletDetailResponse> =
        protectedApi.getWalletLatest(data)

    override suspend fun getCartTransactions(cartId: String): PurchaseOrderDetailsResponse =
        protectedApi.getCartTransactions(cartId)

    /**
     * Sends PelvoLorValidateBody<ReceiptData>, whereas verifyPelvoLorPayment further down takes
     * PaymentData.
     */
    override fun verifyPelvoLorPaymentBeta(
        identifier: String,
        body: PelvoLorValidateBody<ReceiptData>
    ): Single<TransactionResponse> =
        protectedApi.verifyPelvoLorPaymentBeta(identifier, body)

    override fun getThirdPartyOffers(data: Map<String, String>): Single<ThirdPartyOfferResponse> =
        protectedApi.getThirdPartyOffers(data)

    override fun getCarBodyOffers(data: Map<String, String>): Single<CarBodyOfferResponse> =
        protectedApi.getCarBodyOffers(data)

    override fun updateFavoriteNumber(userPhoneNumber: UserPhoneNumber): Single<FavoriteNumbersResponse> =
        protectedApi.updateFavoriteNumber(userPhoneNumber)

    override suspend fun getUserAddresses(): AddressListResponse =
        protectedApi.getUserAddresses()

    override fun getMyReferIds(): Single<MyReferIdsResponse> =
        protectedApi.getMyReferIds()

    /**
     * The parameter type is HashMap, so a Map or a mutableMapOf result has to be converted first,
     * for example with HashMap(map) or hashMapOf.
     */
    override fun reserveFlightTicket(data: HashMap<String, String>): Single<PassengerDataResponse> =
        protectedApi.reserveFlightTicket(data)

    override fun getMobileInternetInfo(provider: String, simType: String, phone: String): Single<PackagesResponse> =
        protectedApi.getMobileInternetInfo(provider, simType, phone)

    override fun createShortcut(transactionId: String): Single<ShortcutsResponse> =
        protectedApi.createShortcut(transactionId)

    override suspend fun addToWishlist(type: String, id: String): WishListResponse =
        protectedApi.addToWishlist(type, id)

    override fun mobileTopUp(data: Map<String, String>): Single<PaymentOptionsResponse> =
        protectedApi.mobileTopUp(data)

    override fun submitCardToCardBlind(): Single<PaymentOptionsResponse> =
        protectedApi.submitCardToCardBlind()

    override fun getPreregisterFriends(
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int
    ): Single<UserPreregisterFriends> =
        protectedApi.getPreregisterFriends(page, numberInPage)

    override fun getShortcuts(): Single<ShortcutsResponse> =
        protectedApi.getShortcuts()

    /**
     * secret is nullable and forwarded unchanged, as in finalizeMoneyTransfer and payTransaction.
     */
    override fun updateTransaction(
        secret: String?,
        identifier: String,
        data: CardPasswordRequest.Data
    ): Single<SimpleResponse> =
        protectedApi.updateTransaction(secret, identifier, data)

    override suspend fun getShopStores(page: Int, pageSize: Int): StoreVitrinResponse =
        protectedApi.getShopStores(page, pageSize)

    override fun payTransaction(
        @Path("secret") secret: String?,
        @Body data: MoneyTransferInitiateRequest.Data
    ): Single<MoneyTransferResponse> =
        protectedApi.payTransaction(secret, data)

    override suspend fun donateToCharityAsync(amount: String, id: String): PaymentOptionsResponse =
        protectedApi.donateToCharityAsync(amount, id)

    override suspend fun getPreregisterFriendsAsync(): UserPreregisterFriends =
        protectedApi.getPreregisterFriendsAsync()

    override suspend fun getProfitToCreditLimits(): ProfitToCreditResponse =
        protectedApi.getProfitToCreditLimits()

    override fun getCarServicesToggle(): Single<CarServicesStatusResponse> =
        protectedApi.getCarServicesToggle()

    override suspend fun getWalletLatestAsync(data: Map<String, String>): WalletDetailResponse =
        protectedApi.getWalletLatestAsync(data)

    override suspend fun deleteReferId(id: String): SimpleResponse =
        protectedApi.deleteReferId(id)

    /**
     * Rx counterpart of the suspend getShopProducts; both take the same string map and return
     * ProductsResponse.
     */
    override fun getShopProductsRaw(data: Map<String, String>): Single<ProductsResponse> =
        protectedApi.getShopProductsRaw(data)

    override fun getMobileTopUpServices(): Single<DynamicChargesResponse> =
        protectedApi.getMobileTopUpServices()

    override suspend fun createRecurrentCharity(data: RecurrentPaymentSettings): RecurrentPaymentResponse =
        protectedApi.createRecurrentCharity(data)

    override suspend fun deleteBillCart(request: BillBatchPaymentRequest): SimpleResponse =
        protectedApi.deleteBillCart(request)

    override fun preregisterFriends(request: UserPreregisterRequest): Single<UserPreregisterResponse> =
        protectedApi.preregisterFriends(request)

    override fun addCredit(credit: String): Single<PaymentOptionsResponse> =
        protectedApi.addCredit(credit)

    override fun getBarcodeBill(barcode: String): Single<BillInfoResponse> =
        protectedApi.getBarcodeBill(barcode)

    /**
     * Suspend counterpart of getUserInfo below; both return UserInfoResponse.
     */
    override suspend fun getUserInfoAsync(): UserInfoResponse =
        protectedApi.getUserInfoAsync()

    override suspend fun getBillCartAsync(): BillBatchPaymentListResponse =
        protectedApi.getBillCartAsync()

    override fun getUserInfo(): Single<UserInfoResponse> =
        protectedApi.getUserInfo()

    override suspend fun getWishlist(): WishListItemsResponse =
        protectedApi.getWishlist()

    override fun getBanksList(): Single<BankListResponse> =
        protectedApi.getBanksList()

    override fun deleteShortcut(identifier: String): Single<ShortcutsResponse> =
        protectedApi.deleteShortcut(identifier)

    override suspend fun fetchInAppMessages(): InAppMessagingResponse =
        protectedApi.fetchInAppMessages()

    /**
     * The body is typed with BillPaymentData, the only PelvoLor call here that uses it.
     */
    override fun checkPelvoLorPayment(
        identifier: String,
        body: PelvoLorValidateBody<BillPaymentData>
    ): Single<TransactionResponse> =
        protectedApi.checkPelvoLorPayment(identifier, body)

    /**
     * Requires the old password and an authenticated session; the public changePasswordWithToken
     * takes a phone and token instead.
     */
    override fun changePassword(oldPass: String, newPass: String): Single<SimpleResponse> =
        protectedApi.changePassword(oldPass, newPass)

    override suspend fun searchShopAutoComplete(map: Map<String, String>): ShopAutoCompleteResponse =
        protectedApi.searchShopAutoComplete(map)

    override suspend fun getShopTransactionsAsync(): PurchasesStateResponse =
        protectedApi.getShopTransactionsAsync()

    override suspend fun getUserMessages(): NotificationsResponse =
        protectedApi.getUserMessages()

    override fun getAvailableBanks(): Single<AvailableBankResponse> =
        protectedApi.getAvailableBanks()

    override suspend fun getShopBasedOnTagShopAsync(
        tag: String,
        page: Int,
        numberInPage: Int,
        productType: String
    ): StoreVitrinResponse =
        protectedApi.getShopBasedOnTagShopAsync(tag, page, numberInPage, productType)

    override fun getThirdPartyInsurance(data: Map<String, String>): Single<ThirdPartyInitializeResponse> =
        protectedApi.getThirdPartyInsurance(data)

    override fun payMobileInternet(data: Map<String, String>): Single<PaymentOptionsResponse> =
        protectedApi.payMobileInternet(data)

    /**
     * Suspend counterpart of deleteUserBill; both return BillsResponse2, as do getUserBills and
     * getUserBillsAsync.
     */
    override suspend fun deleteUserBillAsync(identifier: String): BillsResponse2 =
        protectedApi.deleteUserBillAsync(identifier)

    override fun getDeliveryTimes(identifier: String, city: String): Single<DeliveryTimesResponse> =
        protectedApi.getDeliveryTimes(identifier, city)

    override suspend fun deleteRecurrentPayment(id: String): RecurrentPaymentResponse =
        protectedApi.deleteRecurrentPayment(id)

    /**
     * Both this call and deleteMyInformationBody take an id and return InformationListResponse, as
     * a suspend call and as a Single respectively.
     */
    override suspend fun deleteMyInformation(id: String): InformationListResponse =
        protectedApi.deleteMyInformation(id)

    override fun generateTicketDownloadLink(id: String): Single<PaymentLinkResponse> =
        protectedApi.generateTicketDownloadLink(id)

    /**
     * Takes the same RecurrentPaymentSettings as createRecurrentCharity and returns the same type.
     */
    override suspend fun createRecurrentCharityPut(data: RecurrentPaymentSettings): RecurrentPaymentResponse =
        protectedApi.createRecurrentCharityPut(data)

    override fun getVerification(): Single<IdentityVerificationResponse> =
        protectedApi.getVerification()

    /**
     * MehreDanaPdfResponse is an import alias for app.model.location.CityResponse. getShopCities
     * and getBimeCities return app.model2.CityResponse, a different class that shares the simple
     * name.
     */
    override fun getDanaMehrePdf(key: String): Single<MehreDanaPdfResponse> =
        protectedApi.getDanaMehrePdf(key)

    override fun updateReferId(id: String): Single<SimpleResponse> =
        protectedApi.updateReferId(id)

    override fun getLatestInvitees(data: Map<String, String>): Single<ReferredPersonsResponse> =
        protectedApi.getLatestInvitees(data)

    override fun getBimeCities(): Single<CityResponse> =
        protectedApi.getBimeCities()

    /**
     * Takes the identifier and the token that pairs with the MplTokenResponse returned by
     * initParsianPayment.
     */
    override fun verifyParsianPayment(identifier: String, token: String): Single<TransactionResponse> =
        protectedApi.verifyParsianPayment(identifier, token)

    override fun updateIban(
        iban: String,
        fName: String,
        lName: String,
        bank: String
    ): Single<SimpleResponse> =
        protectedApi.updateIban(iban, fName, lName, bank)

    override fun initParsianPayment(identifier: String): Single<MplTokenResponse> =
        protectedApi.initParsianPayment(identifier)

    /**
     * Goes through the 60-second protected client even though it uploads a RequestBody.
     */
    override suspend fun uploadShopFile(
        file: RequestBody,
        productId: String
    ): UploadFileForProductResponse =
        protectedApi.uploadShopFile(file, productId)

    override fun getMyInformationRx(): Single<InformationListResponse> =
        protectedApi.getMyInformationRx()

    /**
     * The filter map holds Boolean values, unlike the String maps used by the other calls, and
     * page is passed separately.
     */
    override fun getTransactions(data: Map<String, Boolean>, page: Int): Single<TransactionResponse> =
        protectedApi.getTransactions(data, page)

    override fun getPaymentForProduct(identifier: String): Single<PaymentOptionsResponse> =
        protectedApi.getPaymentForProduct(identifier)

    override suspend fun deleteShopCart(request: DeleteShopCartRequest): ShopCartsResponse =
        protectedApi.deleteShopCart(request)

    override fun getRefundPenaltyAmount(refundRequest: RefundInquiryRequest): Single<RefundResponse> =
        protectedApi.getRefundPenaltyAmount(refundRequest)

    override fun searchAirports(match: String): Single<AirportResponse> =
        protectedApi.searchAirports(match)

    override suspend fun getShopShowcase(productType: String, clinet: String): ShopShowCaseResponse =
        protectedApi.getShopShowcase(productType, clinet)

    /**
     * Sends PelvoLorValidateBody<PaymentData>, which is distinct from the ReceiptData body of
     * verifyPelvoLorPaymentBeta.
     */
    override fun verifyPelvoLorPayment(
        identifier: String,
        body: PelvoLorValidateBody<PaymentData>
    ): Single<TransactionResponse> =
        protectedApi.verifyPelvoLorPayment(identifier, body)

    override suspend fun getUserBillsAsync(): BillsResponse2 =
        protectedApi.getUserBillsAsync()

    override fun getMyInsurances(): Single<MyInsuranceResponse> =
        protectedApi.getMyInsurances()

    override suspend fun getShopSortConfig(): SortKeysResponse =
        protectedApi.getShopSortConfig()

    override suspend fun getLatestInviteesCount(data: Map<String, String>): LatestInviteesCountResponse =
        protectedApi.getLatestInviteesCount(data)

    override fun deleteMyInformationBody(id: String): Single<InformationListResponse> =
        protectedApi.deleteMyInformationBody(id)

    override fun bookFlight(data: PassengerRequest): Single<PaymentOptionsResponse> =
        protectedApi.bookFlight(data)

    /**
     * Returns a Single, like completeCarBime, with the same map argument and result type; it is
     * not a suspend function.
     */
    override fun completeCarBimeAsync(data: Map<String, String>): Single<CarInsuranceFinalizeResponse> =
        protectedApi.completeCarBimeAsync(data)

    /**
     * Rx counterpart of the suspend getShopMoreInfo, with the same type and id arguments.
     */
    override fun getShopMoreInfoRx(type: String, id: String): Single<ShopMoreInfoResponse> =
        protectedApi.getShopMoreInfoRx(type, id)

    /**
     * Takes section plus a map, like getServiceElementsBySection; both return ContentResponse.
     */
    override suspend fun getServiceElements(
        section: String,
        data: Map<String, String>
    ): ContentResponse =
        protectedApi.getServiceElements(section, data)

    /**
     * As with every Single here, the call is cold: the request is sent only on subscription and is
     * sent again on each new subscription.
     */
    override fun getCarInvoice(identifier: String): Single<CarInvoiceResponse> =
        protectedApi.getCarInvoice(identifier)

}
