/*
 * Contract for a component that supplies dependencies to a ProfitDonationFragment.
 */
package app.home;

import ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragment;

public interface ProfitDonationFragmentInjector {
    void inject(ProfitDonationFragment fragment);
}
