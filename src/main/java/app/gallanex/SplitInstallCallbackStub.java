/*
 * Client side of split install callbacks. It decodes callback transactions from the split install
 * service and calls the matching SplitInstallCallback method on a subclass.
 * RemoteStubBase.onTransact checks the interface token first. dispatchTransaction then maps codes
 * 2 through 13 to methods, reading arguments in the order the service wrote them.
 */
package app.gallanex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SplitInstallCallbackStub extends RemoteStubBase implements SplitInstallCallback {
  public SplitInstallCallbackStub() {
    // Incoming parcels must carry this descriptor as their token, or enforceInterface rejects
    // them.
    super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data) throws RemoteException {
    switch (code) {
      case 2:
        // The int is read before the bundle because Java evaluates arguments left to right, which
        // matches the wire order.
        onStateUpdate(data.readInt(), ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 3:
        int errorCode = data.readInt();
        Bundle errorBundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        onSessionError(errorCode);
        break;
      case 4:
        onModuleStates(data.readInt(), ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 5:
        onDownloadProgress(data.readInt(), ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 6:
        onStartInstall(ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 7:
        // The list is read as a typed list of bundles, so the sender must use writeTypedList.
        onBundles(data.createTypedArrayList(Bundle.CREATOR));
        break;
      case 8:
        onCancelResult(ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 9:
        onDeferredResult(ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 10:
        Bundle completeResult = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        onComplete();
        break;
      case 11:
        Bundle doneResult = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        onDone();
        break;
      case 12:
        onSuccess(ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 13:
        onFailure(ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      // Code 1 and any code outside 2 to 13 return false, which onTransact passes back as
      // unhandled.
      default:
        return false;
    }

    return true;
  }
}
