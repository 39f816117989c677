/*
 * Base Application class that owns the app-wide Hilt component and injects the application object
 * from it in onCreate, before the superclass onCreate runs.
 */
package ir.mimelin.android;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.base.BaseInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_Base extends Application implements GeneratedComponentManager<Object> {
    /**
     * The supplier builds the component from AppComponentImpl, passing this application as its
     * context module; the manager calls it when the component is first needed.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return AppComponentImpl.builder().applicationProvider(new ApplicationContextModule(Hilt_Base.this)).build();
        }
    });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Unchecked cast of this application to Base
        ((BaseInjector) generatedComponent()).inject((Base) UnsafeCasts.unsafeCast(this));
        // Injection happens first, so the fields of Base are filled before Application.onCreate
        // runs.
        super.onCreate();
    }
}
