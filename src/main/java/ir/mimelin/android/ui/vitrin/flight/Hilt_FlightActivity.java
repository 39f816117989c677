/*
 * Injects members into the concrete FlightActivity once, as soon as the activity's context becomes
 * available. The constructor registers a listener, the listener calls injectIfNeeded, and the
 * injected flag turns every later call into a no-op.
 */
package ir.mimelin.android.ui.vitrin.flight;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseFragmentationActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import flights.FlightActivityInjector;

public abstract class Hilt_FlightActivity extends BaseFragmentationActivity {

    public boolean injected = false;

    public Hilt_FlightActivity() {
        // Registering in the constructor puts the listener in place before the framework reports
        // the context as available.
        registerOnContextAvailableListener();
    }

    @Override
    public void injectIfNeeded(){
        if(!injected)
        {
            // The flag is set before injecting; the cast below requires the runtime object to
            // implement GeneratedComponentManager, or it throws ClassCastException.
            injected = true;
            ((FlightActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((FlightActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        Hilt_FlightActivity.this.injectIfNeeded();
                    }
                });
    }
}
