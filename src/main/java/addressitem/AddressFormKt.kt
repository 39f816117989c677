/*
 * Creates the address form by constructing a SubmitInputView around the given submit callback.
 */
package addressitem

import android.content.Context

fun Context.createAddressForm(onSubmitClick: (addressFormView: AddressFormView, text: String) -> Unit): AddressFormView {
    return SubmitInputView(this, onSubmitClick)
}
