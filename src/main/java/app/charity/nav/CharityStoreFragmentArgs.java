/*
 * Reads the arguments handed to the charity store screen. fromBundle copies the required, non-null
 * store out of a Bundle into the arguments map. getStore, equals, hashCode and toString all read
 * back from that map.
 */
package app.charity.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.shop.Store;

import java.io.Serializable;
import java.util.HashMap;

public class CharityStoreFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static CharityStoreFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CharityStoreFragmentArgs __result = new CharityStoreFragmentArgs();
    // The class loader must be set before reading, so the Bundle can rebuild the stored Store
    // object and does not fail to find its class.
    bundle.setClassLoader(CharityStoreFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("store")) {
      // Both checks test the Store class, not the value, so a given build gives the same result on
      // every call. A type that is neither Parcelable nor Serializable leads to
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(Store.class) || Serializable.class.isAssignableFrom(Store.class)) {
        Store store;
        store = (Store)bundle.get("store");
        if (store == null) {
          throw new IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("store", store);
      } else {
        throw new UnsupportedOperationException(Store.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key throws instead of falling back to a default, because store has no default
      // value.
      throw new IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Store getStore() {
    return (Store) arguments.get("store");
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
    CharityStoreFragmentArgs that = (CharityStoreFragmentArgs) object;
    if (arguments.containsKey("store") != that.arguments.containsKey("store")) {
      return false;
    }
    if (getStore() != null ? !getStore().equals(that.getStore()) : that.getStore() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With only one field, the hash is 31 plus the store's hash, or exactly 31 when store is null.
    result = 31 * result + (getStore() != null ? getStore().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CharityStoreFragmentArgs{"
        + "store=" + getStore()
        + "}";
  }
}
