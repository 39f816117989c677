package app.gallanex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the split install and asset pack binder calls write and read their arguments: a bundle or
 * parcelable is preceded by 1 when present and 0 when null, an interface travels as its binder.
 */
public final class ParcelUtils {
  private ParcelUtils() {
  }

  public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }

  public static void writeBundle(Parcel parcel, Bundle bundle) {
    if (bundle == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      bundle.writeToParcel(parcel, 0);
    }
  }

  public static void writeStrongInterface(Parcel parcel, IInterface iface) {
    parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
  }
}
