/*
 * Injects members into AppSettingActivity at most once: the constructor registers a listener that,
 * when a context becomes available, calls injectIfNeeded, which asks the generated component to
 * inject the concrete activity.
 */
package ir.mimelin.android.ui.main.sections.profile.appSetting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.settings.AppSettingActivityInjector;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_AppSettingActivity extends BaseActivity {
    /**
     * Flipped to true on the first injectIfNeeded call and never reset here.
     */
    public boolean injected = false;

    public Hilt_AppSettingActivity() {
        // Injects members once a context is available.
        registerContextListener();
    }
    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Set before the lookup, so any later call returns without injecting again.
            injected = true;
            // The cast holds only if this instance also implements GeneratedComponentManager; otherwise it
            // fails at run time.
            AppSettingActivityInjector injector = (AppSettingActivityInjector) UnsafeCasts.<GeneratedComponentManager<?>>unsafeCast(this).generatedComponent();
            // Unchecked cast; holds only when this object is an AppSettingActivity.
            AppSettingActivity activity = UnsafeCasts.unsafeCast(this);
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
        addOnContextAvailableListener(listener);
    }
}
