package ir.mimelin.android.ui.vitrin.bill.inquiry.phone;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import billphone.BillPhoneActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ir.mimelin.android.ui.base.view.BaseActivity;

/**
 * Injects this activity's members the first time a context becomes available, before subclass code
 * uses them.
 */
public abstract class Hilt_BillPhoneActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_BillPhoneActivity() {
    registerContextListener();
  }

  @Override
  public void injectIfNeeded() {
    // The flag makes repeated context callbacks harmless; injection runs once per instance.
    if (!injected) {
      injected = true;
      ((BillPhoneActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((BillPhoneActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerContextListener() {
    // Registered in the constructor so the listener is in place before the first context arrives.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }
}
