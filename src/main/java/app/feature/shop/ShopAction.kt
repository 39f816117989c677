/*
 * Closed set of actions that travel through ScreenState.actions, so a when over ShopAction can
 * cover every case without an else. Most classes carry immutable ids or request objects.
 * FilterSelected, SearchQuery and SearchTerm take no constructor arguments and hold nullable vars
 * that are assigned after creation. ProductFilter's storeId can also change after construction.
 * The argument-free actions are singleton objects.
 */
package app.feature.shop

import app.donation.RecurrentPaymentSettings
import app.util.BannerType
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest

sealed interface ShopAction {
    class ItemSelected(val id: String) : ShopAction
    /**
     * Both fields start as null, so a receiver has to handle either one being unset.
     */
    class FilterSelected : ShopAction {
        var label: String? = null
        var sortOrder: BannerType? = null
    }

    class CharityDonation(
        val charityId: String,
        val isCashbackDonation: Boolean,
        val isDonated: Boolean,
    ) : ShopAction

    class PaymentRequested(val request: RecurrentPaymentSettings) : ShopAction
    class SubmitRequested(val request: RecurrentPaymentSettings) : ShopAction
    object Dismiss : ShopAction
    class StoreSelected(val storeId: String) : ShopAction
    class StoreDetailsRequested(val storeId: String) : ShopAction
    class TransactionRequested(val request: CharityTransactionRequest) : ShopAction

    /**
     * categoryId and storeId may be null, but tag, componentType and productType are always
     * present.
     */
    class ProductFilter(
        val tag: String,
        val componentType: String,
        val productType: String,
        val categoryId: String?,
        var storeId: String? = null
    ) : ShopAction

    class CharitySelected(val charityId: String) : ShopAction
    class CategorySelected(val categoryId: String) : ShopAction
    class SearchQuery : ShopAction {
        var query: String? = null
    }

    class SearchTerm : ShopAction {
        var text: String? = null
    }

    object Retry : ShopAction
    object Reset : ShopAction
    object Back : ShopAction
}
