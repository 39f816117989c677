package app.gallanex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the split install service; every call is one-way and reports through the
 * callback.
 */
public interface SplitInstallService extends IInterface {

  /** Sends an install request with the given module bundles; results go to the callback. */
  void startInstall(
      String pkg, List<Bundle> bundles,
      Bundle bundle, SplitInstallCallback callback) throws RemoteException;

  /**
   * Cancels the install session identified by sessionId.
   */
  void cancelInstall(
      String pkg, int sessionId, Bundle bundle, SplitInstallCallback callback)
      throws RemoteException;
}
