/*
 * Gives OnBoardingActivity a one-time injection step: registering a listener in the constructor
 * defers injection until a context is available, then the generated component injects the activity
 * via injectOnBoardingActivity.
 */
package ir.mimelin.android.ui.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import app.onboarding.injection.OnBoardingInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OnBoardingActivity extends BaseActivity {
    /**
     * Becomes true on the first injection attempt and stays true.
     */
    public boolean injected = false;

    public Hilt_OnBoardingActivity() {
        // Injects members once a context is available.
        registerContextListener();
    }
    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Setting this first means a repeated callback returns at once instead of injecting
            // twice.
            injected = true;
            // The cast to GeneratedComponentManager fails at run time if this instance does not implement
            // it.
            OnBoardingInjector injector = (OnBoardingInjector) UnsafeCasts.<GeneratedComponentManager<?>>unsafeCast(this).generatedComponent();
            OnBoardingActivity activity = UnsafeCasts.unsafeCast(this);
            injector.injectOnBoardingActivity(activity);
        }
    }
    /**
     * Called only from the constructor, so the listener is in place before the activity receives a
     * context.
     */
    private void registerContextListener() {
        final OnContextAvailableListener listener = new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        };
        addOnContextAvailableListener(listener);
    }
}
