/*
 * Injects the activity through ContactResultActivityComponent.injectContactResultActivity once a
 * context becomes available. It uses a listener added by the constructor and the component
 * obtained by casting this object to GeneratedComponentManager.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ir.mimelin.android.ui.base.view.BaseActivity;

public abstract class Hilt_ContactResultActivity extends BaseActivity {
  public boolean injected4 = false;

  public Hilt_ContactResultActivity() {
    super();
    _initHiltInternal4();
  }

  private void _initHiltInternal4() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public void injectIfNeeded() {
    // Overrides the inherited injectIfNeeded, so inherited listeners calling it reach this body
    // too; injected4 keeps the injection to a single run.
    if (!injected4) {
      injected4 = true;
      ((ContactResultActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectContactResultActivity((ContactResultActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
