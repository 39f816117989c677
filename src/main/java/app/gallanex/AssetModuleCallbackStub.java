/*
 * Receives callback transactions from the asset module service and turns each one into a call on
 * the AssetModuleCallback methods that a subclass implements. RemoteStubBase.onTransact checks the
 * interface token first and then hands the parcel to dispatchTransaction here. dispatchTransaction
 * reads the arguments in the order the sender wrote them. Returning false for a code with no case
 * makes onTransact report that transaction as unhandled.
 */
package app.gallanex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AssetModuleCallbackStub extends RemoteStubBase implements AssetModuleCallback {

  public AssetModuleCallbackStub() {
    // The descriptor registered here must match the token the remote sender writes, because
    // onTransact enforces it before any dispatch.
    super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data) throws RemoteException {
    switch (code) {
      case 2:
        // Arguments are read in wire order, an int code first and then a bundle; Java evaluates
        // method arguments left to right, so the order holds inside a single call.
        onProgress(data.readInt(), ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 3:
        int errorCode = data.readInt();
        Bundle errorBundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        onError(errorCode);
        break;
      case 4:
        int statusCode = data.readInt();
        Bundle statusBundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        onStatus(statusCode);
        break;
      case 5:
        // The list arrives as a typed list of bundles, matching writeTypedList on the sending
        // side.
        onBundles(data.createTypedArrayList(Bundle.CREATOR));
        break;
      case 6:
        Bundle cancelled = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        Bundle toJoin = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        onCancelled(cancelled);
        break;
      case 7:
        onDownloadStarted(ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 8:
        Bundle extracted = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        Bundle extractionDone = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        onExtracted(extracted);
        break;
      case 10:
        Bundle files = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        Bundle filesDone = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        onFiles(files);
        break;
      case 11:
        // Both bundles are read left to right in argument order, so the first bundle on the wire
        // becomes the first parameter.
        onPackageInfo(
            ParcelUtils.readParcelable(data, Bundle.CREATOR),
            ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 12:
        onResults(
            ParcelUtils.readParcelable(data, Bundle.CREATOR),
            ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 13:
        onDownloadSizes(
            ParcelUtils.readParcelable(data, Bundle.CREATOR),
            ParcelUtils.readParcelable(data, Bundle.CREATOR));
        break;
      case 14:
        Bundle deferred = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        Bundle deferredDone = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        onCompleted();
        break;
      case 15:
        Bundle extractionReady = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        onExtractionDone();
        break;
      // Code 1, code 9 and any other code without a case return false.
      default:
        return false;
    }

    return true;
  }
}
