/*
 * Runs member injection for the fines activity once, from the first context-available callback,
 * which the constructor registers. injectIfNeeded gets the component by casting the activity to
 * GeneratedComponentManager and that component to BillFinesActivityInjector. It then passes itself
 * in as BillFinesActivity, so the concrete subclass must be that type.
 */
package ir.mimelin.android.ui.venesh.fines;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.venesh.fines.BillFinesActivityInjector;

import ir.mimelin.android.ui.base.view.BaseTabedActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that member-injects the tabbed activity once, the first time a context becomes
 * available to it.
 */
public abstract class Hilt_BillFinesActivity extends BaseTabedActivity {

  /**
   * Starts false; injectIfNeeded sets it once.
   */
  public boolean injected = false;

  public Hilt_BillFinesActivity() {
    super();
    // Registered in the constructor, before any lifecycle callback, so the listener is in place
    // when the context first becomes available.
    this._initHiltInternal();
  }

  // Injects the members once a context becomes available.
  private void _initHiltInternal() {
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_BillFinesActivity.this.injectIfNeeded();
          }
        });
  }

  @Override
  public void injectIfNeeded() {
    // The flag is set before injecting, so repeated context callbacks or direct calls never inject
    // twice.
    if (!injected) {
      injected = true;
      // The concrete activity must implement GeneratedComponentManager, or the cast that supplies
      // its component fails at runtime.
      BillFinesActivityInjector injector = (BillFinesActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
      injector.injectBillFinesActivity((BillFinesActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
