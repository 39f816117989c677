/*
 * Declares one method that supplies a VerifyIdentityInfoFragment with its injected members from
 * outside.
 */
package app.info;

import ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view.VerifyIdentityInfoFragment;

public interface VerifyIdentityInfoFragmentMembersInjector {
    void injectVerifyIdentityInfoFragment(VerifyIdentityInfoFragment verifyIdentityInfoFragment);
}
