/*
 * Static helper that assigns a HomePresenter into a ProfitDonationFragment's mPresenter field from
 * outside the fragment.
 */
package app.home;

import ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragment;

public final class ProfitDonationFragmentFieldSetter {
    public static void setFragmentCallback(ProfitDonationFragment instance, HomePresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
