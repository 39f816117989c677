/*
 * Sets up one-time member injection for ChannelActivity: the constructor registers a
 * context-available listener, and its callback runs injectIfNeeded to inject the concrete activity
 * through the generated component.
 */
package ir.mimelin.android.ui.messaging.channel.self;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import app.inject.channel.ChannelActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChannelActivity extends BaseActivity {
    /**
     * False until the first injectIfNeeded call; it is never cleared here.
     */
    public boolean injected = false;

    public Hilt_ChannelActivity() {
        // Injects members once a context is available.
        registerContextListener();
    }
    @Override
    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            // Works only if this instance implements GeneratedComponentManager; otherwise the cast throws.
            ChannelActivityInjector injector = (ChannelActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
            // Unchecked cast to ChannelActivity, valid only for instances of that class.
            ChannelActivity activity = UnsafeCasts.unsafeCast(this);
            injector.inject(activity);
        }
    }
    private void registerContextListener() {
        final OnContextAvailableListener listener = new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Each context-available callback goes through the guard, so only the first one
                // injects.
                injectIfNeeded();
            }
        };
        addOnContextAvailableListener(listener);
    }
}
