/*
 * Unbinds from the service when one is held, then notifies listeners, clears the service and
 * resets the manager's state. With no service held, it does nothing.
 */
package app.gallanex;

public final class UnbindTask extends CallbackTask {
  public final SplitInstallManager manager;
  
  public UnbindTask(SplitInstallManager manager) {
    this.manager = manager;
  }

  @Override
  public final void execute() {
    if (manager.getService() != null) {
      manager.getLogger().debug("Unbind from service.");
      manager.getContext().unbindService(manager.getConnection());
      manager.notifyListeners();
      manager.setService(null);
      manager.resetState();
    }
  }
}
