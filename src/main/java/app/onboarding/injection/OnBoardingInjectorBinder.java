package app.onboarding.injection;

import app.inject.base.PaymentView;
import ir.mimelin.android.ui.onboarding.OnBoardingActivity;

/**
 * Stores the presenter directly on the activity's field; it does not copy it.
 */
public final class OnBoardingInjectorBinder {
  public static void bindInjector(
      OnBoardingActivity target, ToggleView<PaymentView> presenter) {
    target.mPresenter = presenter;
  }
}
