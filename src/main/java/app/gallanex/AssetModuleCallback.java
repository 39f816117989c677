/*
 * Declares the methods through which the asset module service reports back to the caller. Each
 * method can throw RemoteException because calls arrive over binder. AssetModuleCallbackStub
 * decodes incoming transactions and calls these methods, and the two-bundle methods receive the
 * pair in the order the stub reads them from the parcel.
 */
package app.gallanex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** Callback interface of the asset module service. */
public interface AssetModuleCallback extends IInterface {

  void onProgress(int errorCode, Bundle bundle) throws RemoteException;

  void onError(int errorCode) throws RemoteException;

  void onStatus(int errorCode) throws RemoteException;

  void onBundles(List<Bundle> bundles) throws RemoteException;

  void onCancelled(Bundle bundle) throws RemoteException;

  void onDownloadStarted(Bundle bundle) throws RemoteException;

  void onExtracted(Bundle bundle) throws RemoteException;

  void onFiles(Bundle bundle) throws RemoteException;

  void onPackageInfo(Bundle bundle, Bundle bundle1) throws RemoteException;

  void onResults(Bundle bundle, Bundle bundle1) throws RemoteException;

  void onDownloadSizes(Bundle bundle, Bundle bundle1) throws RemoteException;

  void onCompleted() throws RemoteException;

  void onExtractionDone()
      throws RemoteException;
}
