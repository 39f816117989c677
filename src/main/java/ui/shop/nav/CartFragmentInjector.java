/*
 * Declares the hook that injects dependencies into the cart fragment.
 */
package ui.shop.nav;

import ir.mimelin.android.ui.shop.fragments.purchase.CartFragment;

public interface CartFragmentInjector {
  void injectCartFragment(CartFragment fragment);
}
