/*
 * Hooks a fragment into Hilt and injects it once through MyIdsFragmentInjector.injectFragment.
 * Attaching builds a single context wrapper tying the host context to this fragment; getContext
 * serves it, and onGetLayoutInflater wraps each inflater likewise. The component comes from a
 * FragmentComponentManager built lazily under componentManagerLock, and the ViewModel factory
 * passes through Hilt's fragment factory.
 */
package ir.mimelin.android.ui.income.tabs.ids.view;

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

import ir.mimelin.android.ui.base.view.BaseFragment;

import app.inject.ids.MyIdsFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MyIdsFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Does nothing once the wrapper exists, so the wrapper and the flag keep the values from the
   * first call even across a later re-attach.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextChecks.isContextFixDisabled(super.getContext());
    }
  }

  public boolean disableGetContextFix;

  @Override
  public Context getContext() {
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
    // Both onAttach overloads end in inject. If the superclass calls onAttach(Activity) from
    // onAttach(Context), injection happens there first and this call finds the flag already set.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater from the superclass together with this fragment, then builds a fresh
    // inflater from that wrapper, so views inflated through it get a component-aware context.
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
    // Public and not final, so a subclass may supply a different manager; getComponentManager
    // calls it at most once per instance.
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
      ((MyIdsFragmentInjector) generatedComponent()).injectFragment((MyIdsFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
