/*
 * Acts as one facade over three collaborators: network calls go to mApiHelper, stored settings and
 * session values go to mPreferencesHelper, and debit card rows go to mDbHelper. Callers can depend
 * on ApiHelper, DebitCardDataSource, PreferenceHelper or UserSession and still receive this one
 * object. Network methods come in two styles, RxJava Single for subscribers and suspend functions
 * for coroutines, and many endpoints are exposed in both. The only state held here is the session
 * callback, which saveLoginSession fires after it writes the mode and tokens through the
 * preference helper.
 */
package app.data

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
import app.airport.LastSelectedAirport
import app.api.ApiHelper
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
import app.invite.RecentlyUsedBills
import app.invite.RecentlyUsedNumbers
import app.invite.ReferIdResponse
import app.invite.ReferredPersonsResponse
import app.invite.ShortcutsResponse
import app.invite.UserPhoneNumber
import app.invite.UserPreregisterResponse
import app.invite.UserProfile
import app.invite.UserRegisterFriendsByPreregisterResponse
import app.invite.WalletDetailResponse
import app.markup.MarkupResponse
import app.model.AppConfig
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
import app.preferences.PreferenceHelper
import app.subscription.BillResponse
import app.subscription.PackagesResponse
import app.util.LoggedInMode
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
import debitcard.datasource.DebitCardDataSource
import flight.booking.Airport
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
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import learn.IncomeLearnResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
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
import shop.showcase.ShopShowCaseResponse

/**
 * Implements all four interfaces by forwarding, so each override either calls the matching method
 * on one of the three injected helpers or, for the session methods, calls other overrides of this
 * class. The annotated overrides carry the HTTP method, path and parameter mapping of each
 * request, which makes this class a readable map of the endpoints. Properties are implemented as
 * getters that read the preference helper on each access, so no value is cached here and a later
 * write through a setter is not shadowed by a stale copy in this class.
 */
