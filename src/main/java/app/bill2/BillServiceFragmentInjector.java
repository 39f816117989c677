/*
 * Declares the single inject entry point for a bill service fragment.
 */
package app.bill2;

import ir.mimelin.android.ui.vitrin.bill.services.BillServiceFragment;

public interface BillServiceFragmentInjector {
  void inject(BillServiceFragment instance);
}
