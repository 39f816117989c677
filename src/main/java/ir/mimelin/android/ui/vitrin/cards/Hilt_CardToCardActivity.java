/*
 * Injects the activity's members at most once. The constructor registers a context-available
 * listener that calls injectIfNeeded. That method takes the component from the activity itself and
 * passes it this activity as a CardToCardActivity.
 */
package ir.mimelin.android.ui.vitrin.cards;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.base.CardToCardActivityMembersInjector;

import ir.mimelin.android.ui.base.view.BaseTabedActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CardToCardActivity extends BaseTabedActivity {

  public boolean injected = false;

  public Hilt_CardToCardActivity() {
    super();
    this._initHiltInternal();
  }

  // Injects the members once a context becomes available.
  private void _initHiltInternal() {
    // Registered in the constructor so it is in place before creation dispatches the context. If
    // injectIfNeeded was already called directly, the listener's call does nothing.
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_CardToCardActivity.this.injectIfNeeded();
          }
        });
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a failing injection is not attempted again.
      injected = true;
      // The concrete activity must implement GeneratedComponentManager, or the cast that supplies
      // its component fails at runtime.
      CardToCardActivityMembersInjector injector = (CardToCardActivityMembersInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
      injector.injectCardToCardActivity((CardToCardActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
