/*
 * Wires a fragment into Hilt: on attach it builds a component-aware context once and injects the
 * fragment through EarnIncomeFragmentComponent.inject, guarded so it runs a single time.
 * getContext hands out the wrapped context rather than the raw host, and onGetLayoutInflater wraps
 * each inflater the same way. generatedComponent reads from a FragmentComponentManager created
 * lazily under a lock, and the ViewModel factory is wrapped by Hilt's fragment factory.
 */
package ir.mimelin.android.ui.income.tabs.earn_income.self.view;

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

import app.income.EarnIncomeFragmentComponent;

import ir.mimelin.android.ui.base.view.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_EarnIncomeFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;

  /**
   * Volatile because getComponentManager reads it without the lock, so a thread sees either null
   * or a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextChecks.isContextFixDisabled(super.getContext());
    }
  }

  public boolean disableGetContextFix;

  @Override
  public Context getContext() {
    // Example: once detached, super.getContext() is null. If the flag read at first attach was
    // false, this returns null; if it was true, this branch is skipped and the wrapper kept from
    // that attach is returned.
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
    // A first attach has no wrapper and passes. A later attach must resolve to the same activity,
    // or this fails with the message below; onAttach(Context) has no such check.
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
    // Both onAttach overloads call this, and the flag makes every call after the first return at
    // once.
    if (!injected) {
      injected = true;
      ((EarnIncomeFragmentComponent) generatedComponent()).inject((EarnIncomeFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
