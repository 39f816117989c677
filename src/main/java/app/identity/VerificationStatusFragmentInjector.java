/*
 * Declares the single inject entry point for a verification status fragment.
 */
package app.identity;

import ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view.VerificationStatusFragment;

public interface VerificationStatusFragmentInjector {
  void inject(VerificationStatusFragment instance);
}
