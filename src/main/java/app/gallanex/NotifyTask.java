package app.gallanex;

import app.tasks.Task;

/**
 * Task that asks the manager to notify the wrapped task; a failure is reported to the given
 * callback.
 */
public final class NotifyTask extends CallbackTask {
  public final SplitInstallManager manager;

  public final CallbackTask task;

  public NotifyTask(SplitInstallManager manager, Task<?> callback, CallbackTask task) {
    super(callback);
    this.manager = manager;
    this.task = task;
  }

  @Override
  public final void execute() {
    manager.notifyTask(task);
  }
}
