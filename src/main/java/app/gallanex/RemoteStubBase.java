package app.gallanex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for binder stubs: checks the interface token and then hands the call to
 * dispatchTransaction.
 */
public class RemoteStubBase extends Binder implements IInterface {

  /**
   * Creates a stub, attaching to the provided descriptor.
   *
   * @param descriptor the descriptor to attach to
   */
  public RemoteStubBase(String descriptor) {
    this.attachInterface(this, descriptor);
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above the user transaction range go to the framework first.
    if (code > 16777215) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      // Throws SecurityException when the parcel's token does not match this stub's descriptor, so
      // foreign callers are rejected before any read.
      data.enforceInterface(getInterfaceDescriptor());
    }

    // The reply parcel is not passed on, so no handler can write a result back.
    return dispatchTransaction(code, data);
  }

  /**
   * Dispatches the transaction to the interface, which may vary depending on the transport code.
   *
   * @param code the code to dispatch on
   * @param data the parcel of data provided to be received
   * @return true if the code was handled, false otherwise
   * @throws RemoteException if the transaction fails
   */
  public boolean dispatchTransaction(int code, Parcel data) throws RemoteException {
    // Subclasses must override this; the base version throws a NullPointerException.
    throw null;
  }

  /** Returns this, since the interface doesn't need to access the binder remotely. */
  @Override
  public final IBinder asBinder() {
    return this;
  }
}
