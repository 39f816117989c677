/*
 * Base activity that injects its dependencies once a context is available. The constructor
 * registers a listener that calls injectIfNeeded, which casts this to a generated component
 * manager, fetches its component and injects this instance once, guarded by the injected flag.
 */
package ir.mimelin.android.ui.auth.self.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import ui.contract.AuthActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AuthActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_AuthActivity() {
    super();
    // Registered in the constructor so the listener is in place before the activity receives its
    // context.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AuthActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManager<?>>unsafeCast(this).generatedComponent()).inject(UnsafeCasts.<AuthActivity>unsafeCast(this));
    }
  }
}
