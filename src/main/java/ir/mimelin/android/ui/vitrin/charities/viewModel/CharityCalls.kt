/*
 * Thin adapters that give the charity screens their own names for calls on CharityViewModel,
 * ApiCall and UserSession. Each one forwards to a single call. Some fix arguments (a shop id type,
 * a product count, a showcase name), and some drop a request when an input is null. The suspending
 * ones catch nothing, so whatever the forwarded session call throws reaches the caller unchanged.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import api.shop.response.ProductsResponse
import api.shop.response.ShopMoreInfoResponse
import api.shop.response.ShopType
import app.api.ApiCall
import app.api.Result2
import app.content.ContentResponse
import app.data.UserSession
import app.donation.DonationStatusResponse
import app.donation.GiveawayDetails
import app.donation.GiveawayRequest
import app.donation.ProfitDonationDetailsResponse
import app.donation.ProfitDonationResponse
import app.donation.RecurrentPaymentResponse
import app.donation.RecurrentPaymentSettings
import app.inject.base.PaymentView
import app.invite.UserProfile
import app.markup.MarkupResponse
import app.model.AppConfig
import app.model.base.BaseModel
import app.util.BannerType
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import kotlinx.coroutines.flow.StateFlow
import payment.PaymentOptionsResponse
import shop.showcase.ShopShowCaseResponse
import ui.base.viewmodel.BaseNavigator

// The charity screens' calls, under the names CharityViewModel uses, on the endpoints that serve
// them (the same requests as the loaders beside this file).

/** The view model's navigator, or null once the screen is gone. */
internal val CharityViewModel.navigator: BaseNavigator? get() = getNavigator()

/**
 * Forwards to execute with the navigator as its view, so the outcome comes back as a Result2; a
 * null navigator is passed on as it is.
 */
internal suspend fun <T : BaseModel> ApiCall.safeCall(navigator: PaymentView?, call: suspend () -> T): Result2<T> =
    execute(view = navigator, call = call)

/**
 * Exposes the view model's element flow; a StateFlow always holds a current value, and here that
 * value may be null.
 */
internal fun CharityViewModel.elementFlow(): StateFlow<ContentResponse.Data?> = elementFlow

/**
 * Exposes the markup flow as pairs of a string and its list of items.
 */
internal fun CharityViewModel.markUpFlow(): StateFlow<Pair<String, ArrayList<MarkupResponse.MarkupItem>>> = markUpsFlow

/** A filter without a label or an order asks for nothing. */
internal fun CharityViewModel.getElement(label: String?, sortOrder: BannerType?) {
    // Each `?: return` exits this extension itself, so both values reach the call already
    // non-null.
    getElement(label ?: return, sortOrder ?: return)
}

/** A search without text asks for nothing. */
internal fun CharityViewModel.getMarkUps(text: String?) {
    getMarkUps(text ?: return)
}

/**
 * A profit donation is the session's giveaway for this charity.
 */
internal suspend fun UserSession.getProfitDonation(charityId: String): ProfitDonationResponse = getGiveaway(charityId)

/** Only the amount and the charity id of the request reach the server. */
internal suspend fun UserSession.createCharityTransaction(request: CharityTransactionRequest): PaymentOptionsResponse =
    donateToCharityAsync(request.amount, request.charityId)

/**
 * Not suspending: it only reads the session's settings property.
 */
internal fun UserSession.getSessionData(): AppConfig = settings

/**
 * The summary and the list come from different calls: getGiveawayDetails for the summary, and
 * getRecurrentPayments for the list below.
 */
internal suspend fun UserSession.getRecurrentDonationSummary(): ProfitDonationDetailsResponse = getGiveawayDetails()

internal suspend fun UserSession.getRecurrentDonations(): GiveawayDetails = getRecurrentPayments()

/** The first five products of the charity's shop, as a preview. */
internal suspend fun UserSession.getCharityProducts(charityId: String): ProductsResponse =
    getShopProducts(ProductsRequest(IdType.Shop, charityId, 0, 5, ShopType.CHARITY.type).getMapData())

/**
 * Sends IdType.Shop.name, the constant's name "Shop", where the product calls pass the enum
 * itself.
 */
internal suspend fun UserSession.getCharityStore(charityId: String): ShopMoreInfoResponse =
    getShopMoreInfo(IdType.Shop.name, charityId)

/** Up to 100 products of the store, for the full list. */
internal suspend fun UserSession.getStoreProducts(storeId: String): ProductsResponse =
    getShopProducts(ProductsRequest(IdType.Shop, storeId, 0, 100, ShopType.CHARITY.type).getMapData())

/**
 * Activation and editRecurrentPayment take the same settings type; only the session call differs.
 */
internal suspend fun UserSession.activeRecurrentPayment(request: RecurrentPaymentSettings): RecurrentPaymentResponse =
    createRecurrentCharity(request)

/** Exactly one of recurrent (the cashback giveaway) or special is sent. */
internal suspend fun UserSession.changeSpecialDonation(
    isCashbackDonation: Boolean,
    charityId: String,
    isDonated: Boolean
): DonationStatusResponse = createGiveaway(
    if (isCashbackDonation) GiveawayRequest(recurrent = GiveawayRequest.Giveaway(charityId, isDonated))
    else GiveawayRequest(special = GiveawayRequest.Giveaway(charityId, isDonated))
)

/** Disabling deletes the recurrent payment with this id. */
internal suspend fun UserSession.disableRecurrentPayment(periodId: String): RecurrentPaymentResponse =
    deleteRecurrentPayment(periodId)

/** Editing sends the full settings through the PUT variant of creation. */
internal suspend fun UserSession.editRecurrentPayment(request: RecurrentPaymentSettings): RecurrentPaymentResponse =
    createRecurrentCharityPut(request)

/** The showcase of the "charity" shop. */
internal suspend fun UserSession.getCharityShowcase(): ShopShowCaseResponse = getShopShowcase("charity")

/**
 * Nullable: a session may have no user, and callers must handle that.
 */
internal fun UserSession.getUserProfile(): UserProfile? = user

/**
 * Lets charity code read the product list as products instead of data.
 */
internal val ProductsResponse.products: List<Product> get() = data

/**
 * Renames the response's success flag for charity callers.
 */
internal val RecurrentPaymentResponse.isSuccess: Boolean get() = success
