/*
 * Injects PurchaseOrderDetailsActivity's dependencies once, when the activity first receives a
 * context. The constructor's listener calls injectIfNeeded. It takes the component from this
 * object, viewed as a GeneratedComponentManager, casts it to PurchaseOrderDetailsActivityComponent
 * and calls inject with the activity.
 */
package ir.mimelin.android.ui.shop.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import purchaseorder.PurchaseOrderDetailsActivityComponent;

public abstract class Hilt_PurchaseOrderDetailsActivity
    extends BaseActivity {
    public Hilt_PurchaseOrderDetailsActivity() {
        addInjectionListener();
    }

    public boolean injected = false;

    @Override
    public void injectIfNeeded() {
        // Guarded by the flag, so any number of context callbacks or explicit calls result in one
        // injection at most.
        if (!injected) {
            injected = true;
            ((PurchaseOrderDetailsActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).inject((PurchaseOrderDetailsActivity) UnsafeCasts.<Object>unsafeCast(this));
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
