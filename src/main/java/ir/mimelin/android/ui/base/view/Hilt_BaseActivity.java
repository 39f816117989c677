/*
 * Gives an AppCompat activity a lazily built Hilt activity component and injects the activity into
 * it once. Each constructor registers a context-available listener that calls injectIfNeeded. That
 * method casts the generated component to BaseActivityInjector and passes this object, cast to
 * BaseActivity, to inject. getComponentManager supplies the component and also backs
 * componentManager and generatedComponent.
 */
package ir.mimelin.android.ui.base.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.inject.base.BaseActivityInjector;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Built on first use and read outside the lock, so volatile makes a manager written by one
   * thread fully visible to others.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_BaseActivity() {
    super();
    _initHiltInternal();
  }

  public Hilt_BaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the outer check skips the lock once a manager exists, and the inner
    // one stops two threads that both saw null from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    return getComponentManager();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * @return The {@link ViewModelProvider.Factory} of the activity.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((BaseActivityInjector) generatedComponent()).inject((BaseActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
