/*
 * Injects the money-transfer activity once, from a context-available listener the constructor
 * registers. The component comes from casting this activity to GeneratedComponentManager, so the
 * concrete subclass must implement that interface.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import xj.MoneyTransferActivity_GeneratedInjector;

public abstract class Hilt_MoneyTransferActivity extends BaseActivity {
  public Hilt_MoneyTransferActivity() {
    // The listener fires when the activity's context becomes available, which triggers injection.
    registerContextListener();
  }

  @Override
  public void injectIfNeeded() {
    // The flag stops repeated context callbacks or direct calls from injecting twice.
    if (!injected) {
      injected = true;
      ((MoneyTransferActivity_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((MoneyTransferActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  public boolean injected = false;

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }
}
