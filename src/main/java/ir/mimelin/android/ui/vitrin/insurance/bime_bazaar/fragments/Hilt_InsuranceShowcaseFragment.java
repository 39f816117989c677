/*
 * Provides the dependency injection layer for the InsuranceShowcaseFragment base. When attached it
 * builds a single context wrapper and uses the component from a lazily created
 * FragmentComponentManager to inject the concrete fragment once. Contexts exposed through
 * getContext and the layout inflater are wrapped, and ViewModel creation goes through Hilt's
 * fragment factory.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments;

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

import insuranceshowcasedi.InsuranceShowcaseFragmentInjector;

import app.flags.ContextChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InsuranceShowcaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Null until first built from the host context. From then on it is the context this fragment
     * hands out.
     */
    public ContextWrapper baseContext;
    /**
     * Set at the same time as baseContext. When true, getContext keeps returning the wrapper once
     * the fragment has lost its host context.
     */
    public boolean useContextFallback;
    public volatile FragmentComponentManager componentManager;
    /**
     * Held while componentManager is created so concurrent callers cannot each build one.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void initContextWrapper() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            useContextFallback = ContextChecks.isContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        // The flag is raised before injection, so only the first of the two onAttach paths
        // actually injects.
        if (!injected) {
            injected = true;
            ((InsuranceShowcaseFragmentInjector) generatedComponent()).inject(UnsafeCasts.<InsuranceShowcaseFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while unattached. Once a wrapper exists with the fallback flag set, that
        // wrapper is returned even without a host context.
        if (super.getContext() == null && !useContextFallback) {
            return null;
        }
        initContextWrapper();
        return baseContext;
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Builds the inflater on a wrapper of the superclass inflater plus this fragment, so
        // inflated views use a fragment-scoped context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
                super.onGetLayoutInflater(savedInstanceState),
                this
        ));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
        // The first null check runs without locking. The second, inside the lock, ensures the
        // volatile field is assigned only once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = baseContext;
        // A stored wrapper from an earlier attach must resolve to this activity, or checkState
        // fails with the message below.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(
                        wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels Hilt does not provide are created by the inherited default factory passed
        // here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
