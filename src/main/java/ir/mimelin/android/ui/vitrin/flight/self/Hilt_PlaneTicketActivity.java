/*
 * Injects PlaneTicketActivity's dependencies once, from a context-available listener that the
 * constructor registers. Injection therefore happens when the activity first gets its context.
 */
package ir.mimelin.android.ui.vitrin.flight.self;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import planeticket.PlaneTicketActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlaneTicketActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_PlaneTicketActivity() {
        super();
        registerContextListener();
    }

    @Override
    public void injectIfNeeded() {
        // The flag turns repeat calls into no-ops. The cast requires the runtime object to
        // implement GeneratedComponentManager.
        if (!injected) {
            injected = true;
            ((PlaneTicketActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).inject(UnsafeCasts.<PlaneTicketActivity>unsafeCast(this));
        }
    }

    private void registerContextListener() {
        // Registered during construction, before any context exists, so the first
        // context-available callback is not missed.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }
}
