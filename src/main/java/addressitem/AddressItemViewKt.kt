/*
 * Builds an AddressItemViewImpl from this Context. With the defaults it is a non-list row with
 * no-op callbacks.
 */
package addressitem

import android.content.Context

fun Context.createAddressItemView(onSelectClickListener: () -> Unit = {},
                          isForList: Boolean = false,
                          onEditClickListener: () -> Unit = {}): AddressItemView {
    return AddressItemViewImpl(this, onSelectClickListener, isForList, onEditClickListener)
}
