/*
 * Attaches a fragment to a Hilt fragment component and injects it once through
 * IncomeFragmentComponent.injectIncomeFragment. Both onAttach overloads build a single wrapper
 * pairing the host context with this fragment, then inject. getContext returns that wrapper, and
 * layout inflaters are rebuilt around a similar one. The component comes from a lazily created
 * FragmentComponentManager shared by generatedComponent and inject.
 */
package ir.mimelin.android.ui.income.self.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.flags.ContextChecks;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import incomeinjection.IncomeFragmentComponent;

import ir.mimelin.android.ui.base.view.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_IncomeFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Public and final here, so other code may trigger it but no subclass can change it. Only the
   * first call after a host context exists builds the wrapper and reads the flag.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextChecks.isContextFixDisabled(super.getContext());
    }
  }

  public boolean disableGetContextFix;

  @Override
  public Context getContext() {
    // Until the wrapper is built the flag is false, so a null host context gives null. After
    // detach it also gives null, unless the flag was read as true; then the wrapper from the first
    // attach comes back.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // When the superclass forwards onAttach(Context) to onAttach(Activity), as androidx Fragment
    // does for an activity host, injection already ran there and the injected flag turns this call
    // into a no-op.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * @return The {@link ViewModelProvider.Factory} of the fragment.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((IncomeFragmentComponent) generatedComponent()).injectIncomeFragment((IncomeFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
