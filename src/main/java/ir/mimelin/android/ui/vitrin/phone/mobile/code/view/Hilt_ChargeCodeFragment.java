/*
 * Hilt base for the charge-code fragment. On attach it wraps the host context in a wrapper tied to
 * this fragment and injects the fragment once through ChargeCodeFragment_GeneratedInjector. The
 * component is built on first use by a FragmentComponentManager. componentContext,
 * componentManager and injected are each checked before work is done, so repeated attaches or
 * lookups reuse the first result.
 */
package ir.mimelin.android.ui.vitrin.phone.mobile.code.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import chargecodeinjectors.ChargeCodeFragment_GeneratedInjector;

import ir.mimelin.android.ui.base.view.BaseFragment;

import app.flags.ContextChecks;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChargeCodeFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;

  public boolean contextIsValid;

  /**
   * Volatile so a manager assigned inside the lock is seen fully built by threads taking the
   * lock-free path.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextIsValid = ContextChecks.isContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // The flag goes up before the injector call, so a second attach callback does not inject
      // twice.
      injected = true;
      ((ChargeCodeFragment_GeneratedInjector) generatedComponent()).injectChargeCodeFragment(UnsafeCasts.<ChargeCodeFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Only when the base context is null and contextIsValid is false does this return null;
    // otherwise it returns the wrapper.
    if (super.getContext() == null && !contextIsValid) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: racing first callers serialize on componentLock, and only the first
    // of them creates the manager.
    if (componentManager == null) {
      synchronized (componentLock) {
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

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapped context from an earlier attach must belong to the same activity
    ContextWrapper wrappedActivity = componentContext;
    // Passes on the first attach, when componentContext is null. Later attaches must come from the
    // same activity instance that the stored wrapper resolves to, otherwise the check fails with
    // this message.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
