/*
 * Single-method injector whose implementation fills the injectable fields of the charity showcase
 * fragment.
 */
package app.nav.charity;

import ir.mimelin.android.ui.vitrin.charities.institutes.showcase.CharityShowcaseFragment;

/**
 * Component that fills the injectable fields of a CharityShowcaseFragment.
 */
public interface CharityShowcaseMembersInjector {
  void injectMembers(CharityShowcaseFragment fragment);
}
