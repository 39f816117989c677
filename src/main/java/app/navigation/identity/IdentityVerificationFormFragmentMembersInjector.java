/*
 * One-method contract that receives an IdentityVerificationFormFragment and returns nothing.
 */
package app.navigation.identity;

import ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view.IdentityVerificationFormFragment;

public interface IdentityVerificationFormFragmentMembersInjector {
    void injectMembers(IdentityVerificationFormFragment fragment);

}
