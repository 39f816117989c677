/*
 * Injects the recent-payment activity once, as soon as its context is available, through a
 * listener added in the constructor. The component comes from casting this activity to
 * GeneratedComponentManager, and injectMembers is called on it with the concrete activity.
 */
package ir.mimelin.android.ui.vitrin.myItems.recentPayment.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.injection.payment.RecentPaymentActivity_GeneratedInjector;

public abstract class Hilt_RecentPaymentActivity extends BaseActivity {
  public Hilt_RecentPaymentActivity() {
    registerContextListener();
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Setting the flag first keeps any later context callback from injecting again.
      injected = true;
      ((RecentPaymentActivity_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMembers(((RecentPaymentActivity) UnsafeCasts.unsafeCast(this)));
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
