package ir.mimelin.android.ui.messaging.channel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.list.views.ChannelFragmentInjector;

import ir.mimelin.android.ui.base.view.BaseFragment;

import app.flags.ContextChecks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base fragment that wraps its context and injects members into the concrete ChannelFragment when
 * attached.
 */
public abstract class Hilt_ChannelFragment extends BaseFragment implements GeneratedComponentManager<Object> {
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
        // Built on first attach only; later calls keep the original wrapper.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Cached so getContext keeps returning the wrapper after the base context becomes
            // null.
            contextChecked = ContextChecks.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects the members of this fragment once.
     */
    public void inject() {
        if (!injected) {
            // Marked before injecting so repeated attaches inject only once.
            injected = true;
            ChannelFragmentInjector injector = (ChannelFragmentInjector) generatedComponent();
            injector.inject((ChannelFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only before a valid context was captured.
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
        // Views inflated through this inflater see the fragment component in their context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Check if the {@link FragmentComponentManager} in this instance was created and return it. If
     * not, it is created.
     *
     * @return this instance's {@link FragmentComponentManager} instance.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking; volatile makes the unlocked null check see a finished object.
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
        // Throws if attached again to another activity than the one the cached wrapper belongs to.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        // The wrapper must be set up before inject uses the component.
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
