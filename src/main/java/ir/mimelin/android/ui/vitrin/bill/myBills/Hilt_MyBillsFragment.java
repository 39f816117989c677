/*
 * Connects MyBillsFragment to a Hilt component: it wraps the host context once, builds one
 * FragmentComponentManager on first use, and on attach passes the fragment to the component's
 * onFragmentReady. Both onAttach overloads initialise componentContext before inject, which gets
 * the component via generatedComponent and componentManager. Context, layout inflater and default
 * ViewModel factory are all returned in forms tied to this fragment.
 */
package ir.mimelin.android.ui.vitrin.bill.myBills;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.flags.ContextChecks;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import ir.mimelin.android.ui.base.view.BaseFragment;

import app.listeners.MyBillsCallback;

public abstract class Hilt_MyBillsFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Filled in once by initComponentContext and not cleared by this class, so it survives
   * detachment.
   */
  public ContextWrapper componentContext;

  /**
   * False until initComponentContext reads it from ContextChecks; it lets getContext return the
   * cached wrapper after the host context disappears.
   */
  public boolean fallbackContextEnabled;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fallbackContextEnabled = ContextChecks.isContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    // Only the first call reaches onFragmentReady; the component must implement MyBillsCallback or
    // the cast throws ClassCastException.
    if (!injected) {
      injected = true;
      ((MyBillsCallback) generatedComponent()).onFragmentReady(UnsafeCasts.<MyBillsFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // After detach, a false flag makes this return null, while a true flag returns the wrapper
    // cached at attach.
    if (super.getContext() == null && !fallbackContextEnabled) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater's context so inflated views see a context tied to this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  /**
   * Returns the component manager, creating it once on first use.
   *
   * @return the cached Hilt component manager.
   * @see #createComponentManager()
   * @see #generatedComponent()
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The volatile field plus a second check under the lock gives at most one manager per
      // fragment without locking on later calls.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails with IllegalStateException if a cached wrapper already belongs to another activity,
    // stopping the fragment from being reused across hosts.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  /**
   * Creates a {@link FragmentComponentManager FragmentComponentManager} for this Fragment.
   *
   * @see #componentManager()
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
