/*
 * Declares the hook that injects dependencies into the payment fragment.
 */
package ui.shop.nav;

import ir.mimelin.android.ui.shop.fragments.purchase.PaymentFragment;

public interface PaymentFragmentInjector {
  void injectPaymentFragment(PaymentFragment fragment);
}
