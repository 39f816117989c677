/*
 * Gives CartActivity its own Hilt activity component and injects the activity from it once, when a
 * context first becomes available. The constructor registers the listener that calls inject.
 * inject asks generatedComponent, which lazily builds one ActivityComponentManager, then casts the
 * result to CartActivityComponent and passes the activity in. The default ViewModel factory is
 * routed through Hilt's activity factory, which wraps the superclass factory.
 */
package ir.mimelin.android.ui.shop.cart;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import cart.CartActivityComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CartActivity
    extends AppCompatActivity
    implements GeneratedComponentManagerHolder {
    /**
     * The field is volatile so that the unlocked null check in componentManager sees a fully built
     * manager published by another thread.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public Hilt_CartActivity() {
        registerOnContextAvailableListener();
    }

    public final ActivityComponentManager componentManager() {
        // This is double-checked locking: the second check inside componentLock stops two racing
        // threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public boolean injected = false;

    public void inject() {
        // Set first, so the component is asked to inject this activity only once, however often
        // the listener fires.
        if (!injected) {
            injected = true;
            ((CartActivityComponent) this.generatedComponent()).inject((CartActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    public final void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
}
