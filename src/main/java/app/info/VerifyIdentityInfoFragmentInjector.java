/*
 * Assigns the given presenter to the fragment's mPresenter field and performs no other work or
 * checks.
 */
package app.info;

import postalcode.PostalCodeView;

import ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view.VerifyIdentityInfoFragment;

public final class VerifyIdentityInfoFragmentInjector {
    public static void inject(VerifyIdentityInfoFragment instance, PostalCodeView<InfoView> presenter) {
        instance.mPresenter = presenter;
    }
}
