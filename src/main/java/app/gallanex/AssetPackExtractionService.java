/*
 * Declares the two requests the asset pack extraction service accepts; each takes a callback that
 * AssetPackExtractionStub resolves from the incoming binder.
 */
package app.gallanex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AssetPackExtractionService extends IInterface {

  void extractPack(Bundle extracted, AssetPackExtractionCallback callback) throws RemoteException;

  void registerCallback(AssetPackExtractionCallback callback)
      throws RemoteException;
}
