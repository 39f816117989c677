/*
 * Injects the activity's members at most once. A listener registered in the constructor calls
 * injectIfNeeded when the context becomes available. That method takes the component from the
 * activity itself and passes it this activity as an AddCardActivity.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import addcard.AddCardActivityInjector;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddCardActivity extends BaseActivity {

  public boolean injected = false;

  public Hilt_AddCardActivity() {
    super();
    this._initHiltInternal();
  }

  // Injects the members once a context becomes available.
  private void _initHiltInternal() {
    // Registered in the constructor so it exists before creation dispatches the context. An
    // earlier direct call to injectIfNeeded turns the listener's call into a no-op.
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_AddCardActivity.this.injectIfNeeded();
          }
        });
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a failing injection is not attempted again.
      injected = true;
      // The component comes from the activity's own GeneratedComponentManager implementation;
      // without it this cast fails.
      AddCardActivityInjector injector = (AddCardActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
      injector.injectAddCardActivity((AddCardActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
