/*
 * Declares what a checkout delivery screen exposes on top of a splitties Ui. A caller pushes
 * contact details, addresses, the delivery method, prices and delivery limits into it. It also
 * registers callbacks for tapping an address, editing an address, a general edit click and a
 * String submitted from the form.
 */
package app.checkout.delivery

import app.address.AddressListUi
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.address.Address
import splitties.views.dsl.core.Ui

/**
 * The delivery form of the checkout (DeliveryInfoViewImpl): the user's addresses, name and phone,
 * the delivery methods with their prices, and the coupon field.
 */
interface DeliveryView : Ui {
    /**
     * Both callbacks receive the list view that raised the tap together with the tapped Address.
     */
    fun setAddressActions(
        onItemClickListener: (addressListView: AddressListUi, item: Address) -> Unit,
        onEditItemClickListener: (addressListView: AddressListUi, item: Address) -> Unit
    )

    fun setOnEditAddressClicked(onClickListener: () -> Unit)
    fun showName(name: String)
    fun showPhone(phone: String)
    fun showAddresses(addresses: List<Address>)
    fun showDeliveryPeriod(deliveryPeriod: String)
    fun showDeliveryMethod(deliveryMethod: Cart.ExtraInfo.DeliveryMethod)
    fun setDeliveryVisible(visibility: Boolean)
    /**
     * Both prices are passed as Long values in a single call, so the postal and courier prices are
     * always set together.
     */
    fun setDeliveryPrices(postalPrice: Long, courierPrice: Long)
    fun showMaxDeliveries(maxPostalDelivery: String, maxCourierDelivery: String)
    fun setOnAddressChanged(onCouponSubmitListener: (String) -> Unit)
    fun showCouponValidity(isValidCoupon: Boolean)
}
