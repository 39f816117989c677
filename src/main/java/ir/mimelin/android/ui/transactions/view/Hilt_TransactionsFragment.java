/*
 * Attaches the transactions fragment to a Dagger Hilt fragment component and injects it once
 * through TransactionsInjector. The FragmentComponentManager is created lazily with double-checked
 * locking. The manager wraps the host context returned by getContext and also wraps the layout
 * inflater. Both onAttach overloads call initComponentContext and then inject, and the injected
 * flag makes the second call a no-op. Default ViewModels come from Hilt's fragment factory.
 */
package ir.mimelin.android.ui.transactions.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.transactions.TransactionsInjector;

import ir.mimelin.android.ui.base.view.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import app.flags.ContextChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_TransactionsFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that generatedComponentManager's double-checked creation publishes a fully built
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public ContextWrapper componentContext;

  /**
   * Holds ContextChecks.isContextFixDisabled for the host context, read by getContext when that
   * context is null.
   */
  public boolean hasHiltContext;

  /**
   * Ensures the component's inject method runs once per instance.
   */
  public boolean injected = false;

  private void initComponentContext() {
    // Builds the wrapper only on the first attach and keeps it afterwards.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = ContextChecks.isContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // Marked before the component call, so a re-entrant call during injection returns
      // immediately.
      injected = true;
      ((TransactionsInjector) generatedComponent()).inject(UnsafeCasts.<TransactionsFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Null for a detached fragment, unless the flag stored at wrap time says to keep the wrapper.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }
  @CallSuper
  @Override
  public void onAttach(Context context) {
    // With an Activity host, this super call has already run onAttach(Activity) and injected, so
    // the next calls do nothing.
    super.onAttach(context);
    initComponentContext();
    inject();
  }
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflated views receive a context wrapper bound to this fragment.
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return generatedComponentManager().generatedComponent();
  }

  public final FragmentComponentManager generatedComponentManager() {
    // The lock is taken only while the manager is still null; the inner check stops two threads
    // from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A first attach passes with no wrapper yet; attaching again to a different Activity than the
    // wrapper's fails with the message below.
    Preconditions.checkArgument(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  /**
   * Overridable factory, called at most once per instance via generatedComponentManager.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory receives the superclass factory as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
