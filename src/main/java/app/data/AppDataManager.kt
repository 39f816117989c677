package app.data

import android.content.Context

import app.address.AddressesResponse
import app.api.ApiHelper
import data.model.auth.OtpResponse
import app.bank.AvailableBanksResponse
import app.bank.BanksStatusResponse
import app.bank.PatchTransactionRequest
import app.bank.PostTransactionRequest
import app.bank.PostTransactionResponse
import app.bank.UpdateTransactionRequest
import app.bank.UpdateTransactionResponse
import app.base.GeneralProfitsResponse
import app.model.base.LoginResponse
import app.base.RefererRequest
import app.base.RefererResponse
import app.model.base.SimpleResponse
import app.model.base.UserInfoResponse
import app.bill.ElectricityBillResponse
import app.bill.GasBillResponse
import app.bill.PhoneBillResponse
import app.bill.TicketsBillResponse
import app.bill.UserBillsResponse
import app.bill.WaterBillResponse
import app.billcart.BillCartAddResponse
import app.billcart.BillCartRequest
import app.billcart.BillCartResponse
import app.billcart.TopUpConfigResponse
import channel.model.ChannelMessagesResponse
import app.channel.ChannelPageRequest
import app.channel.ChannelsResponse
import app.component.ComponentsResponse
import app.config.HandshakeResponse
import inapp.messaging.InAppMessagingResponse
import app.db.DbHelper
import app.element.ElementsResponse
import flight.booking.Airport
import app.flight.AirportSearchResponse
import app.flight.BookRequest
import app.flight.FlightReserveResponse
import app.flight.FlightSearchResponse
import app.flight.RefundPenaltyRequest
import app.flight.RefundPenaltyResponse
import flight.booking.RefundRequest
import app.flight.TicketDownloadLinkResponse
import app.giveaway.GiveawayDetailsResponse
import app.giveaway.GiveawayRequest
import app.giveaway.GiveawayResponse
import app.giveaway.GiveawayUpdateResponse
import app.giveaway.RecurrentCharityRequest
import app.giveaway.RecurrentPaymentResponse
import app.giveaway.RecurrentPaymentsResponse
import app.information.MyInformationRequest
import app.information.MyInformationResponse
import app.insurance.car.CarInsuranceCompleteResponse
import app.insurance.carbody.CarBodyResponse
import app.insurance.carbodyoffer.CarBodyOffersResponse
import app.model2.CarInvoiceResponse
import app.model2.CarsResponse
import app.insurance.common.CitiesResponse
import app.model2.DeliveryTimesResponse
import app.insurance.config.InsuranceConfigResponse
import app.insurance.dana.MehreDanaPdfResponse
import app.insurance.mine.MyInsurancesResponse
import app.insurance.thirdparty.ThirdPartyOffersResponse
import app.insurance.thirdparty.ThirdPartyResponse
import app.pelvolor.BillValidationData
import app.pelvolor.InquiryData
import app.pelvolor.PaymentValidationData
import app.pelvolor.TransferValidationData
import app.markup.MarkupResponse
import app.parsian.ParsianInitResponse
import app.preferences.PreferencesHelper
import app.saved.SavedItem
import app.service.BillInquiryResponse
import app.service.InternetPackagesResponse
import app.setting.AppSetting
import app.shop.AutoCompleteResponse
import api.shop.response.CartInvoiceRequest
import app.shop.CartTransactionResponse
import app.shop.CartTransactionsResponse
import app.shop.CartsResponse
import app.shop.CategoriesResponse
import app.shop.CategoryResponse
import app.shop.DeleteCartsRequest
import app.shop.MoreInfoResponse
import app.shop.ProductFileResponse
import api.shop.response.ProductsResponse
import api.shop.response.ShopSearchResponse
import app.shop.SortConfigResponse
import app.shop.StoresResponse
import app.shop.UpdateCartsRequest
import app.shop.WishlistAddResponse
import app.shop.WishlistResponse
import app.showcase.ShowcaseResponse
import app.transaction.PelvoLorInitBody
import payment.PelvoLorInitResponse
import app.transaction.PelvoLorRequest
import app.transaction.ProfitToCreditLimitsResponse
import app.transaction.TransactionDetailsResponse
import app.transaction.TransactionResponse
import payment.WithdrawalResponse
import app.user.DeletedInviteesResponse
import app.user.DetailedReferIdsResponse
import app.invite.FavoriteNumbersResponse
import app.invite.InviteesResponse
import app.invite.LatestInviteesCountResponse
import app.user.LatestInviteesResponse
import app.invite.MyReferIdsResponse
import app.user.MyRolesResponse
import app.user.OverallDailyResponse
import app.invite.PreregisterRequest
import app.user.PreregisterResponse
import app.user.PreregisteredFriendsResponse
import app.user.RegisteredByPreRegistrationResponse
import app.invite.ShortcutsResponse
import app.user.UsedNumbers
import app.user.User
import app.user.UserExtras
import app.user.UserMessagesResponse
import app.invite.UserPhoneNumber
import app.user.WalletResponse
import app.util.LoggedInMode

import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest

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

import z9.g

/**
 * Every interface member is forwarded unchanged to the preferences, API or database helper. The
 * Retrofit annotations here mirror the ones the API helper declares, so each path, method and
 * parameter name should stay in step with it.
 */
