/*
 * Declares the hook that injects dependencies into the purchases fragment.
 */
package ui.shop.nav;

import ir.mimelin.android.ui.shop.fragments.purchase.PurchasesFragment;

public interface PurchasesFragmentInjector {
  void inject(PurchasesFragment fragment);
}
