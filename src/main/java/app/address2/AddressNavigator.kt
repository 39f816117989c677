/*
 * Navigation callbacks for opening and saving an address, on top of BaseNavigator.
 */
package app.address2

import ir.mimelin.android.data.model.api.shop.address.Address
import ui.base.viewmodel.BaseNavigator

interface AddressNavigator : BaseNavigator {

    fun openAddress(address: Address)

    fun saveAddress(address: Address)

}
