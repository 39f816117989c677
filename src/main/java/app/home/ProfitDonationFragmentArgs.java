/*
 * Reads the required "store" navigation argument out of a Bundle into a typed holder. fromBundle
 * validates the value and copies it into the arguments map, and getStore, equals, hashCode and
 * toString all read it back from that map.
 */
package app.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.shop.Store;

import java.io.Serializable;
import java.util.HashMap;

public class ProfitDonationFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProfitDonationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProfitDonationFragmentArgs __result = new ProfitDonationFragmentArgs();
    // The class loader is set first so the stored Store object can be unpacked with the app's
    // classes when the bundle is read.
    bundle.setClassLoader(ProfitDonationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("store")) {
      Store store;
      // This check depends only on Store's type, not on the value, so it either passes on every
      // call or throws on every call.
      if (Parcelable.class.isAssignableFrom(Store.class) || Serializable.class.isAssignableFrom(Store.class)) {
        store = (Store) bundle.get("store");
      } else {
        throw new UnsupportedOperationException(Store.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected, just like a missing key below, so an
      // instance built here always holds a non-null store.
      if (store == null) {
        throw new IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("store", store);
    } else {
      throw new IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProfitDonationFragmentArgs that = (ProfitDonationFragmentArgs) object;
    if (arguments.containsKey("store") != that.arguments.containsKey("store")) {
      return false;
    }
    if (getStore() != null ? !getStore().equals(that.getStore()) : that.getStore() != null) {
      return false;
    }
    return true;
  }

  @NonNull
  @Override
  public String toString() {
    return "ProfitDonationFragmentArgs{"
        + "store=" + getStore()
        + "}";
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Store getStore() {
    return (Store) arguments.get("store");
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, a null store hashes to 31 and any other store to 31 plus its own hash,
    // which is consistent with equals comparing stores by equals.
    result = 31 * result + (getStore() != null ? getStore().hashCode() : 0);
    return result;
  }
}
