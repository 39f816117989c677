/*
 * Gives the money-transfer finalize fragment its Hilt injection. Attaching wraps the host context,
 * a lazily built FragmentComponentManager supplies the component, and the concrete fragment is
 * injected once. getContext and the layout inflater both hand out the wrapped context, and
 * ViewModels go through Hilt's fragment factory.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ir.mimelin.android.ui.base.view.BaseFragment;

import app.flags.ContextChecks;

import app.transfer.MoneyTransferFinalizeFragment_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MoneyTransferFinalizeFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;
  public boolean hasBaseContext;
  /**
   * Volatile so the double-checked creation in getComponentManager hands other threads a fully
   * built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Wraps only on the first call. super.getContext() must already be non-null, which is why each
   * onAttach calls super first.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = ContextChecks.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attach rather than wrapping a null context. The exception is when
    // hasBaseContext was set, and it stays false until the first wrap.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedContext = componentContext;
    // A repeat attach must come from the same activity as the existing wrapper, otherwise this
    // check fails with the message below.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();
    injectOnce();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // The unlocked check skips locking once the manager exists, and the locked recheck keeps two
    // threads from both creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void injectOnce() {
    // Setting the flag first means only the first call from either onAttach variant injects.
    if (!injected) {
      injected = true;
      ((MoneyTransferFinalizeFragment_GeneratedInjector) generatedComponent()).inject(((MoneyTransferFinalizeFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  public boolean injected = false;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
