/*
 * Base for runnables that put their work in execute and send any exception to an optional
 * TaskCompletionSource instead of letting it escape run.
 */
package app.gallanex;

import androidx.annotation.Nullable;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class CallbackTask implements Runnable {

  @Nullable public final TaskCompletionSource<?> callback;

  public CallbackTask() {
    callback = null;
  }

  public CallbackTask(@Nullable TaskCompletionSource<?> callback) {
    this.callback = callback;
  }

  @Nullable
  public final TaskCompletionSource<?> getCallback() {
    return callback;
  }

  @Override
  public final void run() {
    try {
      execute();
    } catch (Exception e) {
      // Without a completion source the exception is dropped, so the thread running the task never
      // sees it.
      if (callback != null) {
        callback.setException(e);
      }
    }
  }

  public abstract void execute();
}
