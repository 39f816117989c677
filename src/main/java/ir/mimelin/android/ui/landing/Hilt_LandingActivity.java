/*
 * Injects LandingActivity through LandingActivityInjector once the activity's context becomes
 * available. The constructor registers the listener, so injection happens during creation without
 * subclass code calling it.
 */
package ir.mimelin.android.ui.landing;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;
import app.di.landing.LandingActivityInjector;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LandingActivity extends BaseActivity {

    public boolean injected = false;
    public Hilt_LandingActivity() {
        registerContextListener();
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Flag first, so later calls do nothing. The component is reached by an unchecked cast
            // of this activity and injected through injectLandingActivity.
            injected = true;
            ((LandingActivityInjector) UnsafeCasts.<GeneratedComponentManager<?>>unsafeCast(this).generatedComponent())
                    .injectLandingActivity(UnsafeCasts.<LandingActivity>unsafeCast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectIfNeeded();
                    }
                });
    }
}
