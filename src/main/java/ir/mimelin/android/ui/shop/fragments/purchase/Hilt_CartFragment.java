/*
 * Adds Hilt field injection to CartFragment. When the fragment attaches, it wraps the host
 * context, lazily creates a FragmentComponentManager under a lock, asks it for the generated
 * component and injects the fragment through CartFragmentInjector. Later getContext calls and
 * inflated layouts use contexts wrapped for this fragment. The concrete CartFragment must extend
 * this class, since injectMembers casts this to it.
 */
package ir.mimelin.android.ui.shop.fragments.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.shop.nav.CartFragmentInjector;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import app.flags.ContextChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import ir.mimelin.android.ui.base.view.BaseFragment;

public abstract class Hilt_CartFragment extends BaseFragment implements GeneratedComponentManager<Object> {

  /**
   * Created once from the base context, then handed out by getContext; never nulled here.
   */
  public ContextWrapper componentContext;

  /**
   * Volatile because getComponentManager reads it outside the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();
  public boolean injected = false;

  public final void initComponentContext() {
    // The null test makes repeat calls from both onAttach overloads and from getContext harmless.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasCheckedContext = ContextChecks.isContextFixDisabled(super.getContext());
    }
  }

  public void injectMembers() {
    if (!injected) {
      injected = true;
      // The generated component must implement CartFragmentInjector, or this cast throws
      // ClassCastException.
      CartFragmentInjector injector = (CartFragmentInjector) generatedComponent();
      injector.injectCartFragment((CartFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Set only inside initComponentContext, from ContextChecks; until then it stays false.
   */
  public boolean hasCheckedContext;

  @Override
  public Context getContext() {
    // Returns null before attach rather than wrapping a missing base context.
    if (super.getContext() == null && !hasCheckedContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // super.onAttach must come first so that super.getContext() is non-null when the wrapper is
    // built.
    super.onAttach(context);
    initComponentContext();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context gives inflated views access to this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Reached only by the first thread that finds the field still null while holding the
          // lock.
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  /**
   * Creates the component manager. Subclasses can override this method to create their own.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // Fails through the cast in injectMembers if the component type does not match the injector.
    return getComponentManager().generatedComponent();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // An earlier wrapper must map back to the same activity, or the cached state would point at
    // the old one.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initComponentContext();
    injectMembers();
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Keeps the base class factory as the one that Hilt's factory wraps.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
