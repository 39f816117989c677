/*
 * Single-method injector, cast from the fragment component, that fills InformationListFragment's
 * fields.
 */
package app.navigation.information;

import ir.mimelin.android.ui.information.fragments.InformationListFragment;

/**
 * The fragment component is cast to this interface to inject InformationListFragment.
 */
public interface InformationListFragmentInjector {
  void inject(InformationListFragment informationListFragment);
}
