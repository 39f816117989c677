package ir.mimelin.android.ui.shop.cart.address.self;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import app.address2.AddressActivityComponent;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the address screen that injects its members once, when the activity first receives a
 * context.
 */
public abstract class Hilt_AddressActivity
    extends BaseActivity {
    public Hilt_AddressActivity() {
        addInjectionListener();
    }

    public boolean injected = false;

    @Override
    public void injectIfNeeded() {
        // The flag is set before the inject call, so repeated callbacks never inject again.
        if (!injected) {
            injected = true;
            ((AddressActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).inject((AddressActivity) UnsafeCasts.<Object>unsafeCast(this));
        }
    }

    private void addInjectionListener() {
        // Registered in the constructor so the listener is in place before the first context
        // arrives.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }
}
