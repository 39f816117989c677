/*
 * Injects the activity's members at most once. The constructor registers a context-available
 * listener that calls injectIfNeeded. That method takes the component from the activity itself and
 * passes it this activity as an AddShebaActivity.
 */
package ir.mimelin.android.ui.vitrin.cards.myCards.add.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import addsheba.AddShebaActivityInjector;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddShebaActivity extends BaseActivity {

  public boolean injected = false;

  public Hilt_AddShebaActivity() {
    super();
    this._initHiltInternal();
  }

  // Injects the members once a context becomes available.
  private void _initHiltInternal() {
    // Registered in the constructor so it is in place before creation dispatches the context. If
    // injectIfNeeded already ran, the listener's call does nothing.
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_AddShebaActivity.this.injectIfNeeded();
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
      AddShebaActivityInjector injector = (AddShebaActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
      injector.injectAddShebaActivity((AddShebaActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
