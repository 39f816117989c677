/*
 * Once a context is available, a listener from the constructor injects the activity via
 * InviteActivityComponent.injectInviteActivity, on the component taken from this object as a
 * GeneratedComponentManager.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ir.mimelin.android.ui.base.view.BaseActivity;

public abstract class Hilt_InviteActivity extends BaseActivity {
  public boolean injected6 = false;

  public Hilt_InviteActivity() {
    super();
    _initHiltInternal6();
  }

  private void _initHiltInternal6() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public void injectIfNeeded() {
    // Set before injecting, so any later listener calling injectIfNeeded, inherited ones included,
    // returns without work.
    if (!injected6) {
      injected6 = true;
      ((InviteActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectInviteActivity((InviteActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
