/*
 * Injects NumbersActivity through NumbersActivityInjector when its context becomes available. A
 * listener registered in the constructor triggers injectIfNeeded, and the injected flag keeps
 * injection to one run.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.inject.numbers.NumbersActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ir.mimelin.android.ui.base.view.BaseActivity;

public abstract class Hilt_NumbersActivity extends BaseActivity  {
    public boolean injected = false;

    public Hilt_NumbersActivity() {
        super();
        registerContextListener();
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Flipped first so repeat calls return at once; the cast throws ClassCastException
            // unless the running instance implements GeneratedComponentManager.
            injected = true;
            ((NumbersActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((NumbersActivity) UnsafeCasts.unsafeCast(this));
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
