/*
 * One-method contract that receives a SplashActivity and returns nothing.
 */
package app.injection.splash;

import ir.mimelin.android.ui.splash.view.SplashActivity;

public interface SplashActivityMembersInjector {
    void injectMembers(SplashActivity activity);

}
