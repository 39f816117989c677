/*
 * Declares a member-injection hook that fills fields of the given fragment.
 */
package app.charity.nav2;

import ir.mimelin.android.ui.vitrin.charities.moreItems.MoreCharityItemsFragment;

public interface MoreCharityItemsFragmentInjector {
  void inject(MoreCharityItemsFragment fragment);
}
