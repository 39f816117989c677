/*
 * Injects AddUserIdActivity's dependencies a single time, as soon as a context is available. The
 * listener added in the constructor calls injectIfNeeded. That method reads the component through
 * this object as a GeneratedComponentManager, casts it to AddUserIdInjector and calls
 * injectAddUserIdActivity with the activity.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import app.userids.injection.AddUserIdInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddUserIdActivity
        extends BaseActivity {
    public Hilt_AddUserIdActivity() {
        addInjectionListener();
    }

    public boolean injected = false;

    @Override
    public void injectIfNeeded() {
        // If the object is not a GeneratedComponentManager at run time, or the component is not an
        // AddUserIdInjector, the casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((AddUserIdInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAddUserIdActivity((AddUserIdActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }
}
