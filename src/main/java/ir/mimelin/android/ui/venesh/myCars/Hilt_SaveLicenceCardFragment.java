/*
 * Funnels every entry point into two lazily built pieces: the context wrapper, made from the first
 * attached base context, and one component manager, created on the first generatedComponent call.
 * Both onAttach overloads build the wrapper before injecting. Injection casts the component to
 * SaveLicenceCardFragmentInjector and this fragment to SaveLicenceCardFragment, so both casts must
 * hold for the concrete subclass. getContext, the inflater and the view-model factory hand out the
 * wrapped or component-backed versions.
 */
package ir.mimelin.android.ui.venesh.myCars;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ir.mimelin.android.ui.base.view.BaseFragment;

import app.nav.mycars.SaveLicenceCardFragmentInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that gives the fragment its own component, a wrapping context and one-time member
 * injection on attach.
 */
public abstract class Hilt_SaveLicenceCardFragment extends BaseFragment implements GeneratedComponentManager<Object> {

  /**
   * Null until first built. Nothing here clears it, so later attaches keep using it.
   */
  public ContextWrapper contextWrapper;
  /**
   * Set in the same step as the wrapper and read only by getContext.
   */
  public boolean hasHiltContext;

  public volatile FragmentComponentManager componentManager;

  /**
   * Locks only the creation of componentManager.
   */
  public final Object componentLock = new Object();

  /**
   * Double-checked locking on a volatile field, so concurrent callers share one component manager.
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

  /**
   * Creates a new {@link FragmentComponentManager} for this fragment.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // The first call creates the manager; every later call reuses it.
    return getComponentManager().generatedComponent();
  }

  /**
   * The wrapper is built once, from the first attached context, and kept while the fragment is
   * detached.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Wraps super.getContext(), the base context, not the overridden getContext, which would
      // call back into this method.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Recorded so getContext can still return the wrapper after the base context goes away.
      hasHiltContext = app.flags.ContextChecks.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null before the first attach unless the flag recorded at wrapping time is set.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflaters from this fragment see the wrapping context, so views inflated here can reach the
    // fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper left from an earlier attach must belong to this same activity; a different one
    // fails the check.
    ContextWrapper wrappedActivity = contextWrapper;
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    // On a reattach the wrapper is already there, so this builds one only on the first attach.
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // In androidx this super call itself runs onAttach(Activity) above when the host is an
    // activity. The wrapper and injection are then normally done already, and the next two lines
    // do nothing.
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  /**
   * Injects only on the first attach; later attaches keep the members already set.
   */
  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      SaveLicenceCardFragmentInjector injector = (SaveLicenceCardFragmentInjector) generatedComponent();
      injector.injectSaveLicenceCardFragment((SaveLicenceCardFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default view model factory is passed through DefaultViewModelFactories.getFragmentFactory
    // together with the fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Declared last but initialized as the object is built, so it reads false before any attach.
   */
  public boolean injected = false;
}
