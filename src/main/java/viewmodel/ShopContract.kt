/*
 * Declares what screens use of the shop view model: they send ShopIntent values into
 * intentChannel, which handleIntent starts receiving, read error texts from errorChannel, and
 * observe StateFlows. The store, store page, tagged product and search lists arrive as PagingData
 * flows; the others each hold one latest value, several of them nullable. It extends ShopStreams,
 * so an implementer provides those members too.
 */
package viewmodel

import android.os.Parcelable
import androidx.paging.PagingData
import api.shop.response.DeleteShopCartRequest
import api.shop.response.PurchaseOrderDetailsResponse
import api.shop.response.PurchasesStateResponse
import api.shop.response.ShopCartsResponse
import api.shop.response.SortKeysResponse.SortItem
import api.shop.response.UploadFileForProductResponse
import app.inject.search.ListItem
import app.invite.UserProfile
import app.model.base.SimpleResponse
import app.navigation.shop.CategoryModels
import app.shop.holder.ShopPagingData
import app.shop2.ShopIntent
import app.shop2.ShopStreams
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.shop.address.Address
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import response.ShopState

/**
 * What the shop's screens see of the shop view model (ShopViewModel): the intent channel it
 * handles, and the state it publishes for the category, store, product, search, cart, address and
 * purchase screens.
 */
interface ShopContract : ShopStreams {
    /**
     * A Channel, not a flow: each intent is received once, by a single receiver, and sends made
     * before handleIntent runs wait in the channel according to its capacity.
     */
    val intentChannel: Channel<ShopIntent>
    /**
     * Like intentChannel, each error text reaches only one receiver.
     */
    val errorChannel: Channel<String>
    var productListState: Parcelable?
    var query: String

    val product: StateFlow<Product>
    val relatedProducts: StateFlow<List<Product>?>
    val shopState: StateFlow<ShopState?>
    val stores: StateFlow<PagingData<Store>>
    val store: StateFlow<Store?>
    val storePageItems: StateFlow<PagingData<ShopPagingData>>
    val taggedProducts: StateFlow<PagingData<CategoryModels>>
    val categories: StateFlow<List<ValueName>>
    val title: StateFlow<String>
    val searchResults: StateFlow<PagingData<ListItem>>
    val queryFlow: StateFlow<String>
    val sortKeys: StateFlow<List<SortItem>?>
    val wishList: StateFlow<List<Product>>
    val addresses: StateFlow<ArrayList<Address>>
    val extraInfo: StateFlow<SimpleResponse?>
    val uploadedFile: StateFlow<UploadFileForProductResponse.Data?>
    /**
     * The only mutable flow here, so anything holding the contract can write the progress, not
     * just the view model.
     */
    val uploadProgress: MutableStateFlow<Int?>
    val purchasesResult: StateFlow<PurchaseOrderDetailsResponse?>
    val myPurchases: StateFlow<PurchasesStateResponse?>

    /** Starts handling the intents sent to intentChannel. */
    fun handleIntent()
    fun getPurchases(cartId: String)
    fun deleteShopCart(request: DeleteShopCartRequest)
    fun refreshStoresList()
    fun setQueryFlow(query: String)
    fun saveStoresListState(parcelable: Parcelable?)
    fun getUser(): UserProfile?
    fun refreshFileStateFlow()
    fun onCartUpdated(response: ShopCartsResponse)
}
