/*
 * Static helper that stores the given presenter in the fragment's mPresenter field, letting code
 * outside the fragment supply it.
 */
package app.feature.phone;

import ir.mimelin.android.ui.auth.refer_id.view.AuthReferIdFragment;

import app.referral.ReferralView;

public final class AuthReferIdFragmentInjection {
    public static void setPresenter(AuthReferIdFragment fragment, ReferralView<PhoneNumberView> presenter) {
        fragment.mPresenter = presenter;
    }
}
