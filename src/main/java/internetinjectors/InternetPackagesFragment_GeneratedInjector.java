/*
 * AppComponentImpl's fragment component implements it, giving each injected
 * InternetPackagesFragment a new MobileNetPresenter with its own disposable.
 */
package internetinjectors;

import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetPackagesFragment;

/**
 * Component that fills the injectable fields of an InternetPackagesFragment.
 */
public interface InternetPackagesFragment_GeneratedInjector {
  void injectInternetPackagesFragment(InternetPackagesFragment fragment);
}
