/*
 * Registers a context-available listener in its constructor so the activity gets injected through
 * ContactActivityComponent.injectContactActivity. It reaches the component by casting this object
 * to GeneratedComponentManager.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ir.mimelin.android.ui.base.view.BaseActivity;

public abstract class Hilt_ContactActivity extends BaseActivity {
  public boolean injected5 = false;

  public Hilt_ContactActivity() {
    super();
    _initHiltInternal5();
  }

  private void _initHiltInternal5() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public void injectIfNeeded() {
    // Every call on this object, whether from this listener or one added higher up, dispatches
    // here; injected5 lets only the first one inject.
    if (!injected5) {
      injected5 = true;
      ((ContactActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectContactActivity((ContactActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
