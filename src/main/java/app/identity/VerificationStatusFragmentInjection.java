package app.identity;

import app.authentication.AuthenticationView;

import ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view.VerificationStatusFragment;

public final class VerificationStatusFragmentInjection {
  /**
   * Assigns the given presenter to the fragment's mPresenter field, replacing any earlier value.
   */
  public static void inject(VerificationStatusFragment instance, AuthenticationView<IdentityVerificationListener> presenter) {
    instance.mPresenter = presenter;
  }
}
