package ir.mimelin.android.ui.vitrin.bill.self.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import billself.BillActivityInjector;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that member-injects the activity once, the first time a context becomes available to
 * it.
 */
public abstract class Hilt_BillActivity extends BaseActivity {

  public boolean injected = false;

  public Hilt_BillActivity() {
    super();
    this._initHiltInternal();
  }

  // Injects the members once a context becomes available.
  private void _initHiltInternal() {
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_BillActivity.this.injectIfNeeded();
          }
        });
  }

  @Override
  public void injectIfNeeded() {
    // The flag is set before injecting, so a second context callback or a direct call never
    // injects twice.
    if (!injected) {
      injected = true;
      // The component comes from the activity's own GeneratedComponentManager implementation, so
      // the concrete class must implement GeneratedComponentManager or this cast fails.
      BillActivityInjector injector = (BillActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
      injector.injectBillActivity((BillActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
