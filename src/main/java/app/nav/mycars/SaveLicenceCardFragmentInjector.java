/*
 * Single-method injector that the fragment component implements to fill SaveLicenceCardFragment's
 * fields.
 */
package app.nav.mycars;

import ir.mimelin.android.ui.venesh.myCars.SaveLicenceCardFragment;

/**
 * The fragment component is cast to this interface to inject SaveLicenceCardFragment.
 */
public interface SaveLicenceCardFragmentInjector {
  void injectSaveLicenceCardFragment(SaveLicenceCardFragment fragment);
}
