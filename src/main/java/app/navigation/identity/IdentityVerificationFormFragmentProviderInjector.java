/*
 * Assigns the given IdentityVerificationView to the form fragment's mPresenter field, replacing
 * any earlier value; null is stored unchanged.
 */
package app.navigation.identity;

import ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view.IdentityVerificationFormFragment;

import app.verification2.IdentityVerificationView;

public final class IdentityVerificationFormFragmentProviderInjector {
    public static void injectProvider(IdentityVerificationFormFragment fragment, IdentityVerificationView<VerificationListener> presenter){
        fragment.mPresenter=presenter;
    }
}
