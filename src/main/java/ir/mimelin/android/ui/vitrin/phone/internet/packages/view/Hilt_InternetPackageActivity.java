/*
 * Hilt base for the internet-package activity. Its constructor registers a listener that calls
 * injectIfNeeded when the activity's context becomes available. Injection goes through
 * InternetPackageActivity_GeneratedInjector, using the component obtained by casting this activity
 * to GeneratedComponentManager, and a flag limits it to one run.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.packages.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import internetpackageinjectors.InternetPackageActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InternetPackageActivity extends BaseActivity {
  public boolean injected47 = false;

  public Hilt_InternetPackageActivity() {
    super();
    registerContextListener();
  }

  @Override
  public void injectIfNeeded() {
    if (!injected47) {
      // Flipped before the injector call, so a repeated callback or a direct call to this public
      // method does not inject twice.
      injected47 = true;
      ((InternetPackageActivity_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.<InternetPackageActivity>unsafeCast(this)).generatedComponent()).injectInternetPackageActivity(UnsafeCasts.<InternetPackageActivity>unsafeCast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    }
                                  );
  }
}
