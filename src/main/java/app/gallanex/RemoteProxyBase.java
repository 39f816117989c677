package app.gallanex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for one-way binder proxies: stamps every request with the interface descriptor and never
 * expects a reply parcel.
 */
public class RemoteProxyBase implements IInterface {

  public final IBinder binder;
  
  public final String descriptor;

  /**
   * Create a new proxy object.
   *
   * @param binder the raw {@link IBinder} to send IPC requests too
   * @param descriptor the interface descriptor written at the head of each request parcel
   */
  public RemoteProxyBase(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  /**
   * Sends with FLAG_ONEWAY and a null reply, so the call returns without waiting; results only
   * arrive through the callback interface.
   */
  public final void transactAndRecycle(int code, Parcel dataPacel) throws RemoteException {
    try {
      binder.transact(code, dataPacel, null, IBinder.FLAG_ONEWAY);
    } finally {
      // Recycling in finally returns the parcel to the pool on both success and RemoteException;
      // the caller must not touch it afterwards.
      dataPacel.recycle();
    }
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  /**
   * The interface token must be written first, because the receiving stub checks it before reading
   * any arguments.
   */
  public final Parcel newRequestParcel() {
    Parcel rawRequest = Parcel.obtain();
    rawRequest.writeInterfaceToken(descriptor);
    return rawRequest;
  }
}
