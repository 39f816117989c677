/*
 * Takes an already created activity and returns nothing; the injection work happens in the
 * component's implementation.
 */
package phoneinjectors;

import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity;

/**
 * Component that fills the injectable fields of a MobileNetAndChargeActivity.
 */
public interface MobileNetAndChargeActivity_GeneratedInjector {
  void injectMobileNetAndChargeActivity(MobileNetAndChargeActivity activity);
}
