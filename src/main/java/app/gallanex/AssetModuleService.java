/*
 * Declares the requests a client can send to the asset module service. Each request names a pack
 * or module, carries option bundles and a callback for replies. AssetModuleServiceProxy implements
 * it by writing the arguments into a parcel and sending a one-way transaction, so results arrive
 * only through the callback.
 */
package app.gallanex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AssetModuleService extends IInterface {

  void startDownload(
      String name,
      Bundle extraArgs,
      Bundle bundle,
      AssetModuleCallback callback)
      throws RemoteException;

  void cancelDownload(
      String assetPackName,
      Bundle extraArgs,
      Bundle bundle,
      AssetModuleCallback callback)
      throws RemoteException;

  void requestPackageInfo(String assetPackName, Bundle bundle, AssetModuleCallback callback)
      throws RemoteException;

  void fetchPackages(
      String assetPackName,
      Bundle bundle,
      Bundle bundle1,
      AssetModuleCallback callback)
      throws RemoteException;

  void requestSizes(String name, Bundle extraArgs, Bundle bundle,
      AssetModuleCallback callback)
      throws RemoteException;

  void removePackage(String name, Bundle extraArgs, AssetModuleCallback callback)
      throws RemoteException;

  void startDownloadBatch(
      String assetPackName,
      List<Bundle> versionCodeToSliceIds,
      Bundle bundle,
      AssetModuleCallback callback)
      throws RemoteException;
}
