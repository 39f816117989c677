/*
 * Declares the one method a dependency-injection component implements to fill an
 * IdentityVerificationFragment's injected members; it must run before those members are read.
 */
package app.verification;

import ir.mimelin.android.ui.profile.sections.identityVerification.verification.view.IdentityVerificationFragment;

/**
 * The component's entry point that injects an IdentityVerificationFragment's members.
 */
public interface IdentityVerificationFragmentInjector {
    void inject(IdentityVerificationFragment fragment);
}
