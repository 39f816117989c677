/*
 * Models the three address actions: adding one, viewing a given address, and editing one with a
 * flag.
 */
package app.address2

import ir.mimelin.android.data.model.api.shop.address.Address

sealed interface AddressAction {
    object AddAddress : AddressAction
    class ViewAddress(val address: Address) : AddressAction
    class EditAddress(val address: Address, val isForEdit: Boolean) : AddressAction
}
