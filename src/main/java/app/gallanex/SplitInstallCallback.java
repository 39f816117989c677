/*
 * Declares the methods through which the split install service reports results;
 * SplitInstallCallbackStub decodes each incoming transaction and calls one of them. Every method
 * can throw RemoteException, and the int-plus-bundle methods receive their arguments in the order
 * the stub reads them from the parcel.
 */
package app.gallanex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface SplitInstallCallback extends IInterface {

  void onStateUpdate(int errorCode, Bundle bundle) throws RemoteException;

  void onSessionError(int sessionId) throws RemoteException;

  void onModuleStates(int sessionId, Bundle moduleNames) throws RemoteException;

  void onDownloadProgress(int sessionId, Bundle toJoin) throws RemoteException;

  void onStartInstall(Bundle bundle) throws RemoteException;

  void onBundles(List<Bundle> bundles) throws RemoteException;

  void onCancelResult(Bundle bundle) throws RemoteException;

  void onDeferredResult(Bundle bundle) throws RemoteException;

  void onComplete() throws RemoteException;

  void onDone() throws RemoteException;

  void onSuccess(Bundle bundle) throws RemoteException;

  void onFailure(Bundle bundle) throws RemoteException;
}
