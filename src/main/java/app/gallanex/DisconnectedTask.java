/*
 * Runs after the service disconnects: it tells the manager, clears the service reference and then
 * notifies listeners, in that order.
 */
package app.gallanex;

public final class DisconnectedTask extends CallbackTask {
  public final ServiceConnectionImpl connection;

  public DisconnectedTask(ServiceConnectionImpl connection) {
    this.connection = connection;
  }

  @Override
  public final void execute() {
    connection.manager.onDisconnected();
    connection.manager.setService(null);
    connection.manager.notifyListeners();
  }
}
