/*
 * AppComponentImpl's fragment component implements the single method, giving each injected
 * DirectChargeFragment a new MobileNetPresenter.
 */
package directchargeinjectors;

import ir.mimelin.android.ui.vitrin.phone.mobile.direct.view.DirectChargeFragment;

/**
 * Component that fills the injectable fields of a DirectChargeFragment.
 */
public interface DirectChargeFragment_GeneratedInjector {
  void injectDirectChargeFragment(DirectChargeFragment fragment);
}
