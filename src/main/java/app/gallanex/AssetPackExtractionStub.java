/*
 * Service side of asset pack extraction. It decodes incoming transactions and calls extractPack or
 * registerCallback on the subclass. For both codes the callback binder is resolved the same way:
 * null stays null, a local object is cast, and a remote one gets an
 * AssetPackExtractionCallbackProxy.
 */
package app.gallanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AssetPackExtractionStub extends RemoteStubBase
    implements AssetPackExtractionService {

  public AssetPackExtractionStub() {
    super("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionService");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data) throws RemoteException {
    AssetPackExtractionCallback callback;
    switch (code) {
      case 2:
        Bundle extracted = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        // The callback binder follows the bundle in the parcel, so the bundle must be read first
        // to keep the read position right.
        IBinder nullableBinder = data.readStrongBinder();
        // A null binder is accepted and passed on as a null callback, so implementations must
        // handle that case.
        if (nullableBinder == null) {
          callback = null;
        } else {
          IInterface iface = nullableBinder
              .queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
          // When the callback lives in this process, queryLocalInterface returns it and the calls
          // skip the binder layer.
          if (iface instanceof AssetPackExtractionCallback) {
            callback = (AssetPackExtractionCallback) iface;
          } else {
            callback = new AssetPackExtractionCallbackProxy(nullableBinder);
          }
        }
        extractPack(extracted, callback);
        break;
      case 3:
        Bundle extracted2 = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        IBinder nullableBinder2 = data.readStrongBinder();
        if (nullableBinder2 == null) {
          callback = null;
        } else {
          IInterface iface = nullableBinder2
              .queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
          if (iface instanceof AssetPackExtractionCallback) {
            callback = (AssetPackExtractionCallback) iface;
          } else {
            callback = new AssetPackExtractionCallbackProxy(nullableBinder2);
          }
        }
        registerCallback(callback);
        break;
      // Unknown codes return false, which onTransact reports as unhandled.
      default:
        return false;
    }

    return true;
  }
}
