/*
 * Lets a checkout screen work with the address list through listeners and a selection, without
 * touching its views. Both listeners receive the list itself along with the address.
 */
package app.address

import ir.mimelin.android.data.model.api.shop.address.Address
import splitties.views.dsl.core.Ui

/**
 * The user's delivery addresses, one selectable row each, and a row that adds a new one
 * (handed to the item listener as an address without an id).
 */
interface AddressListUi : Ui {
    fun getSelectedAddress(): Address?
    fun setClickListeners(
        onItemClickListener: (addressListView: AddressListUi, item: Address) -> Unit,
        onEditItemClickListener: (addressListView: AddressListUi, item: Address) -> Unit
    )

    fun setAddresses(addresses: List<Address>)
    fun setSelectedAddress(address: Address)
}
