/*
 * Gives ListOfPersonFragment its Dagger Hilt dependencies through
 * ListOfPersonFragmentMembersInjector, using a component from a FragmentComponentManager built on
 * first use. Attaching creates the fragment-bound context wrapper once and then injects once.
 * Re-attaching to a different activity is refused. getContext, layout inflation and the default
 * ViewModel factory are routed through this wrapper and component.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.list_of_person;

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

import app.ui.flight.ListOfPersonFragmentMembersInjector;

public abstract class Hilt_ListOfPersonFragment extends BaseFragment implements
        GeneratedComponentManager<Object> {
  /**
   * Kept for the fragment's lifetime, so every getContext after the first attach returns the same
   * object.
   */
  public ContextWrapper componentContext;

  /**
   * Only ensureComponentContext writes this, at the same moment the wrapper is created.
   */
  public boolean contextPresent;

  /**
   * Null until the first generatedComponent call; volatile so the unlocked read in
   * getComponentManager sees a complete manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextPresent = ContextChecks.isContextFixDisabled(super.getContext());
    }
  }

  /**
   * Calls injectListOfPersonFragment at most once, whether reached from the Context or the
   * Activity overload of onAttach.
   */
  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ListOfPersonFragmentMembersInjector) this.generatedComponent())
          .injectListOfPersonFragment((ListOfPersonFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The inner null check repeats the outer one because another thread may have built the manager
   * while this one waited on componentLock.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    // Without a host context, only keep handing out the wrapper when the check says so
    if (super.getContext() == null && !contextPresent) {
      return null;
    }
    // A no-op once the wrapper exists; otherwise it builds the wrapper from the now non-null host
    // context.
    ensureComponentContext();
    return componentContext;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Null on a first attach, which lets the check pass without comparing activities.
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    // Injection comes after the wrapper is in place, the same order as in the Context overload.
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The wrapper is created per call, not taken from componentContext.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
        super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The base factory is passed in as the fallback for ViewModels that Hilt does not create.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
