/*
 * Base for the shop Activity that injects its members once, through ShopInjector, when the
 * Activity's context becomes available.
 */
package ir.mimelin.android.ui.shop.self;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.shop2.ShopInjector;

public abstract class Hilt_ShopActivity extends BaseActivity {
    /**
     * Makes injectIfNeeded idempotent across the listener and any other caller.
     */
    public boolean injected = false;

    public Hilt_ShopActivity() {
        super();

        // Registered in the constructor, so the listener exists before onCreate announces that the
        // context is available.
        registerContextListener();
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Set first; the cast below needs the runtime object to implement
            // GeneratedComponentManager, otherwise it throws ClassCastException.
            injected = true;
            ((ShopInjector) ((GeneratedComponentManager<?>) UnsafeCasts.<Object>unsafeCast(this))
                    .generatedComponent()).inject((ShopActivity) UnsafeCasts.<Object>unsafeCast(this));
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
