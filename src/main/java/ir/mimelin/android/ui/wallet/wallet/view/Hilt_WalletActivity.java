/*
 * Injects WalletActivity's members through Hilt. The constructor registers a context-available
 * listener, and its callback calls injectIfNeeded, which gets the activity's component and fills
 * the fields once.
 */
package ir.mimelin.android.ui.wallet.wallet.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that injects members into the concrete WalletActivity once a context is
 * available.
 */
public abstract class Hilt_WalletActivity extends BaseActivity {
    /**
     * Kept per instance, so a recreated activity object starts again at false and is injected
     * again.
     */
    public boolean injected = false;

    public Hilt_WalletActivity() {
        registerContextListener();
    }

    @Override
    public void injectIfNeeded() {
        // Ensures injection runs once even if the listener fires several times.
        if (!injected) {
            injected = true;
            // The activity must implement GeneratedComponentManager and its component must be a
            // WalletActivityInjector, or these casts throw ClassCastException.
            WalletActivityInjector injector = (WalletActivityInjector) UnsafeCasts.<GeneratedComponentManager<?>>unsafeCast(this).generatedComponent();
            WalletActivity activity = UnsafeCasts.unsafeCast(this);
            injector.injectWalletActivity(activity);
        }
    }

    private void registerContextListener() {
        final OnContextAvailableListener listener = new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        };
        // The listener fires during ComponentActivity's onCreate, so the fields are set before any
        // code that follows a subclass's super.onCreate call.
        addOnContextAvailableListener(listener);
    }
}
