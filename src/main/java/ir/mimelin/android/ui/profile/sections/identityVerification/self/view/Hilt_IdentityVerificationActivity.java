/*
 * Injects members into IdentityVerificationActivity once, after a context becomes available: the
 * constructor registers a listener, the listener calls injectIfNeeded, and that method obtains the
 * generated component and passes it the concrete activity.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.self.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import app.di.identityverification.IdentityVerificationActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IdentityVerificationActivity extends BaseActivity {
    /**
     * Public flag, false until injection starts and not reset by this class.
     */
    public boolean injected = false;

    public Hilt_IdentityVerificationActivity() {
        // Injects members once a context is available.
        registerContextListener();
    }
    @Override
    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            // This instance must implement GeneratedComponentManager, or the cast throws at run time.
            IdentityVerificationActivityInjector injector = (IdentityVerificationActivityInjector) UnsafeCasts.<GeneratedComponentManager<?>>unsafeCast(this).generatedComponent();
            // Unchecked cast that succeeds only when this object is an
            // IdentityVerificationActivity.
            IdentityVerificationActivity activity = UnsafeCasts.unsafeCast(this);
            injector.injectIdentityVerificationActivity(activity);
        }
    }
    private void registerContextListener() {
        final OnContextAvailableListener listener = new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Ignores the context argument; only the callback's timing matters.
                injectIfNeeded();
            }
        };
        addOnContextAvailableListener(listener);
    }
}
