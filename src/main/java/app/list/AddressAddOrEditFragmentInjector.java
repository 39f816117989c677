/*
 * Declares the single inject entry point for an address add-or-edit fragment.
 */
package app.list;

import ir.mimelin.android.ui.shop.cart.address.addOrEdit.AddressAddOrEditFragment;

public interface AddressAddOrEditFragmentInjector {
  void inject(AddressAddOrEditFragment instance);
}
