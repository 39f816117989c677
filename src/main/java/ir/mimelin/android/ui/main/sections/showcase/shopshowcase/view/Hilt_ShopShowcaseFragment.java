package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import shopshowcase.ShopShowcaseFragmentInjector;

import ir.mimelin.android.ui.base.view.BaseFragment;

import app.flags.ContextChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base fragment that wraps its context and injects members into the concrete ShopShowcaseFragment
 * when attached.
 */
public abstract class Hilt_ShopShowcaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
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
    public final void initializeComponentContext() {
        // Only the first call builds the wrapper, so a later attach keeps the original activity's
        // wrapper.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Stored so getContext can still return the wrapper once super.getContext() is null.
            contextChecked = ContextChecks.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects the members of this fragment once.
     */
    public void inject() {
        if (!injected) {
            // Set before injecting, which keeps repeated onAttach calls from injecting twice.
            injected = true;
            ShopShowcaseFragmentInjector injector = (ShopShowcaseFragmentInjector) generatedComponent();
            UnsafeCasts.<ShopShowcaseFragment>unsafeCast(this);
            injector.inject((ShopShowcaseFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Null only while no valid context has been captured; afterwards the cached wrapper is
        // returned.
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
        // Rewrapping makes inflated views resolve the fragment's component from their context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Check if the {@link FragmentComponentManager} in this instance was created and return it. If
     * not, it is created.
     *
     * @return this instance's {@link FragmentComponentManager} instance.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on a volatile field, so only one manager is ever created.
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
        // Rejects reattaching to a different activity, because the cached wrapper would point at
        // the old one.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        // Wrapper first, then inject, since injection depends on the component context.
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
