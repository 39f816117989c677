/*
 * Single-method injector that the fragment component implements to fill SaveVehicleCardFragment's
 * fields.
 */
package app.nav.mycars;

import ir.mimelin.android.ui.venesh.myCars.SaveVehicleCardFragment;

/**
 * The fragment component is cast to this interface to inject SaveVehicleCardFragment.
 */
public interface SaveVehicleCardFragmentInjector {
  void injectSaveVehicleCardFragment(SaveVehicleCardFragment fragment);
}
