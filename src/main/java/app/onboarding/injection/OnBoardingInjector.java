/*
 * Declares one callback that fills an onboarding activity's dependencies.
 */
package app.onboarding.injection;

import ir.mimelin.android.ui.onboarding.OnBoardingActivity;

public interface OnBoardingInjector {
    void injectOnBoardingActivity(OnBoardingActivity activity);
}
