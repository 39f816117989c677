/*
 * Declares a single method that takes an IdentityVerificationActivity and leaves to each
 * implementation what to do with the instance passed in.
 */
package app.di.identityverification;

import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity;

public interface IdentityVerificationActivityInjector {
    void injectIdentityVerificationActivity(IdentityVerificationActivity activity);
}
