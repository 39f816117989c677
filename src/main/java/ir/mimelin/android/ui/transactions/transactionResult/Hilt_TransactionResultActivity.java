/*
 * Base for the transaction-result Activity that performs member injection once through
 * TransactionResultActivityInjector when the Activity's context becomes available.
 */
package ir.mimelin.android.ui.transactions.transactionResult;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.transactions.result.TransactionResultActivityInjector;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TransactionResultActivity extends BaseActivity {
    /**
     * Ensures injectIfNeeded injects only on its first call; later calls return without touching
     * the component.
     */
    public boolean injected = false;

    public Hilt_TransactionResultActivity() {
        super();

        // Added in the constructor so the listener is registered before onCreate signals that a
        // context is available.
        registerContextListener();
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Set before injecting; the next cast needs the runtime object to implement
            // GeneratedComponentManager, otherwise it throws ClassCastException.
            injected = true;
            ((TransactionResultActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.<Object>unsafeCast(this))
                    .generatedComponent()).inject((TransactionResultActivity) UnsafeCasts.<Object>unsafeCast(this));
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
