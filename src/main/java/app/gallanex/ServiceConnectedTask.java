/*
 * Runs once the service binds. It converts the binder through the manager's stub factory, stores
 * the service, and signals readiness and listeners. It then runs the queued tasks and clears the
 * queue.
 */
package app.gallanex;

import android.os.IBinder;

public final class ServiceConnectedTask extends CallbackTask {
  public final IBinder binder;

  public final ServiceConnectionImpl connection;

  public ServiceConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
    this.connection = connection;
    this.binder = binder;
  }

  @Override
  public final void execute() {
    SplitInstallManager manager = connection.manager;
    manager.setService(manager.getStubFactory().asInterface(binder));
    manager.onServiceReady();
    manager.notifyListeners();
    // Queued tasks run only after the service is set, so they can use it; clearing the queue
    // afterwards stops them from running twice.
    for (Runnable task : manager.getPendingTasks()) {
      task.run();
    }
    manager.getPendingTasks().clear();
  }
}
