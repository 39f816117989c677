/*
 * Injects UserAccountActivity's dependencies once, when the activity first gets a context. The
 * constructor registers a listener that calls injectIfNeeded. That method treats this object as a
 * GeneratedComponentManager, takes its component, casts it to UserAccountActivityInjector and
 * passes this activity to inject.
 */
package ir.mimelin.android.ui.profile.tabs.others.user_account.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import profile.account.UserAccountActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserAccountActivity
        extends BaseActivity {
    public Hilt_UserAccountActivity() {
        addInjectionListener();
    }

    public boolean injected = false;

    @Override
    public void injectIfNeeded() {
        // The flag is set before injecting, so later context callbacks or direct calls skip the
        // work.
        if (!injected) {
            injected = true;
            ((UserAccountActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((UserAccountActivity) UnsafeCasts.unsafeCast(this));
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
