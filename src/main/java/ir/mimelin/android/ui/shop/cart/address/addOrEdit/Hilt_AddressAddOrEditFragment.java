/*
 * Builds AddressAddOrEditFragment's Hilt fragment component and injects the fragment from it once
 * on attach. Both onAttach overloads create componentContext, a wrapper around the host context
 * bound to this fragment, and then call inject. inject gets the component through the lazily
 * created FragmentComponentManager. getContext and onGetLayoutInflater hand out wrapped contexts,
 * so anything reached through them sees this fragment's component. The default ViewModel factory
 * also goes through Hilt's fragment factory.
 */
package ir.mimelin.android.ui.shop.cart.address.addOrEdit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.list.AddressAddOrEditFragmentInjector;

import ir.mimelin.android.ui.base.view.BaseFragment;

import app.flags.ContextChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddressAddOrEditFragment
    extends BaseFragment
    implements GeneratedComponentManager<Object> {
    /**
     * Created once by initComponentContext and kept afterwards, even after the fragment detaches.
     */
    public ContextWrapper componentContext;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Read from ContextChecks only when the wrapper is first made. When true, getContext keeps
     * returning the cached wrapper after the base context is gone.
     */
    public boolean disableGetContextFix;

    @Override
    public Context getContext() {
        // While the fragment is not attached, the base context is null and so is the result,
        // unless the fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = ContextChecks.isContextFixDisabled(super.getContext());
        }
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
        // The inflater is rebuilt on a wrapped context so that views inflated for this fragment
        // can reach its component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    public final FragmentComponentManager componentManager() {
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Once a wrapper exists, a later attach must be to the same activity. Re-attaching to a
        // different one fails this check.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public boolean injected = false;

    public void inject() {
        // Both onAttach overloads can run for one attach. The flag keeps injection to a single
        // pass.
        if (!injected) {
            injected = true;
            ((AddressAddOrEditFragmentInjector) this.generatedComponent()).inject((AddressAddOrEditFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
