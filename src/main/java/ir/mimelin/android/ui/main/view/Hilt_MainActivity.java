/*
 * Performs one-time member injection for MainActivity, triggered from a listener registered in the
 * constructor that runs once a context is available.
 */
package ir.mimelin.android.ui.main.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import ui.main.MainActivityInjector;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MainActivity extends BaseActivity {
    /**
     * Guards injectIfNeeded; once true, any further call does nothing.
     */
    public boolean injected = false;

    public Hilt_MainActivity() {
        // Injects members once a context is available.
        registerContextListener();
    }
    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Marked before injecting, so a call arriving during injection returns immediately.
            injected = true;
            // Requires this instance to implement GeneratedComponentManager, or the cast fails at run time.
            MainActivityInjector injector = (MainActivityInjector) UnsafeCasts.<GeneratedComponentManager<?>>unsafeCast(this).generatedComponent();
            MainActivity activity = UnsafeCasts.unsafeCast(this);
            // Hands the concrete MainActivity to the component, which fills its injected members.
            injector.inject(activity);
        }
    }
    private void registerContextListener() {
        final OnContextAvailableListener listener = new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        };
        // Registered in the constructor, before any context exists, so injection happens as soon
        // as one does.
        addOnContextAvailableListener(listener);
    }
}
