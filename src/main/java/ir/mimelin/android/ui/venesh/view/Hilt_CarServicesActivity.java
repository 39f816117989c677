/*
 * Injects CarServicesActivity's members once, when its context first becomes available: the
 * constructor registers a listener that calls injectIfNeeded, and the injected flag stops any
 * repeat injection.
 */
package ir.mimelin.android.ui.venesh.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.nav.carservices.CarServicesActivityMembersInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ir.mimelin.android.ui.base.view.BaseActivity;

public abstract class Hilt_CarServicesActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_CarServicesActivity() {
    registerContextListener();
  }

  @Override
  public void injectIfNeeded() {
    // The flag is set before injecting, so later calls return at once; the object must implement
    // GeneratedComponentManager at runtime or the cast below throws ClassCastException.
    if (!injected) {
      injected = true;
      ((CarServicesActivityMembersInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMembers((CarServicesActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }
}
