/*
 * Fetches the user's saved addresses through the view model's data manager and returns that
 * response.
 */
package ir.mimelin.android.ui.shop.self

import data.model.address.AddressListResponse

class GetAllAddressAction(private val model: ShopViewModel) {

    suspend operator fun invoke(): AddressListResponse {
        return model.dataManager.getUserAddresses()
    }
}
