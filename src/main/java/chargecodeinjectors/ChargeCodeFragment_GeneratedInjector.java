package chargecodeinjectors;

import ir.mimelin.android.ui.vitrin.phone.mobile.code.view.ChargeCodeFragment;

/**
 * Component that fills the injectable fields of a ChargeCodeFragment.
 */
public interface ChargeCodeFragment_GeneratedInjector {
  void injectChargeCodeFragment(ChargeCodeFragment fragment);
}
