/*
 * Two independent static setters that write the presenter into a SplashActivity's mPresenter field
 * and the Gson instance into its gson field, so they can run in either order.
 */
package app.injection.splash;

import com.google.gson.Gson;

import ir.mimelin.android.ui.splash.view.SplashActivity;

import app.startup.StartupView;

public final class SplashActivityProviderInjector {
    public static void injectProvider(SplashActivity activity, StartupView<ScreenView> presenter){
        activity.mPresenter=presenter;
    }
    public static void injectGson(SplashActivity activity,Gson gson){
        activity.gson=gson;
    }
}
