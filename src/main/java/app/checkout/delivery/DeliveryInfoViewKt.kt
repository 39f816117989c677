/*
 * Exposes the delivery-info screen as a Context extension that hands it back typed only as
 * DeliveryView.
 */
package app.checkout.delivery

import android.content.Context

/**
 * Named arguments forward each parameter unchanged, with the receiver passed as ctx.
 */
fun Context.createDeliveryInfoView(
    hasCourier: Boolean,
    hours: List<String>,
    onHourChangeListener: (String) -> Unit,
    hasPostal: Boolean,
    onSubmitClickListener: (
        addressId: String,
        name: String,
        mobile: String,
        deliveryMethod: String?,
        deliveryPeriod: String?
    ) -> Unit
): DeliveryView = DeliveryInfoViewImpl(
    ctx = this,
    hours = hours,
    hasCourier = hasCourier,
    onHourChangeListener = onHourChangeListener,
    hasPostal = hasPostal,
    onSubmitClickListener = onSubmitClickListener
)
