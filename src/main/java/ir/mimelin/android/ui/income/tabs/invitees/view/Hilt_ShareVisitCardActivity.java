/*
 * Injects the activity through ShareVisitCardActivityComponent.injectShareVisitCardActivity when
 * its context becomes available. It uses a listener registered in the constructor and the
 * component read from this object cast to GeneratedComponentManager.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ir.mimelin.android.ui.base.view.BaseActivity;

public abstract class Hilt_ShareVisitCardActivity extends BaseActivity {
  public boolean injected7 = false;

  public Hilt_ShareVisitCardActivity() {
    super();
    _initHiltInternal7();
  }

  private void _initHiltInternal7() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public void injectIfNeeded() {
    // Any inherited listener calling injectIfNeeded reaches this override, so injected7 keeps
    // injection to one run.
    if (!injected7) {
      injected7 = true;
      ((ShareVisitCardActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectShareVisitCardActivity((ShareVisitCardActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
