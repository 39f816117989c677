/*
 * Attaches dependency injection to the fragment lifecycle. Either onAttach overload wraps the host
 * context in initializeComponentContext and then calls injectFragment. That method resolves the
 * component through generatedComponent and the lazily created, lock-guarded componentManager, then
 * injects this fragment once. getContext and onGetLayoutInflater hand out wrapped contexts instead
 * of the raw host context, and the default ViewModel factory is wrapped too. The Activity overload
 * also fails when the fragment is reattached to a different activity than the one its existing
 * wrapper refers to.
 */
package ir.mimelin.android.ui.auth.enter_password.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.learn.callback.EnterPasswordInjector;

import ir.mimelin.android.ui.base.view.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.flags.ContextChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_EnterPasswordFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  // Wrapped context handed out by getContext(), created on first use.
  public ContextWrapper contextWrapper;

  /**
   * Read from ContextChecks once, when the wrapper is built; when true, getContext still returns
   * the cached wrapper after the base context becomes null.
   */
  public boolean disableContextWrapper;

  /**
   * Returns null while the fragment has no context, unless disableContextWrapper is set.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableContextWrapper) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both steps return early once done, so repeated attach calls, including the Activity
    // overload, neither rebuild the wrapper nor inject twice.
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  public final void initializeComponentContext() {
    // The null check makes this run once per instance; the wrapper and the flag both come from the
    // base context present at that first call.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContextWrapper = ContextChecks.isContextFixDisabled(super.getContext());
    }
  }

  public void injectFragment() {
    if (!injected) {
      injected = true;
      ((EnterPasswordInjector) generatedComponent()).inject(UnsafeCasts.<EnterPasswordFragment>unsafeCast(this));
    }
  }

  /**
   * Wraps the superclass's default ViewModel factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazy initialized in componentManager()
  public volatile FragmentComponentManager componentManager;

  // Guards the creation of componentManager.
  public final Object componentLock = new Object();

  public boolean injected = false;

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking so the manager is created only once.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Fails if the fragment is attached again to a different activity.
   */
  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before initializeComponentContext so a wrapper from an earlier attach is compared
    // with the new activity. Attached to A, then to B: findActivity gives A, A != B, and
    // checkState fails. On the first attach the wrapper is null, so the check passes.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectFragment();
  }
}
