/*
 * Member-injection entry point for RecurrentCharityPaymentFragment, which the DI component
 * implements.
 */
package app.nav.charity2;

import ir.mimelin.android.ui.vitrin.charities.recurrent.view.RecurrentCharityPaymentFragment;

/** Hands the list of recurrent donations its members (it has none: it works through the charity view model). */
public interface RecurrentCharityPaymentFragmentInjector {
  void inject(RecurrentCharityPaymentFragment fragment);
}
