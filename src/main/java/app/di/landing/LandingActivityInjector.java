/*
 * Declares a single method that receives a LandingActivity for implementations to act on.
 */
package app.di.landing;

import ir.mimelin.android.ui.landing.LandingActivity;

public interface LandingActivityInjector {
    void injectLandingActivity(LandingActivity activity);
}
