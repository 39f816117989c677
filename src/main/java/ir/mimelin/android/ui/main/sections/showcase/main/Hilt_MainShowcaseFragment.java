package ir.mimelin.android.ui.main.sections.showcase.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.feed.holders.MainShowcaseFragmentInjector;

import ir.mimelin.android.ui.base.view.BaseFragment;

import app.flags.ContextChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base fragment that wraps its context and injects members into the concrete MainShowcaseFragment
 * when attached.
 */
public abstract class Hilt_MainShowcaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * The ContextWrapper created from the base Context.
     */
    public ContextWrapper contextWrapper;

    /**
     * Result of the context check on the base context.
     */
    public boolean contextChecked;

    /**
     * The component manager for this Fragment.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * A lock used by {@link #componentManager()} to make sure only one {@link
     * FragmentComponentManager} instance is created.
     */
    public final Object componentManagerLock = new Object();

    /**
     * Whether the members of this fragment have already been injected.
     */
    public boolean injected = false;

    /**
     * Used to initialize the component context. The result is stored in {@link #contextWrapper}
     * and {@link #contextChecked}.
     */
    public final void initializeComponentContext() {
        // Only the first call builds the wrapper; later attaches reuse it, which is why
        // onAttach(Activity) checks the activity matches.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Captured once, together with the wrapper, so getContext can still return the wrapper
            // after super.getContext() turns null.
            contextChecked = ContextChecks.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects the members of this fragment once.
     */
    public void inject() {
        if (!injected) {
            // Set before injecting, so a re-entrant attach cannot inject a second time.
            injected = true;
            MainShowcaseFragmentInjector injector = (MainShowcaseFragmentInjector) generatedComponent();
            UnsafeCasts.<MainShowcaseFragment>unsafeCast(this);
            injector.inject((MainShowcaseFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null only before a valid context was ever seen; once contextChecked is true, the
        // wrapper is returned even after detach.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            initializeComponentContext();
            return contextWrapper;
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * Returns a {@link LayoutInflater} with the appropriate context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rewrapped so that views inflated here see the fragment's component
        // through their context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Check if the {@link FragmentComponentManager} in this instance was created and return it. If
     * not, it is created.
     *
     * @return this instance's {@link FragmentComponentManager} instance.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking; the volatile field lets the unlocked read see a fully built
        // manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
        // Fails when the fragment is attached again to a different activity than the one its
        // wrapper was built from.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        // The wrapper must exist before inject, since injection may read the component through the
        // context.
        initializeComponentContext();
        inject();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the Hilt generated component.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory is passed in as the fallback for view models the Hilt factory does not
        // handle.
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        );
    }
}
