/*
 * Ties the add-phone-info fragment to Hilt by wrapping its host context and injecting
 * AddPhoneInfoFragment through AddPhoneInfoFragmentInjector. The component manager is created
 * lazily under componentLock, and generatedComponent always goes through it. Both onAttach paths
 * call initComponentContext and then inject. Flags make each of those steps run once, and
 * getContext, the layout inflater and the ViewModel factory expose this fragment's component to
 * code that uses them.
 */
package ir.mimelin.android.ui.information.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.navigation.information.AddPhoneInfoFragmentInjector;
import ir.mimelin.android.ui.base.view.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import app.flags.ContextChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_AddPhoneInfoFragment extends BaseFragment
        implements GeneratedComponentManager<Object> {

    /**
     * Read without the lock on the fast path, so it must stay volatile for the double-checked
     * creation in getComponentManager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public ContextWrapper componentContext;

    /**
     * Decided once by ContextChecks from the first base context; when true, getContext hands back
     * the wrapper even while detached.
     */
    public boolean allowContextFallback;

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Private here, so subclasses cannot force the wrapper early; it is only built from getContext
     * or the onAttach overloads.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            allowContextFallback = ContextChecks.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A fragment that has no base context yet, or no longer has one, reports null unless the
        // fallback flag was set.
        if (super.getContext() == null && !allowContextFallback) {
            return null;
        }

        initComponentContext();
        return componentContext;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // The base context has to exist before it is wrapped, so the superclass call comes first.
        super.onAttach(context);

        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The superclass inflater's context is wrapped, so inflated views can look up this
        // fragment's component.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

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
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper componentContext = this.componentContext;
        // If a wrapper already exists, the activity found inside it must be the one now attaching;
        // otherwise an error is thrown rather than injecting against a stale host.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initComponentContext();
        inject();
    }

    public void inject() {
        if (!injected) {
            // Marked before injecting, so the nested or repeated onAttach calls become no-ops.
            injected = true;
            ((AddPhoneInfoFragmentInjector) generatedComponent()).inject((AddPhoneInfoFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt-provided view models come from the component and
        // others use the default path.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
