/*
 * Client side of the asset module service. Each method packs its arguments into a parcel headed by
 * the interface token and sends it as a one-way binder transaction, returning before the service
 * acts. The order of arguments in the parcel is the contract with the receiver, so reordering the
 * writes breaks decoding. Replies come back through the AssetModuleCallback, which is written last
 * into each request.
 */
package app.gallanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class AssetModuleServiceProxy extends RemoteProxyBase implements AssetModuleService {
  public AssetModuleServiceProxy(IBinder binder) {
    // This descriptor is written as the token at the head of every request parcel built by
    // newRequestParcel.
    super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
  }

  @Override
  public final void startDownload(
      String assetPackName,
      Bundle extraArgs,
      Bundle toJoin,
      AssetModuleCallback callback)
      throws RemoteException {
    // newRequestParcel writes the interface token first, and the receiving side checks it before
    // reading anything else.
    Parcel rawRequest = newRequestParcel();
    rawRequest.writeString(assetPackName);
    ParcelUtils.writeBundle(rawRequest, extraArgs);
    ParcelUtils.writeBundle(rawRequest, toJoin);
    // The callback is written last; the service replies through it rather than through a reply
    // parcel.
    ParcelUtils.writeStrongInterface(rawRequest, callback);
    // Code 7 selects the remote method. transactAndRecycle sends with FLAG_ONEWAY and recycles the
    // parcel even if transact throws, so the parcel must not be touched after this call.
    transactAndRecycle(7, rawRequest);
  }

  @Override
  public final void cancelDownload(
      String assetPackName,
      Bundle extraArgs,
      Bundle toJoin,
      AssetModuleCallback callback)
      throws RemoteException {
    Parcel rawRequest = newRequestParcel();
    rawRequest.writeString(assetPackName);
    ParcelUtils.writeBundle(rawRequest, extraArgs);
    ParcelUtils.writeBundle(rawRequest, toJoin);
    ParcelUtils.writeStrongInterface(rawRequest, callback);
    // Same layout as startDownload (string, two bundles, callback); only transaction code 11 tells
    // the two apart.
    transactAndRecycle(11, rawRequest);
  }

  @Override
  public final void requestPackageInfo(
      String assetPackName, Bundle extraArgs, AssetModuleCallback callback) throws RemoteException {
    Parcel rawRequest = newRequestParcel();
    rawRequest.writeString(assetPackName);
    ParcelUtils.writeBundle(rawRequest, extraArgs);
    ParcelUtils.writeStrongInterface(rawRequest, callback);
    // Only one bundle comes before the callback here, unlike the four-argument requests.
    transactAndRecycle(10, rawRequest);
  }

  @Override
  public final void fetchPackages(
      String assetPackName,
      Bundle extraArgs,
      Bundle toJoin,
      AssetModuleCallback callback)
      throws RemoteException {
    Parcel rawRequest = newRequestParcel();
    rawRequest.writeString(assetPackName);
    ParcelUtils.writeBundle(rawRequest, extraArgs);
    ParcelUtils.writeBundle(rawRequest, toJoin);
    ParcelUtils.writeStrongInterface(rawRequest, callback);
    // Same wire layout as startDownload, sent under code 6.
    transactAndRecycle(6, rawRequest);
  }

  @Override
  public final void requestSizes(
      String assetPackName,
      Bundle extraArgs,
      Bundle toJoin,
      AssetModuleCallback callback)
      throws RemoteException {
    Parcel rawRequest = newRequestParcel();
    rawRequest.writeString(assetPackName);
    ParcelUtils.writeBundle(rawRequest, extraArgs);
    ParcelUtils.writeBundle(rawRequest, toJoin);
    ParcelUtils.writeStrongInterface(rawRequest, callback);
    // Same wire layout as startDownload, sent under code 9.
    transactAndRecycle(9, rawRequest);
  }

  @Override
  public final void removePackage(
      String assetPackName, Bundle extraArgs, AssetModuleCallback callback)
      throws RemoteException {
    Parcel rawRequest = newRequestParcel();
    rawRequest.writeString(assetPackName);
    ParcelUtils.writeBundle(rawRequest, extraArgs);
    ParcelUtils.writeStrongInterface(rawRequest, callback);
    // Same layout as requestPackageInfo (name, one bundle, callback), sent under code 5.
    transactAndRecycle(5, rawRequest);
  }

  @Override
  public final void startDownloadBatch(
      String moduleName,
      List<Bundle> versionCodeToSliceIds,
      Bundle toJoin,
      AssetModuleCallback callback)
      throws RemoteException {
    Parcel rawRequest = newRequestParcel();
    rawRequest.writeString(moduleName);
    // A typed list takes the place of the first bundle, so the receiver must read it back with a
    // matching typed-list reader.
    rawRequest.writeTypedList(versionCodeToSliceIds);
    ParcelUtils.writeBundle(rawRequest, toJoin);
    ParcelUtils.writeStrongInterface(rawRequest, callback);
    transactAndRecycle(14, rawRequest);
  }
}
