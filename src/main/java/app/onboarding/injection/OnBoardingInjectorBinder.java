package app.onboarding.injection;

import ir.mimelin.android.ui.onboarding.OnBoardingActivity;

/**
 * Stores the form contract directly on the activity's field; it does not copy it.
 */
public final class OnBoardingInjectorBinder {
  public static void bindInjector(
      OnBoardingActivity target, IdentityVerificationFormContract<Object> formContract) {
    target.formContract = formContract;
  }
}