class AppDataManager(
   private val mContext: Context,
   private val mPreferencesHelper: PreferencesHelper,
   private val mApiHelper: ApiHelper,
   private val mDbHelper: DbHelper
) : ApiHelper, DbHelper, PreferencesHelper, DataManager {

   // Invoked every time the login mode and tokens are stored
   override var onLoginInfoUpdated: () -> Unit = {}

   /**
    * All four values are stored before the callback runs, so a listener reading the preferences
    * sees the new mode and tokens rather than a mix of old and new.
    */
   override fun updateLoginInfo(loggedInMode: LoggedInMode, accessToken: String, refreshToken: String, tokenType: String) {
      setLoggedInMode(loggedInMode)
      setAccessToken(accessToken)
      setRefreshToken(refreshToken)
      setTokenType(tokenType)
      onLoginInfoUpdated.invoke()
   }

   /**
    * The login info is cleared first, so onLoginInfoUpdated fires while the phone number, user and
    * used numbers still hold their old values. Only after that are they reset.
    */
   override fun setUserAsLoggedOut() {
      // Passing empty strings rather than null keeps the tokens non-null. Code that reads them
      // must treat "" as "no token".
      updateLoginInfo(LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT, "", "", "")
      setTokenType("")
      setPhoneNumber("")
      setUser(null)
      setUsedNumbers(UsedNumbers())
   }

   @GET("transaction/bill/cart/{cartName}")
   override fun getBillCartTransaction(@Path("cartName") cartName: String): g<TransactionResponse> {
      return mApiHelper.getBillCartTransaction(cartName)
   }

   override fun getAccessToken(): String? {
      return mPreferencesHelper.getAccessToken()
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/bank/iban")
   override fun deleteIban(@Field("iban") iban: String): g<SimpleResponse> {
      return mApiHelper.deleteIban(iban)
   }

   @PUT("user/verification")
   override fun updateIdentityVerification(@Body body: RequestBody): g<IdentityVerificationResponse> {
      return mApiHelper.updateIdentityVerification(body)
   }

   /**
    * The same validate path serves payment, transfer, bill and inquiry validation. Only the data
    * type inside PelvoLorRequest differs.
    */
   @POST("mpl/pelvolor/validate/{identifier}")
   override fun validatePelvoLorPayment(@Path("identifier") identifier: String, @Body body: PelvoLorRequest<PaymentValidationData>): g<TransactionDetailsResponse> {
      return mApiHelper.validatePelvoLorPayment(identifier, body)
   }

   @GET("services/channels/{identifier}")
   override suspend fun getChannelMessages(
      @Path("identifier") identifier: String,
      @Query("fromTime") fromTime: Long,
      @Query("considerFromTime") considerFromTime: Boolean,
      @Query("count") count: Int,
      @Query("reverse") reverse: Boolean
   ): ChannelMessagesResponse {
      return mApiHelper.getChannelMessages(identifier, fromTime, considerFromTime, count, reverse)
   }

   @FormUrlEncoded
   @PUT("user/info")
   override fun updateUserInfo(@FieldMap data: Map<String, String>): g<SimpleResponse> {
      return mApiHelper.updateUserInfo(data)
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/favoriteNumbers")
   override fun deleteFavoriteNumber(@Field("phoneNumber") number: String): g<FavoriteNumbersResponse> {
      return mApiHelper.deleteFavoriteNumber(number)
   }

   @FormUrlEncoded
   @POST("transaction/bill/utility")
   override fun payUtilityBill(@FieldMap data: Map<String, String>): g<TransactionResponse> {
      return mApiHelper.payUtilityBill(data)
   }

   /**
    * No body is sent. The bill is chosen only by the path segment.
    */
   @HTTP(hasBody = false, method = "DELETE", path = "user/bills/{identifier}")
   override fun deleteUserBill(@Path("identifier") identifier: String): g<UserBillsResponse> {
      return mApiHelper.deleteUserBill(identifier)
   }

   @FormUrlEncoded
   @POST("transaction/credit/withdrawal")
   override fun withdrawCredit(@Field("iban") iban: String?, @Field("amountRial") amountRial: String, @Field("type") type: String): g<WithdrawalResponse> {
      return mApiHelper.withdrawCredit(iban, amountRial, type)
   }

   @FormUrlEncoded
   @POST("services/rahvar/negativeScore")
   override fun getNegativeScore(@Field("licenseNumber") license: String): g<NegativeScoreResponse> {
      return mApiHelper.getNegativeScore(license)
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/addresses")
   override suspend fun deleteAddress(@FieldMap data: Map<String, String>): AddressesResponse {
      return mApiHelper.deleteAddress(data)
   }

   override fun setRefreshToken(refreshToken: String) {
      mPreferencesHelper.setRefreshToken(refreshToken)
   }

   @FormUrlEncoded
   @PUT("products/bime/car/complete")
   override fun updateCarInsuranceCompletion(@FieldMap data: Map<String, String>): g<CarInsuranceCompleteResponse> {
      return mApiHelper.updateCarInsuranceCompletion(data)
   }

   @FormUrlEncoded
   @POST("services/rahvar/technicalInspection")
   override fun getTechnicalInspection(@Field("vin") VIN: String): g<TechnicalInspectionResponse> {
      return mApiHelper.getTechnicalInspection(VIN)
   }

   @GET("products/insurance/dana/mehreDana/{id}/pdf")
   override fun getMehreDanaPdf(@Path("id") identifier: String): g<MehreDanaPdfResponse> {
      return mApiHelper.getMehreDanaPdf(identifier)
   }

   @GET("products/bime/configs/{type}")
   override fun getInsuranceConfig(@Path("type") type: String): g<InsuranceConfigResponse> {
      return mApiHelper.getInsuranceConfig(type)
   }

   override fun isNotificationTokenSent(): Boolean {
      return mPreferencesHelper.isNotificationTokenSent()
   }

   @GET("shop/carts")
   override suspend fun getCarts(): CartsResponse {
      return mApiHelper.getCarts()
   }

   @FormUrlEncoded
   @PUT("shop/cart/extraInfoForAllCarts")
   override suspend fun updateCartsExtraInfo(@FieldMap data: Map<String, String>): SimpleResponse {
      return mApiHelper.updateCartsExtraInfo(data)
   }

   override fun getUsedNumbers(): UsedNumbers {
      return mPreferencesHelper.getUsedNumbers()
   }

   @GET("services/components/markComponentAsRead/{id}")
   override suspend fun markComponentAsRead(@Path("id") componentId: String): LearnAsReadResponse {
      return mApiHelper.markComponentAsRead(componentId)
   }

   @FormUrlEncoded
   @POST("products/bime/car/body")
   override fun createCarBodyInsurance(@FieldMap data: Map<String, String>): g<CarBodyResponse> {
      return mApiHelper.createCarBodyInsurance(data)
   }

   override fun isShow(): Boolean {
      return mPreferencesHelper.isShow()
   }

   @GET("services/markup/{key}")
   override suspend fun fetchMarkup(@Path("key") key: String): MarkupResponse {
      return mApiHelper.fetchMarkup(key)
   }

   @GET("user/invitees")
   override suspend fun getInvitees(): InviteesResponse {
      return mApiHelper.getInvitees()
   }

   @FormUrlEncoded
   @POST("notification/id")
   override fun sendNotificationId(@FieldMap data: Map<String, String>): g<Response<ResponseBody>> {
      // The raw Response is returned so callers can inspect the status and body themselves instead
      // of getting a parsed model.
      return mApiHelper.sendNotificationId(data)
   }

   override fun saveGeneralProfits(generalProfits: GeneralProfitsResponse.Data.GeneralProfits) {
      mPreferencesHelper.saveGeneralProfits(generalProfits)
   }

   override fun setLoggedInMode(mode: LoggedInMode) {
      mPreferencesHelper.setLoggedInMode(mode)
   }

   override suspend fun updateInAppMessageState(id: String, showLater: Boolean, neverShow: Boolean, timestamp: Long) {
      return mPreferencesHelper.updateInAppMessageState(id, showLater, neverShow, timestamp)
   }

   override fun setAirport(airport: Airport) {
      mPreferencesHelper.setAirport(airport)
   }

   @GET("user/wallet/details")
   override fun getWalletDetails(@Query("page") page: Int): g<WalletResponse> {
      return mApiHelper.getWalletDetails(page)
   }

   override fun isLoggedIn(): Boolean {
      // Compares the stored int against the mode's type. A guest or logged-out state returns
      // false, and so does any value that matches no mode.
      return getLoggedInMode() == LoggedInMode.LOGGED_IN_MODE_SERVER.type
   }

   @FormUrlEncoded
   @POST("services/rahvar/drivingAccident")
   override fun getDrivingAccidents(@Field("vin") VIN: String): g<DrivingAccidentResponse> {
      return mApiHelper.getDrivingAccidents(VIN)
   }

   @GET("user/latestInvitees")
   override fun getLatestInvitees(@QueryMap data: Map<String, String>): g<LatestInviteesResponse> {
      return mApiHelper.getLatestInvitees(data)
   }

   @GET("shop/basedOnTag?componentType=product")
   override suspend fun getProductsByTag(
      @Query("tag") tag: String,
      @Query("page") page: Int,
      @Query("numberInPage") numberInPage: Int,
      @Query("productType") productType: String,
      @Query("sort") sortKey: String
   ): ProductsResponse {
      return mApiHelper.getProductsByTag(tag, page, numberInPage, productType, sortKey)
   }

   override fun setAppSetting(setting: AppSetting) {
      mPreferencesHelper.setAppSetting(setting)
   }

   /**
    * All eight values become path segments in this fixed order. Retrofit throws on a null path
    * value, and an empty string leaves an empty segment in the URL.
    */
   @GET("ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}/{destination}/{departure_date}/{return_date}")
   override fun searchFlights(
      @Path("trip_type") tripType: String,
      @Path("adult") adult: Int,
      @Path("child") child: Int,
      @Path("infant") infant: Int,
      @Path("departure") departure: String,
      @Path("destination") destination: String,
      @Path("departure_date") departureDate: String,
      @Path("return_date") returnDate: String
   ): g<FlightSearchResponse> {
      return mApiHelper.searchFlights(tripType, adult, child, infant, departure, destination, departureDate, returnDate)
   }

   override fun getRefreshToken(): String? {
      return mPreferencesHelper.getRefreshToken()
   }

   override fun getTokenType(): String? {
      return mPreferencesHelper.getTokenType()
   }

   @GET("user/giveaway")
   override suspend fun getGiveaway(@Query("charityId") charityId: String): GiveawayResponse {
      return mApiHelper.getGiveaway(charityId)
   }

   @GET("services/bill/inquiry/{billid}/{paymentid}")
   override fun inquireBill(@Path("billid") billId: String, @Path("paymentid") paymentId: String): g<BillInquiryResponse> {
      return mApiHelper.inquireBill(billId, paymentId)
   }

   @FormUrlEncoded
   @POST("v2/auth/otp")
   override fun requestOtp(@FieldMap data: Map<String, String>): g<OtpResponse> {
      return mApiHelper.requestOtp(data)
   }

   @GET("services/bill/v2/inquiry/water/{billId}")
   override suspend fun inquireWaterBill(@Path("billId") billId: String): WaterBillResponse {
      return mApiHelper.inquireWaterBill(billId)
   }

   override fun containsUsedNumber(number: UserPhoneNumber): Boolean {
      return mPreferencesHelper.containsUsedNumber(number)
   }

   @GET("products/bime/cities")
   override fun getInsuranceCities(): g<CitiesResponse> {
      return mApiHelper.getInsuranceCities()
   }

   @GET("user/invitees/deleted/all")
   override fun getDeletedInvitees(@Query("page") page: Int): g<DeletedInviteesResponse> {
      return mApiHelper.getDeletedInvitees(page)
   }

   @GET("shop/categories")
   override suspend fun getShopCategories(
      @Query("page") page: Int,
      @Query("pageSize") pageSize: Int,
      @Query("tagId") tagId: String,
      @Query("productType") productType: String
   ): CategoriesResponse {
      return mApiHelper.getShopCategories(page, pageSize, tagId, productType)
   }

   @GET("schedule/payment/recurrent")
   override suspend fun getRecurrentPayments(): RecurrentPaymentsResponse {
      return mApiHelper.getRecurrentPayments()
   }

   @GET("user/wallet/overalldaily")
   override suspend fun fetchWalletOverallDaily(@QueryMap data: Map<String, String>): OverallDailyResponse {
      return mApiHelper.fetchWalletOverallDaily(data)
   }

   @GET("user/giveaway/details")
   override suspend fun getGiveawayDetails(): GiveawayDetailsResponse {
      return mApiHelper.getGiveawayDetails()
   }

   override fun setUsedNumbers(usedNumbers: UsedNumbers) {
      mPreferencesHelper.setUsedNumbers(usedNumbers)
   }

   @HTTP(hasBody = false, method = "DELETE", path = "transaction/{identifier}")
   override fun deleteTransaction(@Path("identifier") identifier: String): g<SimpleResponse> {
      return mApiHelper.deleteTransaction(identifier)
   }

   override fun setTokenType(tokenType: String) {
      mPreferencesHelper.setTokenType(tokenType)
   }

   @GET("user/DetailedMyReferIds")
   override suspend fun getDetailedReferIds(): DetailedReferIdsResponse {
      return mApiHelper.getDetailedReferIds()
   }

   @POST("services/channels")
   override suspend fun getChannels(@Body pageRequest: ChannelPageRequest): ChannelsResponse {
      return mApiHelper.getChannels(pageRequest)
   }

   override fun resetPreferences() {
      mPreferencesHelper.resetPreferences()
   }

   @POST("mpl/pelvolor/inquiry/{identifier}")
   override fun inquirePelvoLor(@Path("identifier") identifier: String, @Body body: PelvoLorRequest<InquiryData>): g<TransactionDetailsResponse> {
      return mApiHelper.inquirePelvoLor(identifier, body)
   }

   @PATCH("user/addresses")
   override suspend fun updateAddress(@Body address: Address): AddressesResponse {
      return mApiHelper.updateAddress(address)
   }

   @GET("user/bills")
   override fun getUserBills(): g<UserBillsResponse> {
      return mApiHelper.getUserBills()
   }

   @PATCH("user/giveaway")
   override suspend fun updateGiveaway(@Body request: GiveawayRequest): GiveawayUpdateResponse {
      return mApiHelper.updateGiveaway(request)
   }

   @PUT("billCart")
   override suspend fun addToBillCart(@Body request: BillCartRequest): BillCartAddResponse {
      return mApiHelper.addToBillCart(request)
   }

   @GET("services/generalProfits")
   override suspend fun fetchGeneralProfits(): GeneralProfitsResponse {
      return mApiHelper.fetchGeneralProfits()
   }

   @POST("mpl/pelvolor/init/{identifier}")
   override fun initPelvoLor(@Path("identifier") identifier: String, @Body body: PelvoLorInitBody): g<PelvoLorInitResponse> {
      return mApiHelper.initPelvoLor(identifier, body)
   }

   @FormUrlEncoded
   @POST("auth/logout")
   override suspend fun logout(@Field("deviceUID") deviceId: String): SimpleResponse {
      return mApiHelper.logout(deviceId)
   }

   @PUT("user/favoriteNumbers")
   override fun addFavoriteNumber(@Body userPhoneNumber: UserPhoneNumber): g<FavoriteNumbersResponse> {
      return mApiHelper.addFavoriteNumber(userPhoneNumber)
   }

   @GET("shop/basedOnTag?componentType=product")
   override suspend fun getProductsByTagAndCategory(
      @Query("tag") tag: String,
      @Query("page") page: Int,
      @Query("numberInPage") numberInPage: Int,
      @Query("categoryId") categoryId: String,
      @Query("productType") productType: String,
      @Query("sort") sortKey: String
   ): ProductsResponse {
      return mApiHelper.getProductsByTagAndCategory(tag, page, numberInPage, categoryId, productType, sortKey)
   }

   @GET("user/registeredByPreRegistration")
   override fun getRegisteredByPreRegistration(@Query("page") page: Int): g<RegisteredByPreRegistrationResponse> {
      return mApiHelper.getRegisteredByPreRegistration(page)
   }

   override fun setAccessToken(accessToken: String?) {
      mPreferencesHelper.setAccessToken(accessToken)
   }

   @GET("shop/cities")
   override suspend fun getShopCities(): CitiesResponse {
      return mApiHelper.getShopCities()
   }

   @GET("shop/moreInfo/{type}")
   override suspend fun fetchMoreInfo(@Path("type") type: String, @Query("id") id: String): MoreInfoResponse {
      return mApiHelper.fetchMoreInfo(type, id)
   }

   @GET("services/bills/inquiry/phone/{operator}/{phoneNumber}")
   override suspend fun inquirePhoneBillByOperator(@Path("operator") operator: String, @Path("phoneNumber") phoneNumber: String): PhoneBillResponse {
      return mApiHelper.inquirePhoneBillByOperator(operator, phoneNumber)
   }

   @GET("services/bill/v2/inquiry/phone/{phoneNumber}")
   override suspend fun inquirePhoneBill(@Path("phoneNumber") phoneNumber: String): PhoneBillResponse {
      return mApiHelper.inquirePhoneBill(phoneNumber)
   }

   @GET("services/bill/v2/inquiry/gas/{gasId}/{type}")
   override suspend fun inquireGasBill(@Path("gasId") gasId: String, @Path("type") type: String): GasBillResponse {
      return mApiHelper.inquireGasBill(gasId, type)
   }

   @GET("shop/products")
   override suspend fun fetchProducts(@QueryMap data: Map<String, String>): ProductsResponse {
      return mApiHelper.fetchProducts(data)
   }

   @POST("v2/auth/otp/setPassword")
   override fun setPasswordWithOtp(@Body setPasswordRequest: SetPasswordRequest): g<OtpResponse> {
      return mApiHelper.setPasswordWithOtp(setPasswordRequest)
   }

   override suspend fun saveInAppMessagingData(inAppMessagingData: InAppMessagingResponse.InAppMessagingData) {
      return mPreferencesHelper.saveInAppMessagingData(inAppMessagingData)
   }

   @GET("transaction/{identifier}")
   override fun getTransaction(@Path("identifier") identifier: String): g<TransactionDetailsResponse> {
      return mApiHelper.getTransaction(identifier)
   }

   @FormUrlEncoded
   @POST("v2/auth/otp/login")
   override fun loginWithOtp(@FieldMap data: Map<String, String>): g<LoginResponse> {
      return mApiHelper.loginWithOtp(data)
   }

   /**
    * The secret goes in the path and the identifier in the query. Swapping them addresses a
    * different resource.
    */
   @PUT("transaction/{secret}")
   override fun updateTransaction(@Path("secret") secret: String, @Query("identifier") identifier: String, @Body data: UpdateTransactionRequest.Data): g<UpdateTransactionResponse> {
      return mApiHelper.updateTransaction(secret, identifier, data)
   }

   @POST("mpl/pelvolor/initMoneyTransfer")
   override fun initPelvoLorMoneyTransfer(@Body pelvoLorInitBody: PelvoLorInitBody): g<PelvoLorInitResponse> {
      return mApiHelper.initPelvoLorMoneyTransfer(pelvoLorInitBody)
   }

   @FormUrlEncoded
   @POST("transaction/goodwill/charity")
   override fun donateToCharity(@Field("amountToman") amount: String, @Field("charityId") id: String): g<TransactionResponse> {
      return mApiHelper.donateToCharity(amount, id)
   }

   /**
    * Same endpoint as the product variants, but componentType=shop makes it return stores.
    */
   @GET("shop/basedOnTag?componentType=shop")
   override suspend fun getShopsByTagAndCategory(
      @Query("tag") tag: String,
      @Query("page") page: Int,
      @Query("numberInPage") numberInPage: Int,
      @Query("categoryId") categoryId: String,
      @Query("productType") productType: String
   ): StoresResponse {
      return mApiHelper.getShopsByTagAndCategory(tag, page, numberInPage, categoryId, productType)
   }

   @GET("user/myInformation")
   override suspend fun fetchMyInformation(): MyInformationResponse {
      return mApiHelper.fetchMyInformation()
   }

   @PUT("user/myInformation")
   override suspend fun updateMyInformation(@Body request: MyInformationRequest): MyInformationResponse {
      return mApiHelper.updateMyInformation(request)
   }

   /**
    * Shares its path with getInsuranceConfig but parses the reply as ThirdPartyConfigResponse, so
    * the type argument must name a third-party config.
    */
   @GET("products/bime/configs/{type}")
   override fun getThirdPartyConfig(@Path("type") type: String): g<ThirdPartyConfigResponse> {
      return mApiHelper.getThirdPartyConfig(type)
   }

   @GET("services/components/{section}")
   override suspend fun getComponents(@Path("section") section: String, @Query("page") page: Int, @Query("numberInPage") numberInPage: Int): ComponentsResponse {
      return mApiHelper.getComponents(section, page, numberInPage)
   }

   @FormUrlEncoded
   @POST("user/bank/iban")
   override fun addIban(@Field("iban") iban: String, @Field("fname") fName: String, @Field("lname") lName: String, @Field("bank") bank: String): g<SimpleResponse> {
      return mApiHelper.addIban(iban, fName, lName, bank)
   }

   @GET("services/bill/v2/inquiry/electricity/{billId}")
   override suspend fun inquireElectricityBill(@Path("billId") billId: String): ElectricityBillResponse {
      return mApiHelper.inquireElectricityBill(billId)
   }

   @GET("user/roles/my")
   override suspend fun getMyRoles(): MyRolesResponse {
      return mApiHelper.getMyRoles()
   }

   @PATCH("user/verification")
   override fun verifyIdentity(@Query("code") verifyCode: String): g<SimpleResponse> {
      return mApiHelper.verifyIdentity(verifyCode)
   }

   @HTTP(hasBody = true, method = "DELETE", path = "shop/carts")
   override suspend fun deleteCarts(@Body request: DeleteCartsRequest): CartsResponse {
      return mApiHelper.deleteCarts(request)
   }

   @FormUrlEncoded
   @PUT("auth/password/change/token")
   override fun changePasswordWithToken(@Field("phone") phone: String, @Field("token") token: String, @Field("password") password: String): g<SimpleResponse> {
      return mApiHelper.changePasswordWithToken(phone, token, password)
   }

   @GET("user/latestInvitees")
   override suspend fun fetchLatestInvitees(@QueryMap data: Map<String, String>): LatestInviteesResponse {
      return mApiHelper.fetchLatestInvitees(data)
   }

   @POST("ticket/flight/refund")
   override fun refundFlightTicket(@Body refundRequest: RefundRequest): g<SimpleResponse> {
      return mApiHelper.refundFlightTicket(refundRequest)
   }

   @GET("shop/category/{categoryId}")
   override fun getShopCategory(@Path("categoryId") categoryId: String, @Query("tagId") tagId: String?): g<CategoryResponse> {
      return mApiHelper.getShopCategory(categoryId, tagId)
   }

   @GET("user/verification/resendSms")
   override fun resendVerificationSms(): g<SimpleResponse> {
      return mApiHelper.resendVerificationSms()
   }

   @POST("user/addresses")
   override suspend fun addAddress(@Body address: Address): AddressesResponse {
      return mApiHelper.addAddress(address)
   }

   @GET("shop/autoComplete")
   override suspend fun autoComplete(@QueryMap query: Map<String, String>): AutoCompleteResponse {
      return mApiHelper.autoComplete(query)
   }

   override fun getSavedDestinationCards(): ArrayList<SavedDestinationCard> {
      return mPreferencesHelper.getSavedDestinationCards()
   }

   override fun getSavedItems(): ArrayList<SavedItem> {
      return mPreferencesHelper.getSavedItems()
   }

   @FormUrlEncoded
   @POST("pay/credit")
   override fun payWithCredit(@Field("identifier") identifier: String): g<TransactionDetailsResponse> {
      return mApiHelper.payWithCredit(identifier)
   }

   override fun getAllDebitCards(): List<DebitCard> {
      return mDbHelper.getAllDebitCards()
   }

   @FormUrlEncoded
   @PUT("products/bime/car/body")
   override fun updateCarBodyInsurance(@FieldMap data: Map<String, String>): g<CarBodyResponse> {
      return mApiHelper.updateCarBodyInsurance(data)
   }

   override fun getUserExtras(): UserExtras {
      return mPreferencesHelper.getUserExtras()
   }

   @PUT("user/referer")
   override fun setReferer(@Body refer: RefererRequest): g<RefererResponse> {
      return mApiHelper.setReferer(refer)
   }

   @GET("services/elements/{section}")
   override suspend fun getElementsByType(@Path("section") type: String, @QueryMap data: Map<String, String>): ElementsResponse {
      return mApiHelper.getElementsByType(type, data)
   }

   /**
    * The spread passes the caller's array on as a vararg. With no cards, an empty array is
    * forwarded.
    */
   override fun insertDebitCards(vararg card: DebitCard) {
      mDbHelper.insertDebitCards(*card)
   }

   @POST("transaction/shop/carts")
   override suspend fun createCartInvoice(@Body cartInvoiceRequest: CartInvoiceRequest): TransactionResponse {
      return mApiHelper.createCartInvoice(cartInvoiceRequest)
   }

   @GET("user/wallet/latest")
   override fun getLatestWalletTransactions(@QueryMap data: Map<String, String>): g<WalletResponse> {
      return mApiHelper.getLatestWalletTransactions(data)
   }

   @GET("shop/transactions/carts")
   override suspend fun getCartTransaction(@Query("cartId") cartId: String): CartTransactionResponse {
      return mApiHelper.getCartTransaction(cartId)
   }

   @POST("mpl/pelvolor/validate/{identifier}")
   override fun validatePelvoLorTransfer(@Path("identifier") identifier: String, @Body body: PelvoLorRequest<TransferValidationData>): g<TransactionDetailsResponse> {
      return mApiHelper.validatePelvoLorTransfer(identifier, body)
   }

   override fun getAppSetting(): AppSetting {
      return mPreferencesHelper.getAppSetting()
   }

   @FormUrlEncoded
   @POST("products/bime/car/thirdParty/offers")
   override fun getThirdPartyOffers(@FieldMap data: Map<String, String>): g<ThirdPartyOffersResponse> {
      return mApiHelper.getThirdPartyOffers(data)
   }

   @FormUrlEncoded
   @POST("products/bime/car/thirdParty")
   override fun createThirdPartyInsurance(@FieldMap data: Map<String, String>): g<ThirdPartyResponse> {
      return mApiHelper.createThirdPartyInsurance(data)
   }

   @PATCH("user/favoriteNumbers")
   override fun updateFavoriteNumber(@Body userPhoneNumber: UserPhoneNumber): g<FavoriteNumbersResponse> {
      return mApiHelper.updateFavoriteNumber(userPhoneNumber)
   }

   @GET("user/addresses")
   override suspend fun getAddresses(): AddressesResponse {
      return mApiHelper.getAddresses()
   }

   override fun updateDebitCards(vararg card: DebitCard) {
      mDbHelper.updateDebitCards(*card)
   }

   @GET("user/myReferIds")
   override fun getMyReferIds(): g<MyReferIdsResponse> {
      return mApiHelper.getMyReferIds()
   }

   @FormUrlEncoded
   @POST("ticket/flight/reserve")
   override fun reserveFlight(@FieldMap data: HashMap<String, String>): g<FlightReserveResponse> {
      return mApiHelper.reserveFlight(data)
   }

   @GET("services/mobile/internet/{provider}/{sim_type}/{phone}")
   override fun getInternetPackages(@Path("provider") provider: String, @Path("sim_type") simType: String, @Path("phone") phone: String): g<InternetPackagesResponse> {
      return mApiHelper.getInternetPackages(provider, simType, phone)
   }

   @FormUrlEncoded
   @POST("user/shortcuts")
   override fun addShortcut(@Field("transactionId") transactionId: String): g<ShortcutsResponse> {
      return mApiHelper.addShortcut(transactionId)
   }

   override fun getUser(): User? {
      return mPreferencesHelper.getUser()
   }

   @POST("shop/wishlist")
   override suspend fun addToWishlist(@Query("type") type: String, @Query("id") id: String): WishlistAddResponse {
      return mApiHelper.addToWishlist(type, id)
   }

   @FormUrlEncoded
   @POST("transaction/mobile/topup")
   override fun buyTopUp(@FieldMap data: Map<String, String>): g<TransactionResponse> {
      return mApiHelper.buyTopUp(data)
   }

   @POST("transaction/transferMoney/cardToCard/blind")
   override fun createBlindCardToCardTransaction(): g<TransactionResponse> {
      return mApiHelper.createBlindCardToCardTransaction()
   }

   @GET("user/preregisterFriends")
   override fun getPreregisteredFriends(@Query("page") page: Int, @Query("numberInPage") numberInPage: Int): g<PreregisteredFriendsResponse> {
      return mApiHelper.getPreregisteredFriends(page, numberInPage)
   }

   override fun setShow(isShow: Boolean) {
      mPreferencesHelper.setShow(isShow)
   }

   @GET("user/shortcuts")
   override fun getShortcuts(): g<ShortcutsResponse> {
      return mApiHelper.getShortcuts()
   }

   @POST("products/bime/uploader")
   override fun uploadInsuranceFile(@Body body: RequestBody): g<FileUploadResponse> {
      return mApiHelper.uploadInsuranceFile(body)
   }

   @PATCH("transaction/{secret}")
   override fun patchTransaction(@Path("secret") secret: String, @Query("identifier") identifier: String, @Body data: PatchTransactionRequest.Data): g<SimpleResponse> {
      return mApiHelper.patchTransaction(secret, identifier, data)
   }

   @GET("shop/stores")
   override suspend fun getStores(@Query("page") page: Int, @Query("pageSize") pageSize: Int): StoresResponse {
      return mApiHelper.getStores(page, pageSize)
   }

   override fun getDebitCards(ownsTheCard: Boolean): List<DebitCard> {
      return mDbHelper.getDebitCards(ownsTheCard)
   }

   @POST("transaction/{secret}")
   override fun postTransaction(@Path("secret") secret: String, @Body data: PostTransactionRequest.Data): g<PostTransactionResponse> {
      return mApiHelper.postTransaction(secret, data)
   }

   @FormUrlEncoded
   @POST("transaction/goodwill/charity")
   override suspend fun createCharityDonation(@Field("amountToman") amount: String, @Field("charityId") id: String): TransactionResponse {
      return mApiHelper.createCharityDonation(amount, id)
   }

   @GET("user/preregisterFriends")
   override suspend fun fetchPreregisteredFriends(): PreregisteredFriendsResponse {
      return mApiHelper.fetchPreregisteredFriends()
   }

   @GET("transaction/credit/profitToCreditConvert/limits")
   override suspend fun getProfitToCreditLimits(): ProfitToCreditLimitsResponse {
      return mApiHelper.getProfitToCreditLimits()
   }

   override fun deleteDebitCard(card: DebitCard) {
      mDbHelper.deleteDebitCard(card)
   }

   @GET("services/toggle/carServices")
   override fun getCarServicesStatus(): g<CarServicesStatusResponse> {
      return mApiHelper.getCarServicesStatus()
   }

   @GET("user/wallet/latest")
   override suspend fun fetchLatestWalletTransactions(@QueryMap data: Map<String, String>): WalletResponse {
      return mApiHelper.fetchLatestWalletTransactions(data)
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/referid")
   override suspend fun deleteReferId(@Field("referid") id: String): SimpleResponse {
      return mApiHelper.deleteReferId(id)
   }

   @GET("shop/products")
   override fun getProducts(@QueryMap data: Map<String, String>): g<ProductsResponse> {
      return mApiHelper.getProducts(data)
   }

   @GET("services/mobile/topUp")
   override fun getTopUpConfig(): g<TopUpConfigResponse> {
      return mApiHelper.getTopUpConfig()
   }

   override suspend fun getInAppMessagingData(): InAppMessagingResponse.InAppMessagingData? {
      return mPreferencesHelper.getInAppMessagingData()
   }

   @POST("schedule/payment/recurrent/charity")
   override suspend fun createRecurrentCharityPayment(@Body data: RecurrentCharityRequest): RecurrentPaymentResponse {
      return mApiHelper.createRecurrentCharityPayment(data)
   }

   @HTTP(hasBody = true, method = "DELETE", path = "billCart")
   override suspend fun removeFromBillCart(@Body request: BillCartRequest): SimpleResponse {
      return mApiHelper.removeFromBillCart(request)
   }

   @POST("user/preregisterFriends")
   override fun preregisterFriend(@Body request: PreregisterRequest): g<PreregisterResponse> {
      return mApiHelper.preregisterFriend(request)
   }

   @FormUrlEncoded
   @POST("auth/login")
   override fun login(@FieldMap data: Map<String, String>): g<LoginResponse.Data> {
      return mApiHelper.login(data)
   }

   @FormUrlEncoded
   @POST("transaction/credit/add")
   override fun addCredit(@Field("amountToman") credit: String): g<TransactionResponse> {
      return mApiHelper.addCredit(credit)
   }

   @GET("services/bill/v2/inquiry/tickets/{barcode}")
   override fun inquireTicketsBill(@Path("barcode") barcode: String): g<TicketsBillResponse> {
      return mApiHelper.inquireTicketsBill(barcode)
   }

   @GET("user/info")
   override suspend fun fetchUserInfo(): UserInfoResponse {
      return mApiHelper.fetchUserInfo()
   }

   override fun getPhoneNumber(): String? {
      return mPreferencesHelper.getPhoneNumber()
   }

   @GET("billCart")
   override suspend fun getBillCart(): BillCartResponse {
      return mApiHelper.getBillCart()
   }

   override fun getLoggedInMode(): Int {
      return mPreferencesHelper.getLoggedInMode()
   }

   @GET("user/info")
   override fun getUserInfo(): g<UserInfoResponse> {
      return mApiHelper.getUserInfo()
   }

   @GET("shop/wishlist")
   override suspend fun getWishlist(): WishlistResponse {
      return mApiHelper.getWishlist()
   }

   @GET("services/getAllBanksListWithStatus")
   override fun getBanksWithStatus(): g<BanksStatusResponse> {
      return mApiHelper.getBanksWithStatus()
   }

   @HTTP(hasBody = false, method = "DELETE", path = "user/shortcuts/{identifier}")
   override fun deleteShortcut(@Path("identifier") identifier: String): g<ShortcutsResponse> {
      return mApiHelper.deleteShortcut(identifier)
   }

   /**
    * The client is fixed in the path, so only android messages are requested.
    */
   @GET("services/inAppMessaging/general?client=android")
   override suspend fun getInAppMessages(): InAppMessagingResponse {
      return mApiHelper.getInAppMessages()
   }

   @POST("mpl/pelvolor/validate/{identifier}")
   override fun validatePelvoLorBillPayment(@Path("identifier") identifier: String, @Body body: PelvoLorRequest<BillValidationData>): g<TransactionDetailsResponse> {
      return mApiHelper.validatePelvoLorBillPayment(identifier, body)
   }

   @FormUrlEncoded
   @PUT("auth/password/change")
   override fun changePassword(@Field("oldpass") oldPass: String, @Field("password") newPass: String): g<SimpleResponse> {
      return mApiHelper.changePassword(oldPass, newPass)
   }

   /**
    * Stores the card number keyed by the transaction identifier, for later reading through
    * getSavedDestinationCards.
    */
   override fun saveDestinationCard(transactionIdentifier: String, destinationCardNumber: String) {
      mPreferencesHelper.saveDestinationCard(transactionIdentifier, destinationCardNumber)
   }

   @GET("shop/search")
   override suspend fun searchShop(@QueryMap map: Map<String, String>): ShopSearchResponse {
      return mApiHelper.searchShop(map)
   }

   @GET("shop/sortConfig")
   override suspend fun getSortConfig(): SortConfigResponse {
      return mApiHelper.getSortConfig()
   }

   @GET("user/message")
   override suspend fun getUserMessages(): UserMessagesResponse {
      return mApiHelper.getUserMessages()
   }

   @GET("services/availableBanks")
   override fun getAvailableBanks(): g<AvailableBanksResponse> {
      return mApiHelper.getAvailableBanks()
   }

   @GET("shop/basedOnTag?componentType=shop")
   override suspend fun getShopsByTag(
      @Query("tag") tag: String,
      @Query("page") page: Int,
      @Query("numberInPage") numberInPage: Int,
      @Query("productType") productType: String
   ): StoresResponse {
      return mApiHelper.getShopsByTag(tag, page, numberInPage, productType)
   }

   override fun deleteDebitCardById(id: String) {
      mDbHelper.deleteDebitCardById(id)
   }

   @FormUrlEncoded
   @POST("products/bime/car/body/offers")
   override fun getCarBodyOffers(@FieldMap data: Map<String, String>): g<CarBodyOffersResponse> {
      return mApiHelper.getCarBodyOffers(data)
   }

   override fun setPhoneNumber(phone: String) {
      mPreferencesHelper.setPhoneNumber(phone)
   }

   @FormUrlEncoded
   @POST("transaction/mobile/internet")
   override fun buyInternetPackage(@FieldMap data: Map<String, String>): g<TransactionResponse> {
      return mApiHelper.buyInternetPackage(data)
   }

   @HTTP(hasBody = false, method = "DELETE", path = "user/bills/{identifier}")
   override suspend fun removeUserBill(@Path("identifier") identifier: String): UserBillsResponse {
      return mApiHelper.removeUserBill(identifier)
   }

   @GET("products/bime/deliveryTimes/{identifier}")
   override fun getDeliveryTimes(@Path("identifier") identifier: String, @Query("city") city: String): g<DeliveryTimesResponse> {
      return mApiHelper.getDeliveryTimes(identifier, city)
   }

   /**
    * hasBody is left at its default of false, so only the path id identifies which recurrent
    * payments are removed.
    */
   @HTTP(method = "DELETE", path = "schedule/payment/recurrent/all/{id}")
   override suspend fun deleteRecurrentPayments(@Path("id") id: String): RecurrentPaymentResponse {
      return mApiHelper.deleteRecurrentPayments(id)
   }

   override fun resetApiClient() {
      // Only forwards the reset. Stored tokens are left untouched, so callers change them
      // separately through updateLoginInfo or setUserAsLoggedOut.
      mApiHelper.resetApiClient()
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/myInformation")
   override suspend fun deleteMyInformation(@Field("id") id: String): MyInformationResponse {
      return mApiHelper.deleteMyInformation(id)
   }

   override fun getSavedGeneralProfits(): GeneralProfitsResponse.Data.GeneralProfits? {
      return mPreferencesHelper.getSavedGeneralProfits()
   }

   @GET("ticket/flight/generateTicketDownloadLink/{id}")
   override fun getTicketDownloadLink(@Path("id") id: String): g<TicketDownloadLinkResponse> {
      return mApiHelper.getTicketDownloadLink(id)
   }

   @PUT("schedule/payment/recurrent/charity")
   override suspend fun updateRecurrentCharityPayment(@Body data: RecurrentCharityRequest): RecurrentPaymentResponse {
      return mApiHelper.updateRecurrentCharityPayment(data)
   }

   override fun setUser(user: User?) {
      mPreferencesHelper.setUser(user)
   }

   @GET("user/verification")
   override fun getIdentityVerification(): g<IdentityVerificationResponse> {
      return mApiHelper.getIdentityVerification()
   }

   @GET("services/markup/{key}")
   override fun getMarkup(@Path("key") key: String): g<MarkupResponse> {
      return mApiHelper.getMarkup(key)
   }

   @FormUrlEncoded
   @PUT("user/referid")
   override fun setReferId(@Field("referid") id: String): g<SimpleResponse> {
      return mApiHelper.setReferId(id)
   }

   @GET("user/wallet/overalldaily")
   override fun getWalletOverallDaily(@QueryMap data: Map<String, String>): g<OverallDailyResponse> {
      return mApiHelper.getWalletOverallDaily(data)
   }

   @GET("products/bime/cars")
   override fun getCars(): g<CarsResponse> {
      return mApiHelper.getCars()
   }

   @FormUrlEncoded
   @POST("mpl/parsian/validate")
   override fun validateParsianPayment(@Field("identifier") identifier: String, @Field("token") token: String): g<TransactionDetailsResponse> {
      return mApiHelper.validateParsianPayment(identifier, token)
   }

   @FormUrlEncoded
   @PUT("user/bank/iban")
   override fun updateIban(@Field("iban") iban: String, @Field("fname") fName: String, @Field("lname") lName: String, @Field("bank") bank: String): g<SimpleResponse> {
      return mApiHelper.updateIban(iban, fName, lName, bank)
   }

   @FormUrlEncoded
   @POST("mpl/parsian/init")
   override fun initParsianPayment(@Field("identifier") identifier: String): g<ParsianInitResponse> {
      return mApiHelper.initParsianPayment(identifier)
   }

   override fun deleteAllDebitCards() {
      mDbHelper.deleteAllDebitCards()
   }

   @POST("shop/fileForProduct")
   override suspend fun uploadProductFile(@Body file: RequestBody, @Query("productId") productId: String): ProductFileResponse {
      return mApiHelper.uploadProductFile(file, productId)
   }

   @GET("user/myInformation")
   override fun getMyInformation(): g<MyInformationResponse> {
      return mApiHelper.getMyInformation()
   }

   /**
    * Each Boolean in the map is sent as its string form, for example "true". Page is added as a
    * separate query.
    */
   @GET("transaction")
   override fun getTransactions(@QueryMap data: Map<String, Boolean>, @Query("page") page: Int): g<TransactionDetailsResponse> {
      return mApiHelper.getTransactions(data, page)
   }

   @GET("auth/preRegistration/checkNumber/{mobileNumber}")
   override fun checkPreRegistration(@Path("mobileNumber") mobileNumber: String): g<PreRegisterResponse> {
      return mApiHelper.checkPreRegistration(mobileNumber)
   }

   @GET("products/bime/payment/{identifier}")
   override fun getInsurancePayment(@Path("identifier") identifier: String): g<TransactionResponse> {
      return mApiHelper.getInsurancePayment(identifier)
   }

   @PUT("shop/carts")
   override suspend fun updateCarts(@Body request: UpdateCartsRequest): CartsResponse {
      return mApiHelper.updateCarts(request)
   }

   @POST("ticket/flight/refundPenaltyAmount")
   override fun getRefundPenalty(@Body refundRequest: RefundPenaltyRequest): g<RefundPenaltyResponse> {
      return mApiHelper.getRefundPenalty(refundRequest)
   }

   override fun setUserId(id: String) {
      mPreferencesHelper.setUserId(id)
   }

   @GET("airline/airport/search/name")
   override fun searchAirports(@Query("match") match: String): g<AirportSearchResponse> {
      return mApiHelper.searchAirports(match)
   }

   @GET("shop/showcase")
   override suspend fun getShowcase(@Query("productType") productType: String, @Query("client") client: String): ShowcaseResponse {
      return mApiHelper.getShowcase(productType, client)
   }

   @POST("mpl/pelvolor/validate/{identifier}")
   override fun validatePelvoLorInquiry(@Path("identifier") identifier: String, @Body body: PelvoLorRequest<InquiryData>): g<TransactionDetailsResponse> {
      return mApiHelper.validatePelvoLorInquiry(identifier, body)
   }

   @GET("user/bills")
   override suspend fun fetchUserBills(): UserBillsResponse {
      return mApiHelper.fetchUserBills()
   }

   @GET("products/bime/myInsurances")
   override fun getMyInsurances(): g<MyInsurancesResponse> {
      return mApiHelper.getMyInsurances()
   }

   override fun isFirstLaunch(): Boolean {
      return mPreferencesHelper.isFirstLaunch()
   }

   @GET("shop/transactions/carts")
   override suspend fun getCartTransactions(): CartTransactionsResponse {
      return mApiHelper.getCartTransactions()
   }

   @GET("user/latestInviteesCount")
   override suspend fun getLatestInviteesCount(@QueryMap data: Map<String, String>): LatestInviteesCountResponse {
      return mApiHelper.getLatestInviteesCount(data)
   }

   @FormUrlEncoded
   @HTTP(hasBody = true, method = "DELETE", path = "user/myInformation")
   override fun removeMyInformation(@Field("id") id: String): g<MyInformationResponse> {
      return mApiHelper.removeMyInformation(id)
   }

   @POST("ticket/flight/book")
   override fun bookFlight(@Body data: BookRequest): g<TransactionResponse> {
      return mApiHelper.bookFlight(data)
   }

   @FormUrlEncoded
   @PATCH("products/bime/car/complete")
   override fun completeCarInsurance(@FieldMap data: Map<String, String>): g<CarInsuranceCompleteResponse> {
      return mApiHelper.completeCarInsurance(data)
   }

   @FormUrlEncoded
   @POST("handshake")
   override fun handshake(@FieldMap data: Map<String, String>): g<HandshakeResponse> {
      return mApiHelper.handshake(data)
   }

   override fun setNotificationTokenSent(isSentNotificationToken: Boolean) {
      mPreferencesHelper.setNotificationTokenSent(isSentNotificationToken)
   }

   override fun isGuest(): Boolean {
      // This is exclusive with isLoggedIn, because both compare the same stored int against
      // different modes.
      return getLoggedInMode() == LoggedInMode.LOGGED_IN_MODE_GUEST.type
   }

   @GET("shop/moreInfo/{type}")
   override fun getMoreInfo(@Path("type") type: String, @Query("id") id: String): g<MoreInfoResponse> {
      return mApiHelper.getMoreInfo(type, id)
   }

   @GET("services/elements/{section}")
   override suspend fun getElements(@Path("section") section: String, @QueryMap data: Map<String, String>): ElementsResponse {
      return mApiHelper.getElements(section, data)
   }

   @GET("products/bime/car/invoice/{identifier}")
   override fun getCarInvoice(@Path("identifier") identifier: String): g<CarInvoiceResponse> {
      return mApiHelper.getCarInvoice(identifier)
   }

   override fun addUsedNumber(number: UserPhoneNumber) {
      mPreferencesHelper.addUsedNumber(number)
   }

   @FormUrlEncoded
   @POST("auth/password/forgot")
   override fun forgotPassword(@Field("phone") phone: String): g<SimpleResponse> {
      return mApiHelper.forgotPassword(phone)
   }

   companion object {
      const val TAG = "AppDataManager"
   }
}
