/*
 * Connects the profile fragment to Hilt. On attach it wraps the host context and injects
 * ProfileFragment through ProfileFragmentMembersInjector.injectMembers, using a component from a
 * FragmentComponentManager that getComponentManager creates once under componentLock. getContext
 * returns the cached wrapper, and the inflater wraps its context the same way, so lookups from
 * views reach the fragment's component. The injected flag and the one-time wrapper keep repeated
 * attach calls from redoing setup, and the attach check refuses a different host activity.
 */
package ir.mimelin.android.ui.main.sections.profile;

import app.injection.profile.ProfileFragmentMembersInjector;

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
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ProfileFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the fast-path read outside the lock in getComponentManager sees a fully
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public ContextWrapper componentContext;

    /**
     * Computed together with the wrapper; true keeps getContext non-null after the base context
     * has gone.
     */
    public boolean allowContextFallback;

    /**
     * Shared by both onAttach overloads through inject, so member injection runs once per
     * instance.
     */
    public boolean injected = false;


    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }


    /**
     * Override this method to provide a class or subclass of ComponentManager.
     *
     * <p>This method is called lazily, once the first getComponentManager() call happens.
     */
    public FragmentComponentManager createComponentManager() {
        // The manager is given this fragment, and the component it supplies is what inject casts
        // to ProfileFragmentMembersInjector.
        return new FragmentComponentManager(this);
    }


    public final void initComponentContext() {
        if (componentContext == null) {
            // The wrapper is fixed by the first base context; later calls leave both fields
            // unchanged.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            allowContextFallback = ContextChecks.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Without a base context this returns null, matching a detached fragment, unless fallback
        // was enabled.
        if (super.getContext() == null && !allowContextFallback) {
            return null;
        }

        initComponentContext();
        return componentContext;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // The base context must be set before initComponentContext reads it.
        super.onAttach(context);

        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the inflater's context so inflated views can reach this fragment's component.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so two threads cannot both create a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper componentContext = this.componentContext;
        // Throws when the existing wrapper leads to a different activity, since its bindings were
        // built for the old host.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initComponentContext();
        inject();
    }

    /**
     * Injection entry point for Hilt fragments.
     */
    public void inject() {
        if (!injected) {
            // Flag set before injectMembers runs, so nested or repeated attach calls do not inject
            // again.
            injected = true;
            ((ProfileFragmentMembersInjector) generatedComponent()).injectMembers(UnsafeCasts.<ProfileFragment>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models come from the component, and others use the default factory passed in
        // here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
