/*
 * Converts a raw binder into an AssetModuleService. A null binder gives null. An object in the
 * same process that already implements the interface is returned directly. Any other binder is
 * wrapped in AssetModuleServiceProxy, so its calls go over binder.
 */
package app.gallanex;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AssetModuleServiceStub extends RemoteStubBase implements AssetModuleService {
  public static AssetModuleService asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }

    IInterface iface =
        binder.queryLocalInterface(
            "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    if (iface instanceof AssetModuleService) {
      return (AssetModuleService) iface;
    }

    return new AssetModuleServiceProxy(binder);
  }

  protected AssetModuleServiceStub() {
    super(null);
  }
}
