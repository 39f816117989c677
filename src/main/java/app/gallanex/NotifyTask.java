/*
 * Runnable that hands a wrapped CallbackTask to SplitInstallManager.notifyTask. If that call
 * throws, CallbackTask.run routes the exception to the completion source given to the constructor.
 */
package app.gallanex;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class NotifyTask extends CallbackTask {
  public final SplitInstallManager manager;

  public final CallbackTask task;

  public NotifyTask(SplitInstallManager manager, TaskCompletionSource<?> callback, CallbackTask task) {
    super(callback);
    this.manager = manager;
    this.task = task;
  }

  @Override
  public final void execute() {
    manager.notifyTask(task);
  }
}
