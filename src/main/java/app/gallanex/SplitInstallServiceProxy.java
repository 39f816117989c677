/*
 * Client proxy for the split install service. Each call writes the interface token, its arguments
 * and the callback into a parcel and sends a one-way transaction, with code 2 to start an install
 * and code 4 to cancel one. Nothing is returned; results arrive through the callback.
 */
package app.gallanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class SplitInstallServiceProxy extends RemoteProxyBase implements SplitInstallService {
  public SplitInstallServiceProxy(IBinder binder) {
    super(binder, "com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
  }

  @Override
  public final void startInstall(
      String pkg, List<Bundle> moduleNames,
      Bundle bundle, SplitInstallCallback callback)
      throws RemoteException {
    Parcel rawRequest = newRequestParcel();
    rawRequest.writeString(pkg);
    // Module bundles are sent as a typed list, which the service must read back with the matching
    // reader.
    rawRequest.writeTypedList(moduleNames);
    ParcelUtils.writeBundle(rawRequest, bundle);
    ParcelUtils.writeStrongInterface(rawRequest, callback);
    transactAndRecycle(2, rawRequest);
  }

  @Override
  public final void cancelInstall(
      String pkg, int sessionId, Bundle bundle, SplitInstallCallback callback)
      throws RemoteException {

    Parcel rawRequest = newRequestParcel();
    rawRequest.writeString(pkg);
    // The session id sits between the package name and the bundle, where the receiver expects it.
    rawRequest.writeInt(sessionId);
    ParcelUtils.writeBundle(rawRequest, bundle);
    ParcelUtils.writeStrongInterface(rawRequest, callback);
    transactAndRecycle(4, rawRequest);
  }
}
