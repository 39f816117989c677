package ir.mimelin.android.ui.profile.sections.identityVerification.verification.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.verification.IdentityVerificationFragmentInjector;

import ir.mimelin.android.ui.base.view.BaseFragment;

import app.flags.ContextChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base fragment that wraps its context and injects members into the concrete
 * IdentityVerificationFragment when attached.
 */
public abstract class Hilt_IdentityVerificationFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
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
    private void initializeComponentContext() {
        // Built on the first call only; a later attach reuses the wrapper, hence the activity
        // check in onAttach(Activity).
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Kept so getContext returns the wrapper even after super.getContext() goes null.
            contextChecked = ContextChecks.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects the members of this fragment once.
     */
    public void inject() {
        if (!injected) {
            // Set first so re-entrant or repeated attach calls skip injection.
            injected = true;
            IdentityVerificationFragmentInjector injector = (IdentityVerificationFragmentInjector) generatedComponent();
            UnsafeCasts.<IdentityVerificationFragment>unsafeCast(this);
            injector.inject((IdentityVerificationFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Null only before any valid context was captured; after that the wrapper is returned.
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
        // The rewrapped inflater lets inflated views reach the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Check if the {@link FragmentComponentManager} in this instance was created and return it. If
     * not, it is created.
     *
     * @return this instance's {@link FragmentComponentManager} instance.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on a volatile field, so only one manager is created across
        // threads.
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
        // Fails if reattached to a different activity, since the cached wrapper points at the
        // first one.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        // The wrapper is created before inject, which relies on the component context.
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
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        );
    }
}
