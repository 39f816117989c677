/*
 * Builds the address form screen for this context and returns it as an AddressView backed by
 * AddressFormLayout.
 */
package app.address2

import android.content.Context
import android.os.Bundle

fun Context.createAddressForm(
    bundle: Bundle,
    hasAddress: Boolean,
    onDeleteAddress: () -> Unit
): AddressView {
    return AddressFormLayout(this, bundle, hasAddress, onDeleteAddress)
}
