package app.gallanex;

import android.os.IBinder;
import android.os.IInterface;

public abstract class SplitInstallServiceStub extends RemoteStubBase implements SplitInstallService {
  /**
   * Attempts to cast the raw {@link IBinder} to an instance of {@link SplitInstallService}.
   *
   * <p>If the raw remote component implements the stubbed service interface, a simple cast will
   * be done such that Stub and Proxy do not actually communicate over binder in the same process.
   * Otherwise, the IBinder will be wrapped with a proxy implementation.
   *
   * @param binder the raw {@link IBinder} to send IPC requests too
   */
  public static SplitInstallService asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }

    IInterface iface = binder.queryLocalInterface(
          "com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
    // A local hit skips parceling entirely, so arguments are passed by reference rather than
    // copied.
    if (iface instanceof SplitInstallService) {
      return (SplitInstallService) iface;
    }

    return new SplitInstallServiceProxy(binder);
  }

  protected SplitInstallServiceStub() {
    // A null descriptor is attached here, so queryLocalInterface by the service name does not find
    // this stub.
    super(null);
  }
}
