/*
 * Adds dependency injection to a fragment subclass. When the fragment attaches, it wraps the host
 * context once, checks that any re-attach comes from the same activity, and injects the concrete
 * CharityShowcaseFragment through a component that a lazily built manager supplies. getContext and
 * the layout inflater both hand out contexts wrapped around this fragment, and the default
 * ViewModel factory is routed through Hilt's fragment factory. The state shared across these steps
 * is the context wrapper, a once-only injection flag and a manager guarded by a lock.
 */
package ir.mimelin.android.ui.vitrin.charities.institutes.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.nav.charity.CharityShowcaseMembersInjector;

import ir.mimelin.android.ui.base.view.BaseFragment;

import app.flags.ContextChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CharityShowcaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Single monitor for creating componentManager, final so every thread locks the same object.
     */
    public final Object componentLock = new Object();

    public ContextWrapper componentContext;

    /**
     * Set when the wrapper is built; when true, getContext keeps returning the wrapper even after
     * the host context becomes null.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    /**
     * Once true it is never reset, so member injection runs at most once per instance.
     */
    public boolean injected = false;

    public final void injectIfNecessary() {
        if (componentContext == null) {
            // Built only while componentContext is null, so the first host context seen is the one
            // kept for the fragment's life.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = ContextChecks.isContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if(!injected)
        {
            // Setting the flag before injecting means a nested call during injection returns
            // without injecting twice.
            injected = true;
            ((CharityShowcaseMembersInjector) generatedComponent())
                    .injectMembers(((CharityShowcaseFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // With no host and the flag off, this returns null like a plain fragment instead of
        // wrapping a null base context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        injectIfNecessary();
        return componentContext;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNecessary();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Inflated views get a context wrapped around this fragment rather than the bare activity
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking so the manager is created only once.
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
     * Creates a new component manager {@link FragmentComponentManager}.
     *
     * <p>Subclasses can override this method to provide a custom manager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Throws IllegalStateException when an earlier wrapper resolves to a different activity,
        // as with a fragment retained across activity recreation.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNecessary();
        // Both onAttach overloads reach this call; the injected flag makes the second one a no-op.
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // The injector cast in inject relies on this component implementing
        // CharityShowcaseMembersInjector, otherwise it throws ClassCastException.
        return componentManager().generatedComponent();
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, which stays the fallback for view models that Hilt does
        // not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
