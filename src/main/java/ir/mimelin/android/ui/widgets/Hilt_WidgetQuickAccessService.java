/*
 * Gives WidgetQuickAccessService Hilt injection. componentManager builds one
 * ServiceComponentManager the first time it is asked, generatedComponent returns that manager's
 * component, and onCreate injects the fields before calling RemoteViewsService.onCreate.
 */
package ir.mimelin.android.ui.widgets;

import android.widget.RemoteViewsService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base that Hilt gives the @AndroidEntryPoint service WidgetQuickAccessService: injects its fields from the
 * service component before the service starts.
 */
public abstract class Hilt_WidgetQuickAccessService extends RemoteViewsService implements GeneratedComponentManagerHolder {
  /**
   * volatile, so a thread that sees this field set also sees a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * A subclass that overrides onCreate must call this one, or its fields are never injected.
   */
  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Checked again under the lock, so two racing threads create only one manager.
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set first, so a repeated call does not inject twice.
      injected = true;
      ((WidgetQuickAccessService_GeneratedInjector) generatedComponent()).injectWidgetQuickAccessService(UnsafeCasts.<WidgetQuickAccessService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
