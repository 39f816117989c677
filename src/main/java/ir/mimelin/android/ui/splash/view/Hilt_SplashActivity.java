/*
 * Base for the splash Activity that injects its members once, through
 * SplashActivityMembersInjector.injectMembers, as soon as the Activity's context is available.
 */
package ir.mimelin.android.ui.splash.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.injection.splash.SplashActivityMembersInjector;

public abstract class Hilt_SplashActivity extends BaseActivity {
    /**
     * Keeps injection to a single run however often injectIfNeeded is called.
     */
    public boolean injected = false;

    public Hilt_SplashActivity() {
        super();

        // Registering during construction ensures the listener is attached before onCreate
        // dispatches context availability.
        registerContextListener();
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Flipped before injecting; the cast that follows needs the runtime object to
            // implement GeneratedComponentManager or it throws ClassCastException.
            injected = true;
            ((SplashActivityMembersInjector) ((GeneratedComponentManager<?>) UnsafeCasts.<Object>unsafeCast(this))
                    .generatedComponent()).injectMembers((SplashActivity) UnsafeCasts.<Object>unsafeCast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }
}