class AppDataManager(
   private val mContext: Context,
   private val mPreferencesHelper: PreferenceHelper,
   private val mApiHelper: ApiHelper,
   private val mDbHelper: DebitCardDataSource
) : ApiHelper, DebitCardDataSource, PreferenceHelper, UserSession {

   // Invoked every time the login mode and tokens are stored
   private var onLoginInfoUpdated: () -> Unit = {}

   /**
    * Replaces the stored callback instead of adding another one, so only the most recently
    * registered observer is notified and a second registration silently drops the first. Until
    * this is called, the default empty lambda runs and session writes notify nobody.
    */
   override fun observeSession(callback: () -> Unit) {
      onLoginInfoUpdated = callback
   }

   /**
    * Stores the mode first and then the three token parts, and only after all four writes runs the
    * observer, so a callback that reads authorizationHeader or loggedInMode gets the new values
    * together. The callback is a plain function call, so it runs synchronously on whatever thread
    * called this method. Moving the invoke above the setters would let an observer read a mix of
    * old and new tokens.
    */
   override fun saveLoginSession(loggedInMode: LoggedInMode, accessToken: String, refreshToken: String, tokenType: String) {
      setLoggedInMode(loggedInMode)
      setAccessToken(accessToken)
      setRefreshToken(refreshToken)
      setTokenType(tokenType)
      onLoginInfoUpdated.invoke()
   }

   /**
    * Reuses saveLoginSession to store the logged-out mode with empty tokens, which fires the
    * session observer at that point, before phone, user and recent numbers are cleared; an
    * observer that reads phone or user inside its callback still sees the previous values. The
    * remaining steps then blank the phone, clear the stored profile and replace the recent numbers
    * with a freshly constructed RecentlyUsedNumbers.
    */
   override fun clearSession() {
      saveLoginSession(LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT, "", "", "")
      setTokenType("")
      setPhone("")
      // saveUser accepts a nullable profile, and null is the value passed here for the signed-out
      // state; hasUser checks the same property for null.
      saveUser(null)
      saveUsedNumbers(RecentlyUsedNumbers())
   }

   /**
    * Rx call keyed by cartName in the path; getBillCartAsync is a separate suspend call to the
    * billCart path with a different response type, so the two are not interchangeable.
    */
   @GET("transaction/bill/cart/{cartName}")
   override fun getBillCart(@Path("cartName") cartName: String): Single<PaymentOptionsResponse> {
      return mApiHelper.getBillCart(cartName)
   }

   /**
    * Each read goes through to the preference helper, so the header reflects whatever
    * saveLoginSession or the individual token setters stored most recently; nothing is built or
    * cached in this class.
    */
   override val authorizationHeader: String get() {
      return mPreferencesHelper.authorizationHeader
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/bank/iban")
   override fun deleteIban(@Field("iban") iban: String): Single<SimpleResponse> {
      return mApiHelper.deleteIban(iban)
   }

   /**
    * The RequestBody is built by the caller, so its content type and encoding are whatever the
    * caller chose. The same resource is read by getVerification with GET and confirmed by
    * verifyUser with PATCH.
    */
   @PUT("user/verification")
   override fun uploadUserVerification(@Body body: RequestBody): Single<IdentityVerificationResponse> {
      return mApiHelper.uploadUserVerification(body)
   }

   /**
    * The same validate path serves payment, transfer, bill and inquiry validation. Only the data
    * type inside PelvoLorRequest differs.
    */
   @POST("mpl/pelvolor/validate/{identifier}")
   override fun validatePelvoLorPayment(@Path("identifier") identifier: String, @Body body: PelvoLorValidateBody<ReceiptFields>): Single<TransactionResponse> {
      // This variant sends ReceiptFields; verifyPelvoLorPayment sends PaymentData,
      // checkPelvoLorPayment sends BillPaymentData and verifyPelvoLorPaymentBeta sends
      // ReceiptData, all as TransactionResponse calls to the same validate path.
      return mApiHelper.validatePelvoLorPayment(identifier, body)
   }

   @GET("services/channels/{identifier}")
   override suspend fun getServiceChannels(
      @Path("identifier") identifier: String,
      @Query("fromTime") fromTime: Long,
      @Query("considerFromTime") considerFromTime: Boolean,
      @Query("count") count: Int,
      @Query("reverse") reverse: Boolean
   ): ChannelMessagesResponse {
      // All five query parameters are sent on each call. considerFromTime travels as its own flag
      // next to fromTime, and because fromTime is a non-null Long a caller that wants no lower
      // bound still has to pass some number for it.
      return mApiHelper.getServiceChannels(identifier, fromTime, considerFromTime, count, reverse)
   }

   @FormUrlEncoded
   @PUT("user/info")
   override fun updateUserInfo(@FieldMap data: Map<String, String>): Single<SimpleResponse> {
      // Each map entry becomes one form field with the caller's key and value; this class adds,
      // renames and checks nothing.
      return mApiHelper.updateUserInfo(data)
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/favoriteNumbers")
   override fun deleteFavoriteNumber(@Field("phoneNumber") number: String): Single<FavoriteNumbersResponse> {
      // Form-encoded DELETE keyed by phoneNumber. addFavoriteNumber (PUT) and updateFavoriteNumber
      // (PATCH) send a whole UserPhoneNumber as the body instead, and all three return
      // FavoriteNumbersResponse.
      return mApiHelper.deleteFavoriteNumber(number)
   }

   @FormUrlEncoded
   @POST("transaction/bill/utility")
   override fun payUtilityBill(@FieldMap data: Map<String, String>): Single<PaymentOptionsResponse> {
      return mApiHelper.payUtilityBill(data)
   }

   @HTTP(hasBody = false, method = "DELETE", path = "user/bills/{identifier}")
   override fun deleteUserBill(@Path("identifier") identifier: String): Single<BillsResponse2> {
      // Path-only DELETE with no body; deleteUserBillAsync targets the same path as a suspend call
      // with the same response type. Retrofit URL-encodes a @Path value by default, so characters
      // such as a slash in identifier do not split the path.
      return mApiHelper.deleteUserBill(identifier)
   }

   @FormUrlEncoded
   @POST("transaction/credit/withdrawal")
   override fun withdrawCredit(@Field("iban") iban: String?, @Field("amountRial") amountRial: String, @Field("type") type: String): Single<WithdrawalResponse> {
      // iban is nullable while amountRial and type are not. The amount field here is named in
      // rials, whereas addCredit and both charity donation calls name theirs amountToman; at ten
      // rials per toman, 5,000 toman would be sent here as "50000". The amount is a String, so any
      // formatting is the caller's responsibility.
      return mApiHelper.withdrawCredit(iban, amountRial, type)
   }

   @FormUrlEncoded
   @POST("services/rahvar/negativeScore")
   override fun getRahvarNegativeScore(@Field("licenseNumber") license: String): Single<NegativeScoreResponse> {
      // Sends the license as a form field named licenseNumber; the technical inspection and
      // driving accident lookups take a vin field instead.
      return mApiHelper.getRahvarNegativeScore(license)
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/addresses")
   override suspend fun deleteUserAddress(@FieldMap data: Map<String, String>): AddressListResponse {
      // Suspend DELETE carrying a form body; it returns the same AddressListResponse type as
      // getUserAddresses, addUserAddress and addUserAddressPost, so a caller can refresh its list
      // from any of them.
      return mApiHelper.deleteUserAddress(data)
   }

   override fun setRefreshToken(refreshToken: String) {
      // Calling this directly stores the token without running the session observer; only
      // saveLoginSession notifies it.
      mPreferencesHelper.setRefreshToken(refreshToken)
   }

   @FormUrlEncoded
   @PUT("products/bime/car/complete")
   override fun completeCarBime(@FieldMap data: Map<String, String>): Single<CarInsuranceFinalizeResponse> {
      // PUT to the complete endpoint; completeCarBimeAsync sends the same form to the same path
      // with PATCH, and both return a Single of CarInsuranceFinalizeResponse.
      return mApiHelper.completeCarBime(data)
   }

   @FormUrlEncoded
   @POST("services/rahvar/technicalInspection")
   override fun getRahvarTechnicalInspection(@Field("vin") VIN: String): Single<TechnicalVisitResponse> {
      // The VIN travels as a form field named vin, the same field getDrivingAccidentRahvar uses.
      return mApiHelper.getRahvarTechnicalInspection(VIN)
   }

   @GET("products/insurance/dana/mehreDana/{id}/pdf")
   override fun getDanaMehrePdf(@Path("id") identifier: String): Single<MehreDanaPdfResponse> {
      // MehreDanaPdfResponse is an import alias of app.model.location.CityResponse, which is a
      // different type from the app.model2.CityResponse returned by getBimeCities and
      // getShopCities.
      return mApiHelper.getDanaMehrePdf(identifier)
   }

   @GET("products/bime/configs/{type}")
   override fun getBimeConfigs(@Path("type") type: String): Single<CarBodyConfigResponse> {
      // getThirdPartyConfig calls the same configs/{type} path but is declared with
      // ThirdPartyConfigResponse, so the response type chosen depends on which method the caller
      // uses, not on the type value.
      return mApiHelper.getBimeConfigs(type)
   }

   override fun getIsSentFcmToken(): Boolean {
      // isSentFcmToken forwards to this method, so both names read the same preference.
      return mPreferencesHelper.getIsSentFcmToken()
   }

   @GET("shop/carts")
   override suspend fun getShopCarts(): ShopCartsResponse {
      // shop/carts is read here, replaced with PUT by updateShopCart and trimmed with a
      // body-carrying DELETE by deleteShopCart; all three return ShopCartsResponse.
      return mApiHelper.getShopCarts()
   }

   @FormUrlEncoded
   @PUT("shop/cart/extraInfoForAllCarts")
   override suspend fun getCartExtraInfo(@FieldMap data: Map<String, String>): SimpleResponse {
      // Sends a form-encoded PUT and returns only a SimpleResponse, not cart data.
      return mApiHelper.getCartExtraInfo(data)
   }

   override fun getUsedNumbers(): RecentlyUsedNumbers {
      // Read side of the recent numbers list; saveUsedNumbers replaces it wholesale,
      // saveRecentNumber adds one entry and removeUsedNumber drops one.
      return mPreferencesHelper.getUsedNumbers()
   }

   @GET("services/components/markComponentAsRead/{id}")
   override suspend fun markComponentAsRead(@Path("id") componentId: String): LearnAsReadResponse {
      // A plain GET marks the component; componentId is placed in the path.
      return mApiHelper.markComponentAsRead(componentId)
   }

   @FormUrlEncoded
   @POST("products/bime/car/body")
   override fun submitCarBodyInfo(@FieldMap data: Map<String, String>): Single<CarBodyInitializeResponse> {
      // POST creates the car body request; updateCarBodyBime sends the same form to the same path
      // with PUT, and both return CarBodyInitializeResponse.
      return mApiHelper.submitCarBodyInfo(data)
   }

   override val onboardingShown: Boolean get() {
      // Paired with setOnboardingShown, which takes the flag as an argument rather than always
      // setting it to true.
      return mPreferencesHelper.onboardingShown
   }

   @GET("services/markup/{key}")
   override suspend fun getMarkup(@Path("key") key: String): MarkupResponse {
      // getMarkupRx requests the same path as a Single; this is the suspend form.
      return mApiHelper.getMarkup(key)
   }

   @GET("user/invitees")
   override suspend fun getInvitees(): InviteListResponse {
      return mApiHelper.getInvitees()
   }

   @FormUrlEncoded
   @POST("notification/id")
   override fun requestNotificationId(@FieldMap data: Map<String, String>): Single<Response<ResponseBody>> {
      // Returns the raw Retrofit Response with an undecoded ResponseBody, so the caller reads the
      // status code and body bytes itself instead of receiving a parsed model.
      return mApiHelper.requestNotificationId(data)
   }

   override fun setGeneralProfits(generalProfits: GeneralProfitResponse.Data.Profits) {
      // Stores only the Profits part of a GeneralProfitResponse; the generalProfits getter reads
      // it back as nullable.
      mPreferencesHelper.setGeneralProfits(generalProfits)
   }

   override fun setLoggedInMode(mode: LoggedInMode) {
      // Like setRefreshToken, a direct call here changes the mode without notifying the session
      // observer.
      mPreferencesHelper.setLoggedInMode(mode)
   }

   override suspend fun updateInAppMessage(id: String, showLater: Boolean, neverShow: Boolean, timestamp: Long) {
      // The preference helper's result is returned as is, so this suspend function completes when
      // that call does.
      return mPreferencesHelper.updateInAppMessage(id, showLater, neverShow, timestamp)
   }

   override fun saveSelectedAirport(airport: Airport) {
      // Takes a flight booking Airport while getSelectedAirports returns LastSelectedAirport
      // items, so the stored and returned types differ.
      mPreferencesHelper.saveSelectedAirport(airport)
   }

   @GET("user/wallet/details")
   override fun getWalletDetails(@Query("page") page: Int): Single<WalletDetailResponse> {
      // Paged by an Int page query; getWalletLatest and getWalletLatestAsync read
      // user/wallet/latest with a free-form query map instead.
      return mApiHelper.getWalletDetails(page)
   }

   override fun isLoggedIn(): Boolean {
      // loggedInMode is stored as an Int, so the comparison is against the enum's type code rather
      // than the enum itself. Only the server mode counts: guest mode and logged-out both return
      // false.
      return loggedInMode == LoggedInMode.LOGGED_IN_MODE_SERVER.type
   }

   @FormUrlEncoded
   @POST("services/rahvar/drivingAccident")
   override fun getDrivingAccidentRahvar(@Field("vin") VIN: String): Single<CalsaTixResponse> {
      return mApiHelper.getDrivingAccidentRahvar(VIN)
   }

   @GET("user/latestInvitees")
   override fun getLatestInvitees(@QueryMap data: Map<String, String>): Single<ReferredPersonsResponse> {
      // Rx form of the latest invitees query; getLatestInviteesByQuery is the suspend form of the
      // same path, and getLatestInviteesCount asks a separate count path with the same kind of
      // map.
      return mApiHelper.getLatestInvitees(data)
   }

   @GET("shop/basedOnTag?componentType=product")
   override suspend fun getShopProductsByTag(
      @Query("tag") tag: String,
      @Query("page") page: Int,
      @Query("numberInPage") numberInPage: Int,
      @Query("productType") productType: String,
      @Query("sort") sortKey: String
   ): ProductsResponse {
      // The fixed componentType=product is part of the relative URL and Retrofit appends the
      // @Query values after it, giving for example
      // shop/basedOnTag?componentType=product&tag=t&page=1&numberInPage=20&productType=p&sort=s.
      return mApiHelper.getShopProductsByTag(tag, page, numberInPage, productType, sortKey)
   }

   override fun saveSetting(setting: AppConfig) {
      // Whole-object save of AppConfig; the settings getter reads it back.
      mPreferencesHelper.saveSetting(setting)
   }

   @GET("ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}/{destination}/{departure_date}/{return_date}")
   override fun searchFlightTickets(
      @Path("trip_type") tripType: String,
      @Path("adult") adult: Int,
      @Path("child") child: Int,
      @Path("infant") infant: Int,
      @Path("departure") departure: String,
      @Path("destination") destination: String,
      @Path("departure_date") departureDate: String,
      @Path("return_date") returnDate: String
   ): Single<FlightListResponse> {
      // All eight values are path segments, so the argument order must follow the template: a
      // search for 2 adults, 1 child and no infants fills adult=2, child=1, infant=0 in that
      // order. returnDate is a non-null String, so it always fills its segment.
      return mApiHelper.searchFlightTickets(tripType, adult, child, infant, departure, destination, departureDate, returnDate)
   }

   override val notificationId: String? get() {
      // Nullable because nothing may have been stored yet; setNotificationId writes it.
      return mPreferencesHelper.notificationId
   }

   override val deviceUid: String? get() {
      // Nullable here, while logout takes a non-null deviceId, so a caller has to resolve a
      // missing value before logging out.
      return mPreferencesHelper.deviceUid
   }

   @GET("user/giveaway")
   override suspend fun getGiveaway(@Query("charityId") charityId: String): ProfitDonationResponse {
      // Reads the giveaway for one charity; createGiveaway PATCHes the same path with a
      // GiveawayRequest body, and getGiveawayDetails reads a details sub-path with no parameters.
      return mApiHelper.getGiveaway(charityId)
   }

   @GET("services/bill/inquiry/{billid}/{paymentid}")
   override fun inquireBill(@Path("billid") billId: String, @Path("paymentid") paymentId: String): Single<BillResponse> {
      // Both ids are required path segments and are inserted in the order billid then paymentid.
      return mApiHelper.inquireBill(billId, paymentId)
   }

   @FormUrlEncoded
   @POST("v2/auth/otp")
   override fun requestOtp(@FieldMap data: Map<String, String>): Single<OTPResponse> {
      // requestOtp, loginWithOtp and setPassword share the v2/auth/otp prefix. Nothing here stores
      // the tokens a login returns; within this class that happens only through saveLoginSession.
      return mApiHelper.requestOtp(data)
   }

   @GET("services/bill/v2/inquiry/water/{billId}")
   override suspend fun inquireWaterBill(@Path("billId") billId: String): BillsListResponse {
      // Water, electricity, gas and phone inquiries each return a different response type
      // (BillsListResponse, BillsResponse, BillListResponse, BillPageResponse), so their results
      // cannot be handled by one parser.
      return mApiHelper.inquireWaterBill(billId)
   }

   override fun removeUsedNumber(number: UserPhoneNumber): Boolean {
      // Returns the helper's Boolean unchanged.
      return mPreferencesHelper.removeUsedNumber(number)
   }

   @GET("products/bime/cities")
   override fun getBimeCities(): Single<CityResponse> {
      // Same app.model2.CityResponse type as getShopCities, but a different path.
      return mApiHelper.getBimeCities()
   }

   @GET("user/invitees/deleted/all")
   override fun getDeletedInvitees(@Query("page") page: Int): Single<InviteesResponse> {
      // Deleted invitees are paged by a single page query, without a page size.
      return mApiHelper.getDeletedInvitees(page)
   }

   @GET("shop/categories")
   override suspend fun getShopCategories(
      @Query("page") page: Int,
      @Query("pageSize") pageSize: Int,
      @Query("tagId") tagId: String,
      @Query("productType") productType: String
   ): CategoryVitrinResponse {
      // Uses pageSize where the tag-based product and shop calls use numberInPage, so the page
      // size parameter name depends on the endpoint.
      return mApiHelper.getShopCategories(page, pageSize, tagId, productType)
   }

   @GET("schedule/payment/recurrent")
   override suspend fun getRecurrentPayments(): GiveawayDetails {
      // The recurrent payment list is declared as GiveawayDetails, while creating or deleting a
      // recurrent payment returns RecurrentPaymentResponse.
      return mApiHelper.getRecurrentPayments()
   }

   @GET("user/wallet/overalldaily")
   override suspend fun getWalletOverallDaily(@QueryMap data: Map<String, String>): DailyProfitResponse {
      // Suspend form; getWalletOverallDailyRx sends the same query map to the same path as a
      // Single.
      return mApiHelper.getWalletOverallDaily(data)
   }

   @GET("user/giveaway/details")
   override suspend fun getGiveawayDetails(): ProfitDonationDetailsResponse {
      return mApiHelper.getGiveawayDetails()
   }

   override fun saveUsedNumbers(usedNumbers: RecentlyUsedNumbers) {
      // Replaces the whole stored list; clearSession passes an empty RecentlyUsedNumbers here to
      // reset it.
      mPreferencesHelper.saveUsedNumbers(usedNumbers)
   }

   @HTTP(hasBody = false, method = "DELETE", path = "transaction/{identifier}")
   override fun deleteTransaction(@Path("identifier") identifier: String): Single<SimpleResponse> {
      // Path-only DELETE; the identifier is the same kind of value getTransactionStatus reads by.
      return mApiHelper.deleteTransaction(identifier)
   }

   override fun setTokenType(tokenType: String) {
      // Direct calls store the type without notifying the session observer.
      mPreferencesHelper.setTokenType(tokenType)
   }

   @GET("user/DetailedMyReferIds")
   override suspend fun getDetailedReferIds(): ReferIdResponse {
      return mApiHelper.getDetailedReferIds()
   }

   @POST("services/channels")
   override suspend fun getChannels(@Body pageRequest: PageRequest): ChannelListResponse {
      // The paging settings travel as a POST body instead of query parameters.
      return mApiHelper.getChannels(pageRequest)
   }

   override fun setLearnIncomeSeen() {
      // Takes no argument, so this interface offers no way to reset the flag; learnIncomeSeen
      // reads it.
      mPreferencesHelper.setLearnIncomeSeen()
   }

   @POST("mpl/pelvolor/inquiry/{identifier}")
   override fun inquirePelvoLorMpl(@Path("identifier") identifier: String, @Body body: PelvoLorValidateBody<ReceiptData>): Single<TransactionResponse> {
      // Posts to the inquiry path rather than validate, with a ReceiptData body like
      // verifyPelvoLorPaymentBeta.
      return mApiHelper.inquirePelvoLorMpl(identifier, body)
   }

   @PATCH("user/addresses")
   override suspend fun addUserAddress(@Body address: Address): AddressListResponse {
      // PATCH variant; addUserAddressPost sends the same Address body to the same path with POST.
      return mApiHelper.addUserAddress(address)
   }

   @GET("user/bills")
   override fun getUserBills(): Single<BillsResponse2> {
      return mApiHelper.getUserBills()
   }

   @PATCH("user/giveaway")
   override suspend fun createGiveaway(@Body request: GiveawayRequest): DonationStatusResponse {
      // PATCHes the giveaway path that getGiveaway reads with GET.
      return mApiHelper.createGiveaway(request)
   }

   @PUT("billCart")
   override suspend fun createBillCart(@Body request: BillBatchPaymentRequest): AddBillBatchPaymentResponse {
      // billCart is created with PUT, read by getBillCartAsync and removed by deleteBillCart,
      // which also sends a BillBatchPaymentRequest as the DELETE body.
      return mApiHelper.createBillCart(request)
   }

   @GET("services/generalProfits")
   override suspend fun getGeneralProfits(): GeneralProfitResponse {
      // Fetches the profits from the network; storing them is a separate setGeneralProfits call.
      return mApiHelper.getGeneralProfits()
   }

   @POST("mpl/pelvolor/init/{identifier}")
   override fun initPelvoLorPayment(@Path("identifier") identifier: String, @Body body: DeviceInfoRequest): Single<PelvoLorInitResponse> {
      // Starts a payment keyed by identifier; initPelvoLorMoneyTransfer uses its own path with no
      // identifier but the same DeviceInfoRequest body and response type.
      return mApiHelper.initPelvoLorPayment(identifier, body)
   }

   @FormUrlEncoded
   @POST("auth/logout")
   override suspend fun logout(@Field("deviceUID") deviceId: String): SimpleResponse {
      // Only sends the request; it does not touch stored tokens, so local login state stays until
      // clearSession is called.
      return mApiHelper.logout(deviceId)
   }

   @PUT("user/favoriteNumbers")
   override fun addFavoriteNumber(@Body userPhoneNumber: UserPhoneNumber): Single<FavoriteNumbersResponse> {
      // Sends the whole UserPhoneNumber as the request body rather than form fields.
      return mApiHelper.addFavoriteNumber(userPhoneNumber)
   }

   @GET("shop/basedOnTag?componentType=product")
   override suspend fun getShopProductsWithCategory(
      @Query("tag") tag: String,
      @Query("page") page: Int,
      @Query("numberInPage") numberInPage: Int,
      @Query("categoryId") categoryId: String,
      @Query("productType") productType: String,
      @Query("sort") sortKey: String
   ): ProductsResponse {
      // Same fixed componentType=product path as getShopProductsByTag, with categoryId added among
      // the query parameters.
      return mApiHelper.getShopProductsWithCategory(tag, page, numberInPage, categoryId, productType, sortKey)
   }

   @GET("user/registeredByPreRegistration")
   override fun getPreRegisteredUsers(@Query("page") page: Int): Single<UserRegisterFriendsByPreregisterResponse> {
      // Paged by page alone; getPreregisterFriends pages a different path with page and
      // numberInPage.
      return mApiHelper.getPreRegisteredUsers(page)
   }

   override fun setAccessToken(accessToken: String?) {
      // Accepts null, unlike setRefreshToken and setTokenType.
      mPreferencesHelper.setAccessToken(accessToken)
   }

   @GET("shop/cities")
   override suspend fun getShopCities(): CityResponse {
      // Same response type as getBimeCities, but served from the shop path.
      return mApiHelper.getShopCities()
   }

   @GET("shop/moreInfo/{type}")
   override suspend fun getShopMoreInfo(@Path("type") type: String, @Query("id") id: String): ShopMoreInfoResponse {
      // type fills the path and id is a query value; getShopMoreInfoRx is the Single form of the
      // same call.
      return mApiHelper.getShopMoreInfo(type, id)
   }

   @GET("services/bills/inquiry/phone/{operator}/{phoneNumber}")
   override suspend fun inquirePhoneOperatorBill(@Path("operator") operator: String, @Path("phoneNumber") phoneNumber: String): BillPageResponse {
      // Two path segments: operator first, then the number. inquirePhoneBill reaches a v2 path
      // with the number alone.
      return mApiHelper.inquirePhoneOperatorBill(operator, phoneNumber)
   }

   @GET("services/bill/v2/inquiry/phone/{phoneNumber}")
   override suspend fun inquirePhoneBill(@Path("phoneNumber") phoneNumber: String): BillPageResponse {
      return mApiHelper.inquirePhoneBill(phoneNumber)
   }

   @GET("services/bill/v2/inquiry/gas/{gasId}/{type}")
   override suspend fun getGasBill(@Path("gasId") gasId: String, @Path("type") type: String): BillListResponse {
      // gasId and type are both path segments, in that order.
      return mApiHelper.getGasBill(gasId, type)
   }

   @GET("shop/products")
   override suspend fun getShopProducts(@QueryMap data: Map<String, String>): ProductsResponse {
      // Free-form query map; getShopProductsRaw sends the same map to the same path as a Single.
      return mApiHelper.getShopProducts(data)
   }

   @POST("v2/auth/otp/setPassword")
   override fun setPassword(@Body setPasswordRequest: SetPasswordRequest): Single<OTPResponse> {
      // Sent as a request body object, while requestOtp and loginWithOtp use form fields.
      return mApiHelper.setPassword(setPasswordRequest)
   }

   override suspend fun saveInAppMessages(inAppMessagingData: InAppMessagingResponse.Data) {
      // Saves only the Data part of an InAppMessagingResponse; fetchInAppMessages gets it from the
      // network and getInAppMessages reads it back as nullable.
      return mPreferencesHelper.saveInAppMessages(inAppMessagingData)
   }

   @GET("transaction/{identifier}")
   override fun getTransactionStatus(@Path("identifier") identifier: String): Single<TransactionResponse> {
      // Returns payment.TransactionResponse, not the data.model type aliased for
      // finalizeMoneyTransfer.
      return mApiHelper.getTransactionStatus(identifier)
   }

   @FormUrlEncoded
   @POST("v2/auth/otp/login")
   override fun loginWithOtp(@FieldMap data: Map<String, String>): Single<LoginResponse> {
      // Returns the full LoginResponse, while loginWithPassword returns LoginResponse.LoginData
      // directly.
      return mApiHelper.loginWithOtp(data)
   }

   @PUT("transaction/{secret}")
   override fun finalizeMoneyTransfer(@Path("secret") secret: String?, @Query("identifier") identifier: String, @Body data: MoneyTransferFinalizeRequest.Data): Single<MoneyTransferFinalizeResponse> {
      // MoneyTransferFinalizeResponse is an alias of data.model.TransactionResponse. The
      // transaction/{secret} path takes POST in payTransaction, PATCH in updateTransaction and PUT
      // here, each with its own Data body; identifier is added as a query value.
      return mApiHelper.finalizeMoneyTransfer(secret, identifier, data)
   }

   @POST("mpl/pelvolor/initMoneyTransfer")
   override fun initPelvoLorMoneyTransfer(@Body pelvoLorInitBody: DeviceInfoRequest): Single<PelvoLorInitResponse> {
      return mApiHelper.initPelvoLorMoneyTransfer(pelvoLorInitBody)
   }

   @FormUrlEncoded
   @POST("transaction/goodwill/charity")
   override fun donateToCharity(@Field("amountToman") amount: String, @Field("charityId") id: String): Single<PaymentOptionsResponse> {
      // The amount field is named in tomans; donateToCharityAsync sends the same two fields to the
      // same path as a suspend call.
      return mApiHelper.donateToCharity(amount, id)
   }

   @GET("shop/basedOnTag?componentType=shop")
   override suspend fun getShopBasedOnTagShop(
      @Query("tag") tag: String,
      @Query("page") page: Int,
      @Query("numberInPage") numberInPage: Int,
      @Query("categoryId") categoryId: String,
      @Query("productType") productType: String
   ): StoreVitrinResponse {
      // Shop listing for a category; getShopBasedOnTagShopAsync requests the same path without
      // categoryId.
      return mApiHelper.getShopBasedOnTagShop(tag, page, numberInPage, categoryId, productType)
   }

   @GET("user/myInformation")
   override suspend fun getMyInformation(): InformationListResponse {
      // getMyInformationRx is the Single form; updateMyInformation PUTs a PaymentRequest and both
      // delete variants send the id as a form field.
      return mApiHelper.getMyInformation()
   }

   @PUT("user/myInformation")
   override suspend fun updateMyInformation(@Body request: PaymentRequest): InformationListResponse {
      return mApiHelper.updateMyInformation(request)
   }

   @GET("products/bime/configs/{type}")
   override fun getThirdPartyConfig(@Path("type") type: String): Single<ThirdPartyConfigResponse> {
      // Same configs/{type} path as getBimeConfigs, declared with ThirdPartyConfigResponse.
      return mApiHelper.getThirdPartyConfig(type)
   }

   @GET("services/components/{section}")
   override suspend fun getComponentsSection(@Path("section") section: String, @Query("page") page: Int, @Query("numberInPage") numberInPage: Int): IncomeLearnResponse {
      // section fills the path; the page size goes as numberInPage.
      return mApiHelper.getComponentsSection(section, page, numberInPage)
   }

   @FormUrlEncoded
   @POST("user/bank/iban")
   override fun addIban(@Field("iban") iban: String, @Field("fname") fName: String, @Field("lname") lName: String, @Field("bank") bank: String): Single<SimpleResponse> {
      // Four form fields, identical in shape to updateIban, which uses PUT.
      return mApiHelper.addIban(iban, fName, lName, bank)
   }

   @GET("services/bill/v2/inquiry/electricity/{billId}")
   override suspend fun inquireElectricityBill(@Path("billId") billId: String): BillsResponse {
      // Electricity inquiry returns BillsResponse, unlike the water inquiry's BillsListResponse.
      return mApiHelper.inquireElectricityBill(billId)
   }

   @GET("user/roles/my")
   override suspend fun getMyRoles(): MyRoleResponse {
      return mApiHelper.getMyRoles()
   }

   @PATCH("user/verification")
   override fun verifyUser(@Query("code") verifyCode: String): Single<SimpleResponse> {
      // The code goes as a query value on a PATCH with no body.
      return mApiHelper.verifyUser(verifyCode)
   }

   @HTTP(hasBody = true, method = "DELETE", path = "shop/carts")
   override suspend fun deleteShopCart(@Body request: DeleteShopCartRequest): ShopCartsResponse {
      // DELETE with a body object; the response is the updated cart list type.
      return mApiHelper.deleteShopCart(request)
   }

   @FormUrlEncoded
   @PUT("auth/password/change/token")
   override fun changePasswordWithToken(@Field("phone") phone: String, @Field("token") token: String, @Field("password") password: String): Single<SimpleResponse> {
      // Token-based change sending phone, token and password; changePassword instead sends the old
      // and new password only.
      return mApiHelper.changePasswordWithToken(phone, token, password)
   }

   @GET("user/latestInvitees")
   override suspend fun getLatestInviteesByQuery(@QueryMap data: Map<String, String>): ReferredPersonsResponse {
      // Suspend form of getLatestInvitees on the same path.
      return mApiHelper.getLatestInviteesByQuery(data)
   }

   @POST("ticket/flight/refund")
   override fun refundFlightTicket(@Body refundRequest: RefundRequest): Single<SimpleResponse> {
      // refundFlightTicket returns only a SimpleResponse; getRefundPenaltyAmount posts a
      // RefundInquiryRequest to a separate path and returns RefundResponse.
      return mApiHelper.refundFlightTicket(refundRequest)
   }

   @GET("shop/category/{categoryId}")
   override fun getShopCategory(@Path("categoryId") categoryId: String, @Query("tagId") tagId: String): Single<StoreAndSubCategoryListResponse> {
      // categoryId fills the path and tagId goes as a query value.
      return mApiHelper.getShopCategory(categoryId, tagId)
   }

   @GET("user/verification/resendSms")
   override fun resendVerificationSms(): Single<SimpleResponse> {
      // No parameters; the server decides where the SMS goes.
      return mApiHelper.resendVerificationSms()
   }

   @POST("user/addresses")
   override suspend fun addUserAddressPost(@Body address: Address): AddressListResponse {
      // POST twin of addUserAddress on the same path.
      return mApiHelper.addUserAddressPost(address)
   }

   @GET("shop/autoComplete")
   override suspend fun searchShopAutoComplete(@QueryMap query: Map<String, String>): ShopAutoCompleteResponse {
      // The map is sent as query values unchanged.
      return mApiHelper.searchShopAutoComplete(query)
   }

   override val savedDestinationCards: ArrayList<SavedDestinationCard> get() {
      // Returned as an ArrayList from the helper; saveDestinationCard writes one entry at a time,
      // keyed with a transaction identifier.
      return mPreferencesHelper.savedDestinationCards
   }

   override fun getSelectedAirports(): ArrayList<LastSelectedAirport> {
      // Returns LastSelectedAirport items, not the Airport type saveSelectedAirport takes.
      return mPreferencesHelper.getSelectedAirports()
   }

   @FormUrlEncoded
   @POST("pay/credit")
   override fun payCredit(@Field("identifier") identifier: String): Single<TransactionResponse> {
      // Pays by identifier alone as a form field and returns a TransactionResponse.
      return mApiHelper.payCredit(identifier)
   }

   override val getAll: List<DebitCard> get() {
      // Reads every stored card from the debit card data source; getByOwnership narrows by the
      // ownership flag.
      return mDbHelper.getAll
   }

   @FormUrlEncoded
   @PUT("products/bime/car/body")
   override fun updateCarBodyBime(@FieldMap data: Map<String, String>): Single<CarBodyInitializeResponse> {
      return mApiHelper.updateCarBodyBime(data)
   }

   override fun getUsedBill(): RecentlyUsedBills {
      // Read side only; this class offers no matching save method for used bills.
      return mPreferencesHelper.getUsedBill()
   }

   @PUT("user/referer")
   override fun updateUserReferer(@Body refer: RefererBody): Single<ReferrerResponse> {
      // The referrer travels as a RefererBody object.
      return mApiHelper.updateUserReferer(refer)
   }

   @GET("services/elements/{section}")
   override suspend fun getServiceElements(@Path("section") type: String, @QueryMap data: Map<String, String>): ContentResponse {
      // getServiceElementsBySection requests the same path with the same parameter shape.
      return mApiHelper.getServiceElements(type, data)
   }

   override fun insert(vararg card: DebitCard) {
      // The spread operator forwards the vararg array as separate arguments; passing card without
      // it would hand the delegate an array where it expects DebitCard values.
      mDbHelper.insert(*card)
   }

   @POST("transaction/shop/carts")
   override suspend fun createShopCartTransaction(@Body cartInvoiceRequest: CartInvoiceRequest): PaymentOptionsResponse {
      // Creates the payment for the carts described in the invoice request; the returned
      // PaymentOptionsResponse is the same type used by the bill, top-up and credit payment calls.
      return mApiHelper.createShopCartTransaction(cartInvoiceRequest)
   }

   @GET("user/wallet/latest")
   override fun getWalletLatest(@QueryMap data: Map<String, String>): Single<WalletDetailResponse> {
      // Rx form of getWalletLatestAsync.
      return mApiHelper.getWalletLatest(data)
   }

   @GET("shop/transactions/carts")
   override suspend fun getCartTransactions(@Query("cartId") cartId: String): PurchaseOrderDetailsResponse {
      // Adds cartId as a query value; getShopTransactionsAsync calls the same path without it and
      // parses a PurchasesStateResponse.
      return mApiHelper.getCartTransactions(cartId)
   }

   @POST("mpl/pelvolor/validate/{identifier}")
   override fun verifyPelvoLorPayment(@Path("identifier") identifier: String, @Body body: PelvoLorValidateBody<PaymentData>): Single<TransactionResponse> {
      // PaymentData variant of the shared validate call.
      return mApiHelper.verifyPelvoLorPayment(identifier, body)
   }

   override val settings: AppConfig get() {
      // Whole AppConfig as stored by saveSetting.
      return mPreferencesHelper.settings
   }

   @FormUrlEncoded
   @POST("products/bime/car/thirdParty/offers")
   override fun getThirdPartyOffers(@FieldMap data: Map<String, String>): Single<ThirdPartyOfferResponse> {
      // Offers come from POST thirdParty/offers, while getThirdPartyInsurance posts to thirdParty
      // itself.
      return mApiHelper.getThirdPartyOffers(data)
   }

   @FormUrlEncoded
   @POST("products/bime/car/thirdParty")
   override fun getThirdPartyInsurance(@FieldMap data: Map<String, String>): Single<ThirdPartyInitializeResponse> {
      return mApiHelper.getThirdPartyInsurance(data)
   }

   @PATCH("user/favoriteNumbers")
   override fun updateFavoriteNumber(@Body userPhoneNumber: UserPhoneNumber): Single<FavoriteNumbersResponse> {
      // PATCH with the whole UserPhoneNumber as body.
      return mApiHelper.updateFavoriteNumber(userPhoneNumber)
   }

   @GET("user/addresses")
   override suspend fun getUserAddresses(): AddressListResponse {
      // Shares its response type with the add and delete address calls.
      return mApiHelper.getUserAddresses()
   }

   override fun update(card: DebitCard) {
      // Forwards a single card; insert and delete take varargs.
      mDbHelper.update(card)
   }

   @GET("user/myReferIds")
   override fun getMyReferIds(): Single<MyReferIdsResponse> {
      return mApiHelper.getMyReferIds()
   }

   @FormUrlEncoded
   @POST("ticket/flight/reserve")
   override fun reserveFlightTicket(@FieldMap data: HashMap<String, String>): Single<PassengerDataResponse> {
      // Takes a HashMap rather than Map; the entries become form fields.
      return mApiHelper.reserveFlightTicket(data)
   }

   @GET("services/mobile/internet/{provider}/{sim_type}/{phone}")
   override fun getMobileInternetInfo(@Path("provider") provider: String, @Path("sim_type") simType: String, @Path("phone") phone: String): Single<PackagesResponse> {
      // provider, simType and phone fill three path segments in that order.
      return mApiHelper.getMobileInternetInfo(provider, simType, phone)
   }

   @FormUrlEncoded
   @POST("user/shortcuts")
   override fun createShortcut(@Field("transactionId") transactionId: String): Single<ShortcutsResponse> {
      // Creates the shortcut from a transaction id; getShortcuts and deleteShortcut return the
      // same ShortcutsResponse.
      return mApiHelper.createShortcut(transactionId)
   }

   override val user: UserProfile? get() {
      // Read through on every access; hasUser tests this for null.
      return mPreferencesHelper.user
   }

   @POST("shop/wishlist")
   override suspend fun addToWishlist(@Query("type") type: String, @Query("id") id: String): WishListResponse {
      // POST with both values as query parameters and no body.
      return mApiHelper.addToWishlist(type, id)
   }

   @FormUrlEncoded
   @POST("transaction/mobile/topup")
   override fun mobileTopUp(@FieldMap data: Map<String, String>): Single<PaymentOptionsResponse> {
      // Form fields come from the caller's map; the result is a PaymentOptionsResponse like the
      // other payment starts.
      return mApiHelper.mobileTopUp(data)
   }

   @POST("transaction/transferMoney/cardToCard/blind")
   override fun submitCardToCardBlind(): Single<PaymentOptionsResponse> {
      // POST with no parameters and no body.
      return mApiHelper.submitCardToCardBlind()
   }

   @GET("user/preregisterFriends")
   override fun getPreregisterFriends(@Query("page") page: Int, @Query("numberInPage") numberInPage: Int): Single<UserPreregisterFriends> {
      // Paged by page and numberInPage; getPreregisterFriendsAsync requests the same path with no
      // query.
      return mApiHelper.getPreregisterFriends(page, numberInPage)
   }

   override fun setOnboardingShown(isShow: Boolean) {
      // Stores the given flag, so it can also reset it to false.
      mPreferencesHelper.setOnboardingShown(isShow)
   }

   @GET("user/shortcuts")
   override fun getShortcuts(): Single<ShortcutsResponse> {
      // Reads the shortcut list; createShortcut and deleteShortcut return the same type.
      return mApiHelper.getShortcuts()
   }

   @POST("products/bime/uploader")
   override fun uploadBimeFile(@Body body: RequestBody?): Single<FileUploadResponse> {
      // The body is nullable and forwarded as is.
      return mApiHelper.uploadBimeFile(body)
   }

   @PATCH("transaction/{secret}")
   override fun updateTransaction(@Path("secret") secret: String?, @Query("identifier") identifier: String, @Body data: CardPasswordRequest.Data): Single<SimpleResponse> {
      // PATCH on the shared transaction/{secret} path with a CardPasswordRequest.Data body and
      // identifier as a query value.
      return mApiHelper.updateTransaction(secret, identifier, data)
   }

   @GET("shop/stores")
   override suspend fun getShopStores(@Query("page") page: Int, @Query("pageSize") pageSize: Int): StoreVitrinResponse {
      // Paged with pageSize rather than numberInPage.
      return mApiHelper.getShopStores(page, pageSize)
   }

   override fun getByOwnership(ownsTheCard: Boolean): List<DebitCard> {
      // Filters by the ownership flag; getAll returns every card.
      return mDbHelper.getByOwnership(ownsTheCard)
   }

   @POST("transaction/{secret}")
   override fun payTransaction(@Path("secret") secret: String?, @Body data: MoneyTransferInitiateRequest.Data): Single<MoneyTransferResponse> {
      // POST on the shared transaction/{secret} path; unlike the PUT and PATCH calls it sends no
      // identifier query.
      return mApiHelper.payTransaction(secret, data)
   }

   @FormUrlEncoded
   @POST("transaction/goodwill/charity")
   override suspend fun donateToCharityAsync(@Field("amountToman") amount: String, @Field("charityId") id: String): PaymentOptionsResponse {
      // Suspend twin of donateToCharity with the same fields and path.
      return mApiHelper.donateToCharityAsync(amount, id)
   }

   @GET("user/preregisterFriends")
   override suspend fun getPreregisterFriendsAsync(): UserPreregisterFriends {
      // No paging parameters are sent here.
      return mApiHelper.getPreregisterFriendsAsync()
   }

   @GET("transaction/credit/profitToCreditConvert/limits")
   override suspend fun getProfitToCreditLimits(): ProfitToCreditResponse {
      // Fetches limits only; it performs no conversion.
      return mApiHelper.getProfitToCreditLimits()
   }

   override fun delete(vararg card: DebitCard) {
      // Spreads the vararg array the same way insert does.
      mDbHelper.delete(*card)
   }

   @GET("services/toggle/carServices")
   override fun getCarServicesToggle(): Single<CarServicesStatusResponse> {
      return mApiHelper.getCarServicesToggle()
   }

   @GET("user/wallet/latest")
   override suspend fun getWalletLatestAsync(@QueryMap data: Map<String, String>): WalletDetailResponse {
      // Suspend form of getWalletLatest.
      return mApiHelper.getWalletLatestAsync(data)
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/referid")
   override suspend fun deleteReferId(@Field("referid") id: String): SimpleResponse {
      // Form-encoded DELETE with a body, because the id travels as a form field named referid.
      return mApiHelper.deleteReferId(id)
   }

   @GET("shop/products")
   override fun getShopProductsRaw(@QueryMap data: Map<String, String>): Single<ProductsResponse> {
      // Single form of getShopProducts on the same path.
      return mApiHelper.getShopProductsRaw(data)
   }

   @GET("services/mobile/topUp")
   override fun getMobileTopUpServices(): Single<DynamicChargesResponse> {
      // No parameters; returns the dynamic charge list.
      return mApiHelper.getMobileTopUpServices()
   }

   override suspend fun getInAppMessages(): InAppMessagingResponse.Data? {
      // Nullable because nothing may have been saved yet.
      return mPreferencesHelper.getInAppMessages()
   }

   @POST("schedule/payment/recurrent/charity")
   override suspend fun createRecurrentCharity(@Body data: RecurrentPaymentSettings): RecurrentPaymentResponse {
      // POST form; createRecurrentCharityPut sends the same settings with PUT.
      return mApiHelper.createRecurrentCharity(data)
   }

   @HTTP(hasBody = true, method = "DELETE", path = "billCart")
   override suspend fun deleteBillCart(@Body request: BillBatchPaymentRequest): SimpleResponse {
      // DELETE carrying a BillBatchPaymentRequest body, the same type createBillCart sends.
      return mApiHelper.deleteBillCart(request)
   }

   @POST("user/preregisterFriends")
   override fun preregisterFriends(@Body request: UserPreregisterRequest): Single<UserPreregisterResponse> {
      // Sends the friends to preregister as a UserPreregisterRequest body.
      return mApiHelper.preregisterFriends(request)
   }

   @FormUrlEncoded
   @POST("auth/login")
   override fun loginWithPassword(@FieldMap data: Map<String, String>): Single<LoginResponse.LoginData> {
      // Returns LoginResponse.LoginData directly, not the wrapper loginWithOtp returns; storing
      // the tokens still goes through saveLoginSession.
      return mApiHelper.loginWithPassword(data)
   }

   @FormUrlEncoded
   @POST("transaction/credit/add")
   override fun addCredit(@Field("amountToman") credit: String): Single<PaymentOptionsResponse> {
      // Amount field named in tomans, unlike withdrawCredit's amountRial.
      return mApiHelper.addCredit(credit)
   }

   @GET("services/bill/v2/inquiry/tickets/{barcode}")
   override fun getBarcodeBill(@Path("barcode") barcode: String): Single<BillInfoResponse> {
      // The barcode fills the path of a v2 tickets inquiry.
      return mApiHelper.getBarcodeBill(barcode)
   }

   @GET("user/info")
   override suspend fun getUserInfoAsync(): UserInfoResponse {
      // Suspend twin of getUserInfo.
      return mApiHelper.getUserInfoAsync()
   }

   override val phone: String get() {
      // Non-null; clearSession blanks it with an empty string rather than removing it.
      return mPreferencesHelper.phone
   }

   @GET("billCart")
   override suspend fun getBillCartAsync(): BillBatchPaymentListResponse {
      // Suspend read of billCart; getBillCart is a separate Rx call to
      // transaction/bill/cart/{cartName}.
      return mApiHelper.getBillCartAsync()
   }

   override val loggedInMode: Int get() {
      // The mode is kept as an Int type code; isLoggedIn compares it with LoggedInMode type
      // values.
      return mPreferencesHelper.loggedInMode
   }

   @GET("user/info")
   override fun getUserInfo(): Single<UserInfoResponse> {
      // Rx twin of getUserInfoAsync.
      return mApiHelper.getUserInfo()
   }

   @GET("shop/wishlist")
   override suspend fun getWishlist(): WishListItemsResponse {
      // Reads the wishlist that addToWishlist adds to.
      return mApiHelper.getWishlist()
   }

   @GET("services/getAllBanksListWithStatus")
   override fun getBanksList(): Single<BankListResponse> {
      // Full bank list with status; getAvailableBanks reads a separate path with a different
      // response type.
      return mApiHelper.getBanksList()
   }

   @HTTP(hasBody = false, method = "DELETE", path = "user/shortcuts/{identifier}")
   override fun deleteShortcut(@Path("identifier") identifier: String): Single<ShortcutsResponse> {
      // Path-only DELETE.
      return mApiHelper.deleteShortcut(identifier)
   }

   @GET("services/inAppMessaging/general?client=android")
   override suspend fun fetchInAppMessages(): InAppMessagingResponse {
      // The client=android query is fixed in the relative URL, so this call takes no arguments.
      return mApiHelper.fetchInAppMessages()
   }

   @POST("mpl/pelvolor/validate/{identifier}")
   override fun checkPelvoLorPayment(@Path("identifier") identifier: String, @Body body: PelvoLorValidateBody<BillPaymentData>): Single<TransactionResponse> {
      // BillPaymentData variant of the shared validate call.
      return mApiHelper.checkPelvoLorPayment(identifier, body)
   }

   @FormUrlEncoded
   @PUT("auth/password/change")
   override fun changePassword(@Field("oldpass") oldPass: String, @Field("password") newPass: String): Single<SimpleResponse> {
      // The new password goes in a field named password, the same name the token-based change
      // uses.
      return mApiHelper.changePassword(oldPass, newPass)
   }

   override fun saveDestinationCard(transactionIdentifier: String, destinationCardNumber: String) {
      // Stores a destination card number alongside the transaction identifier it belongs to.
      mPreferencesHelper.saveDestinationCard(transactionIdentifier, destinationCardNumber)
   }

   @GET("shop/search")
   override suspend fun searchShop(@QueryMap map: Map<String, String>): ShopSearchResponse {
      // Query values come from the caller's map.
      return mApiHelper.searchShop(map)
   }

   @GET("shop/sortConfig")
   override suspend fun getShopSortConfig(): SortKeysResponse {
      // Returns the sort keys used as the sort parameter of the tag-based product calls.
      return mApiHelper.getShopSortConfig()
   }

   @GET("user/message")
   override suspend fun getUserMessages(): NotificationsResponse {
      // No parameters; returns the user's message list.
      return mApiHelper.getUserMessages()
   }

   @GET("services/availableBanks")
   override fun getAvailableBanks(): Single<AvailableBankResponse> {
      // Separate path from getBanksList with its own response type.
      return mApiHelper.getAvailableBanks()
   }

   @GET("shop/basedOnTag?componentType=shop")
   override suspend fun getShopBasedOnTagShopAsync(
      @Query("tag") tag: String,
      @Query("page") page: Int,
      @Query("numberInPage") numberInPage: Int,
      @Query("productType") productType: String
   ): StoreVitrinResponse {
      // Same path as getShopBasedOnTagShop without the categoryId query.
      return mApiHelper.getShopBasedOnTagShopAsync(tag, page, numberInPage, productType)
   }

   override fun deleteById(id: String) {
      // Deletes one card by its id; deleteAll clears every row.
      mDbHelper.deleteById(id)
   }

   @FormUrlEncoded
   @POST("products/bime/car/body/offers")
   override fun getCarBodyOffers(@FieldMap data: Map<String, String>): Single<CarBodyOfferResponse> {
      // Form POST to the offers sub-path of car body.
      return mApiHelper.getCarBodyOffers(data)
   }

   override fun setPhone(phone: String) {
      // clearSession calls this with an empty string.
      mPreferencesHelper.setPhone(phone)
   }

   @FormUrlEncoded
   @POST("transaction/mobile/internet")
   override fun payMobileInternet(@FieldMap data: Map<String, String>): Single<PaymentOptionsResponse> {
      // Form fields come from the caller's map.
      return mApiHelper.payMobileInternet(data)
   }

   @HTTP(hasBody = false, method = "DELETE", path = "user/bills/{identifier}")
   override suspend fun deleteUserBillAsync(@Path("identifier") identifier: String): BillsResponse2 {
      // Suspend twin of deleteUserBill.
      return mApiHelper.deleteUserBillAsync(identifier)
   }

   @GET("products/bime/deliveryTimes/{identifier}")
   override fun getDeliveryTimes(@Path("identifier") identifier: String, @Query("city") city: String): Single<DeliveryTimesResponse> {
      // identifier fills the path and city goes as a query value.
      return mApiHelper.getDeliveryTimes(identifier, city)
   }

   @HTTP(method = "DELETE", path = "schedule/payment/recurrent/all/{id}")
   override suspend fun deleteRecurrentPayment(@Path("id") id: String): RecurrentPaymentResponse {
      // @HTTP without hasBody defaults to no body, so only the id in the path identifies the
      // payment.
      return mApiHelper.deleteRecurrentPayment(id)
   }

   override fun refreshSession() {
      // Forwards to the API helper, not to preferences, so stored tokens are not touched here;
      // clearCache goes through this method.
      mApiHelper.refreshSession()
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/myInformation")
   override suspend fun deleteMyInformation(@Field("id") id: String): InformationListResponse {
      // Suspend form; deleteMyInformationBody is the Single form with the same id field.
      return mApiHelper.deleteMyInformation(id)
   }

   override val generalProfits: GeneralProfitResponse.Data.Profits? get() {
      // Nullable read of what setGeneralProfits stored.
      return mPreferencesHelper.generalProfits
   }

   @GET("ticket/flight/generateTicketDownloadLink/{id}")
   override fun generateTicketDownloadLink(@Path("id") id: String): Single<PaymentLinkResponse> {
      // Returns a PaymentLinkResponse for the ticket id.
      return mApiHelper.generateTicketDownloadLink(id)
   }

   @PUT("schedule/payment/recurrent/charity")
   override suspend fun createRecurrentCharityPut(@Body data: RecurrentPaymentSettings): RecurrentPaymentResponse {
      // PUT twin of createRecurrentCharity.
      return mApiHelper.createRecurrentCharityPut(data)
   }

   override fun saveUser(user: UserProfile?) {
      // Accepts null, which clearSession passes.
      mPreferencesHelper.saveUser(user)
   }

   @GET("user/verification")
   override fun getVerification(): Single<IdentityVerificationResponse> {
      // GET on user/verification, the resource uploadUserVerification PUTs.
      return mApiHelper.getVerification()
   }

   @GET("services/markup/{key}")
   override fun getMarkupRx(@Path("key") key: String): Single<MarkupResponse> {
      // Single form of getMarkup.
      return mApiHelper.getMarkupRx(key)
   }

   @FormUrlEncoded
   @PUT("user/referid")
   override fun updateReferId(@Field("referid") id: String): Single<SimpleResponse> {
      // PUT with the id as form field referid; deleteReferId removes with a body-carrying DELETE.
      return mApiHelper.updateReferId(id)
   }

   @GET("user/wallet/overalldaily")
   override fun getWalletOverallDailyRx(@QueryMap data: Map<String, String>): Single<DailyProfitResponse> {
      // Single form of getWalletOverallDaily.
      return mApiHelper.getWalletOverallDailyRx(data)
   }

   @GET("products/bime/cars")
   override fun getCarsList(): Single<CarsResponse> {
      // Reads the car list without parameters.
      return mApiHelper.getCarsList()
   }

   @FormUrlEncoded
   @POST("mpl/parsian/validate")
   override fun verifyParsianPayment(@Field("identifier") identifier: String, @Field("token") token: String): Single<TransactionResponse> {
      // Validates with identifier and token form fields; initParsianPayment returns the
      // MplTokenResponse for the init step.
      return mApiHelper.verifyParsianPayment(identifier, token)
   }

   @FormUrlEncoded
   @PUT("user/bank/iban")
   override fun updateIban(@Field("iban") iban: String, @Field("fname") fName: String, @Field("lname") lName: String, @Field("bank") bank: String): Single<SimpleResponse> {
      // PUT twin of addIban with the same four fields.
      return mApiHelper.updateIban(iban, fName, lName, bank)
   }

   @FormUrlEncoded
   @POST("mpl/parsian/init")
   override fun initParsianPayment(@Field("identifier") identifier: String): Single<MplTokenResponse> {
      // Sends only the identifier.
      return mApiHelper.initParsianPayment(identifier)
   }

   override fun deleteAll() {
      // Removes every stored card row.
      mDbHelper.deleteAll()
   }

   @POST("shop/fileForProduct")
   override suspend fun uploadShopFile(@Body file: RequestBody, @Query("productId") productId: String): UploadFileForProductResponse {
      // The file is the raw body and productId a query value.
      return mApiHelper.uploadShopFile(file, productId)
   }

   @GET("user/myInformation")
   override fun getMyInformationRx(): Single<InformationListResponse> {
      // Single form of getMyInformation.
      return mApiHelper.getMyInformationRx()
   }

   @GET("transaction")
   override fun getTransactions(@QueryMap data: Map<String, Boolean>, @Query("page") page: Int): Single<TransactionResponse> {
      // Retrofit turns each Boolean value into its string form, so a filter map of key to true
      // plus page 2 becomes ?key=true&page=2.
      return mApiHelper.getTransactions(data, page)
   }

   @GET("auth/preRegistration/checkNumber/{mobileNumber}")
   override fun checkPreRegistrationNumber(@Path("mobileNumber") mobileNumber: String): Single<PreRegisterResponse> {
      // The number fills the path.
      return mApiHelper.checkPreRegistrationNumber(mobileNumber)
   }

   @GET("products/bime/payment/{identifier}")
   override fun getPaymentForProduct(@Path("identifier") identifier: String): Single<PaymentOptionsResponse> {
      // Fetches the payment options for a product by identifier.
      return mApiHelper.getPaymentForProduct(identifier)
   }

   @PUT("shop/carts")
   override suspend fun updateShopCart(@Body request: ShopCartRequest): ShopCartsResponse {
      // PUT on shop/carts with a ShopCartRequest body.
      return mApiHelper.updateShopCart(request)
   }

   @POST("ticket/flight/refundPenaltyAmount")
   override fun getRefundPenaltyAmount(@Body refundRequest: RefundInquiryRequest): Single<RefundResponse> {
      // POST with a RefundInquiryRequest body.
      return mApiHelper.getRefundPenaltyAmount(refundRequest)
   }

   override fun setNotificationId(id: String) {
      // Non-null write, while notificationId reads back as nullable.
      mPreferencesHelper.setNotificationId(id)
   }

   @GET("airline/airport/search/name")
   override fun searchAirports(@Query("match") match: String): Single<AirportResponse> {
      // The search text goes as the match query value.
      return mApiHelper.searchAirports(match)
   }

   @GET("shop/showcase")
   override suspend fun getShopShowcase(@Query("productType") productType: String, @Query("client") client: String): ShopShowCaseResponse {
      // Both productType and client go as query values.
      return mApiHelper.getShopShowcase(productType, client)
   }

   @POST("mpl/pelvolor/validate/{identifier}")
   override fun verifyPelvoLorPaymentBeta(@Path("identifier") identifier: String, @Body body: PelvoLorValidateBody<ReceiptData>): Single<TransactionResponse> {
      // ReceiptData variant of the shared validate call.
      return mApiHelper.verifyPelvoLorPaymentBeta(identifier, body)
   }

   @GET("user/bills")
   override suspend fun getUserBillsAsync(): BillsResponse2 {
      // Suspend twin of getUserBills.
      return mApiHelper.getUserBillsAsync()
   }

   @GET("products/bime/myInsurances")
   override fun getMyInsurances(): Single<MyInsuranceResponse> {
      // Reads the insurances without parameters.
      return mApiHelper.getMyInsurances()
   }

   override val learnIncomeSeen: Boolean get() {
      // Read side of setLearnIncomeSeen.
      return mPreferencesHelper.learnIncomeSeen
   }

   @GET("shop/transactions/carts")
   override suspend fun getShopTransactionsAsync(): PurchasesStateResponse {
      // Same path as getCartTransactions without a cartId and parsed as PurchasesStateResponse.
      return mApiHelper.getShopTransactionsAsync()
   }

   @GET("user/latestInviteesCount")
   override suspend fun getLatestInviteesCount(@QueryMap data: Map<String, String>): LatestInviteesCountResponse {
      // Count path for the latest invitees query.
      return mApiHelper.getLatestInviteesCount(data)
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/myInformation")
   override fun deleteMyInformationBody(@Field("id") id: String): Single<InformationListResponse> {
      // Single twin of deleteMyInformation.
      return mApiHelper.deleteMyInformationBody(id)
   }

   @POST("ticket/flight/book")
   override fun bookFlight(@Body data: PassengerRequest): Single<PaymentOptionsResponse> {
      // Books with a PassengerRequest body and returns payment options.
      return mApiHelper.bookFlight(data)
   }

   @FormUrlEncoded
   @PATCH("products/bime/car/complete")
   override fun completeCarBimeAsync(@FieldMap data: Map<String, String>): Single<CarInsuranceFinalizeResponse> {
      // PATCH twin of completeCarBime.
      return mApiHelper.completeCarBimeAsync(data)
   }

   @FormUrlEncoded
   @POST("handshake")
   override fun handshake(@FieldMap data: Map<String, String>): Single<ConfigResponse> {
      // getConfig forwards to this method.
      return mApiHelper.handshake(data)
   }

   override fun setIsSentFcmToken(isSentNotificationToken: Boolean) {
      // setSentFcmToken forwards here.
      mPreferencesHelper.setIsSentFcmToken(isSentNotificationToken)
   }

   override fun isSessionValid(): Boolean {
      return loggedInMode == LoggedInMode.LOGGED_IN_MODE_GUEST.type
   }

   @GET("shop/moreInfo/{type}")
   override fun getShopMoreInfoRx(@Path("type") type: String, @Query("id") id: String): Single<ShopMoreInfoResponse> {
      return mApiHelper.getShopMoreInfoRx(type, id)
   }

   @GET("services/elements/{section}")
   override suspend fun getServiceElementsBySection(@Path("section") section: String, @QueryMap data: Map<String, String>): ContentResponse {
      return mApiHelper.getServiceElementsBySection(section, data)
   }

   @GET("products/bime/car/invoice/{identifier}")
   override fun getCarInvoice(@Path("identifier") identifier: String): Single<CarInvoiceResponse> {
      return mApiHelper.getCarInvoice(identifier)
   }

   override fun saveRecentNumber(number: UserPhoneNumber) {
      mPreferencesHelper.saveRecentNumber(number)
   }

   @FormUrlEncoded
   @POST("auth/password/forgot")
   override fun forgotPassword(@Field("phone") phone: String): Single<SimpleResponse> {
      return mApiHelper.forgotPassword(phone)
   }

   override fun hasUser(): Boolean {
      // Reads the user property through the preference helper, so the answer follows the last
      // saveUser value.
      return user != null
   }

   override fun clearCache() {
      // Only calls refreshSession on this class, so it clears nothing in preferences or the card
      // store.
      refreshSession()
   }

   override fun getConfig(data: Map<String, String>): Single<ConfigResponse> {
      // Another name for handshake, sending the same form map.
      return handshake(data)
   }

   override fun isSentFcmToken(): Boolean {
      // Alias of getIsSentFcmToken.
      return getIsSentFcmToken()
   }

   override fun setSentFcmToken(isSent: Boolean) {
      // Alias of setIsSentFcmToken.
      setIsSentFcmToken(isSent)
   }

   companion object {
      /**
       * Constant log tag set to the class name.
       */
      const val TAG = "AppDataManager"
   }
}
