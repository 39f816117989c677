/*
 * Hilt base for the mobile-charge activity. The constructor adds a context-available listener that
 * calls injectIfNeeded, which injects once through MobileChargeActivity_GeneratedInjector. The
 * component it uses is obtained by casting this activity to GeneratedComponentManager.
 */
package ir.mimelin.android.ui.vitrin.phone.mobile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import mobilechargeinjectors.MobileChargeActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MobileChargeActivity extends BaseActivity {
  public boolean injected48 = false;

  public Hilt_MobileChargeActivity() {
    super();
    registerContextListener();
  }

  @Override
  public void injectIfNeeded() {
    if (!injected48) {
      // Marked before injection, so later calls from the listener or elsewhere return without
      // injecting again.
      injected48 = true;
      ((MobileChargeActivity_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.<MobileChargeActivity>unsafeCast(this)).generatedComponent()).injectMobileChargeActivity(UnsafeCasts.<MobileChargeActivity>unsafeCast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    }
                                  );
  }
}
