package app.gallanex;

import android.os.IBinder;

/** Client-side binder proxy of a remote asset pack extraction callback. */
public final class AssetPackExtractionCallbackProxy extends RemoteProxyBase implements AssetPackExtractionCallback {
  public AssetPackExtractionCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
  }
}
