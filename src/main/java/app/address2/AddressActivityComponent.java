/*
 * Declares a component contract that injects dependencies into an AddressActivity.
 */
package app.address2;

import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity;

public interface AddressActivityComponent {
    void inject(AddressActivity address);
}
