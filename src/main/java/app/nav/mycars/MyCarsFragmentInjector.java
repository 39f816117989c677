/*
 * Single-method injector that the fragment component implements to fill MyCarsFragment's fields.
 */
package app.nav.mycars;

import ir.mimelin.android.ui.venesh.myCars.MyCarsFragment;

/**
 * The fragment component is cast to this interface to inject MyCarsFragment.
 */
public interface MyCarsFragmentInjector {
  void injectMyCarsFragment(MyCarsFragment myCarsFragment);
}
