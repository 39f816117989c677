/*
 * Receives bind and unbind events for SplitInstallManager. After logging each event, it posts a
 * task to the manager instead of acting inside the callback, so the state changes happen wherever
 * postTask runs them.
 */
package app.gallanex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
  public final SplitInstallManager manager;

  public ServiceConnectionImpl(SplitInstallManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    manager.getLogger().debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
    // ServiceConnectedTask then installs the service and drains the pending work.
    manager.postTask(new ServiceConnectedTask(this, binder));
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    manager.getLogger().debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
    // DisconnectedTask clears the service and notifies listeners.
    manager.postTask(new DisconnectedTask(this));
  }
}
