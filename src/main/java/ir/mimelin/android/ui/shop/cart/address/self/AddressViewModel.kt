/*
 * A view model that turns address actions received on a channel into server calls and reports the
 * outcomes through an attached navigator. Once the navigator is attached, a coroutine reads the
 * channel and hands each action to a private method. That method launches its own coroutine and
 * calls the session through ApiCall.execute. On success it either opens an address, forwards to
 * the navigator's saveAddress, or publishes fetched cities into a state flow that loadItems
 * exposes.
 */
package ir.mimelin.android.ui.shop.cart.address.self

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import app.address2.AddressAction
import app.address2.AddressActionsSource
import app.address2.AddressNavigator
import app.api.ApiCall
import app.api.Result2
import app.data.UserSession
import app.list.ItemListProvider
import app.model2.Province
import ir.mimelin.android.data.model.api.shop.address.Address
import ui.base.viewmodel.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class AddressViewModel(dataManager: UserSession) :
    BaseViewModel<AddressNavigator>(dataManager),
    AddressActionsSource,
    ItemListProvider {

    /**
     * Created with no capacity, so a sender suspends until the consumer loop in
     * onNavigatorAttached takes the action.
     */
    private val intents = Channel<AddressAction?>()

    override val actions: Channel<AddressAction?> get() = intents

    /**
     * The flow is created on first access and then reused, so loadItems and citiesState return the
     * same instance.
     */
    private val citiesStateHolder = lazy { MutableStateFlow(ArrayList<Province>()) }

    override fun loadItems(): StateFlow<ArrayList<Province>> = citiesState

    val citiesState get() = citiesStateHolder.value

    private fun deleteAddress(address: Address) {
        // An address with a null addressId sends no request.
        address.addressId?.let {
            viewModelScope.launch {
                when (ApiCall.execute(view = navigator) { dataManager.deleteUserAddress(mapOf("addressId" to it)) }) {
                    is Result2.Success -> {
                        navigator?.saveAddress(address)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun editAddress(address: Address) {
        viewModelScope.launch {
            val response =
                ApiCall.execute(view = navigator) { dataManager.addUserAddress(address) }
            if (response is Result2.Success) {
                // Picks the returned address whose addressId matches the edited one; if none
                // matches or the data is null, the coroutine returns without navigating.
                navigator?.openAddress(response.value?.getData()?.getAddresses()?.firstOrNull { it.addressId == address.addressId }
                    ?: return@launch)
            }
        }
    }

    private fun getCities() {
        viewModelScope.launch {
            val response = ApiCall.execute(view = navigator) { dataManager.getShopCities() }
            if (response is Result2.Success) {
                // A null list leaves the current cities in place instead of emitting.
                citiesState.emit(response.value?.data ?: return@launch)
            }
        }
    }

    private fun saveAddress(address: Address) {
        viewModelScope.launch {
            val response =
                ApiCall.execute(view = navigator) { dataManager.addUserAddressPost(address) }
            if (response is Result2.Success) {
                navigator?.openAddress(address)
            }
        }
    }

    private val navigator: AddressNavigator? get() = getNavigator()

    override fun onNavigatorAttached() {
        viewModelScope.launch {
            // consumeEach keeps reading until the channel is closed or viewModelScope is
            // cancelled.
            actions.consumeEach { action ->
                when (action) {
                    AddressAction.AddAddress -> {
                        getCities()
                    }

                    is AddressAction.EditAddress -> {
                        // isForEdit chooses updating through addUserAddress over creating through
                        // addUserAddressPost.
                        if (action.isForEdit)
                            editAddress(action.address)
                        else
                            saveAddress(action.address)
                    }

                    is AddressAction.ViewAddress -> deleteAddress(action.address)
                    // Null actions are accepted by the channel and ignored.
                    null -> {}
                }
            }
        }
    }
}
