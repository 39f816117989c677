/*
 * Hilt base for the mobile net-and-charge activity. The constructor registers a context-available
 * listener, and once the activity's context is available that listener calls injectIfNeeded. That
 * method injects once through MobileNetAndChargeActivity_GeneratedInjector, using the component
 * reached by casting this activity to GeneratedComponentManager.
 */
package ir.mimelin.android.ui.vitrin.phone;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import phoneinjectors.MobileNetAndChargeActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MobileNetAndChargeActivity extends BaseActivity {
  public boolean injected46 = false;

  public Hilt_MobileNetAndChargeActivity() {
    super();
    registerContextListener();
  }

  @Override
  public void injectIfNeeded() {
    if (!injected46) {
      // Set before injecting, so later calls from the listener or any other caller of this public
      // override do nothing.
      injected46 = true;
      ((MobileNetAndChargeActivity_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.<MobileNetAndChargeActivity>unsafeCast(this)).generatedComponent()).injectMobileNetAndChargeActivity(UnsafeCasts.<MobileNetAndChargeActivity>unsafeCast(this));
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
