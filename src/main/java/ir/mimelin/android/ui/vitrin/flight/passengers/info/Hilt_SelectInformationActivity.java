/*
 * Injects SelectInformationActivity via Dagger Hilt once its context becomes available. The
 * constructor adds a listener that calls injectIfNeeded. injectIfNeeded treats this activity as a
 * GeneratedComponentManager, casts its component to SelectInformationActivityComponent, and calls
 * injectSelectInformationActivity with the activity itself.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers.info;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ir.mimelin.android.ui.base.view.BaseActivity;

import selectinformation.SelectInformationActivityComponent;

public abstract class Hilt_SelectInformationActivity extends BaseActivity {
  public boolean injected = false;
  public Hilt_SelectInformationActivity() {
    super();
    registerContextListener();
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Raised before injecting, so repeated context events or direct calls inject only once.
      injected = true;
      ((SelectInformationActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectSelectInformationActivity((SelectInformationActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerContextListener() {
    // Added during construction so injection runs at the point where a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }
}
