/*
 * Declares the hook that injects dependencies into the store-cart fragment.
 */
package ui.shop.nav;

import ir.mimelin.android.ui.shop.fragments.purchase.StoreCartFragment;

public interface StoreCartFragmentInjector {
  void inject(StoreCartFragment fragment);
}
