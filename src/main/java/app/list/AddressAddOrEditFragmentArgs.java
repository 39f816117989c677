/*
 * Reads the address argument of the address add-or-edit screen from a Bundle into an untyped map.
 * A getter exposes it, and equals, hashCode and toString share that getter. The key is required,
 * but its value may be null, so getAddress can return null.
 */
package app.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.shop.address.Address;

import java.io.Serializable;
import java.util.HashMap;

public class AddressAddOrEditFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddressAddOrEditFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddressAddOrEditFragmentArgs __result = new AddressAddOrEditFragmentArgs();
    bundle.setClassLoader(AddressAddOrEditFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("address")) {
      // The type check rejects an address class that a Bundle could not carry before the value is
      // read, throwing UnsupportedOperationException.
      if (!Parcelable.class.isAssignableFrom(Address.class) && !Serializable.class.isAssignableFrom(Address.class)) throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      // A key mapped to null is stored as null rather than rejected, unlike a missing key, which
      // throws below.
      __result.arguments.put("address", (Address) bundle.get("address"));
    } else {
      throw new IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Address getAddress() {
    return (Address) arguments.get("address");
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
    AddressAddOrEditFragmentArgs that = (AddressAddOrEditFragmentArgs) object;
    // Presence is compared before value, so an absent key and a null-valued key are unequal,
    // though getAddress returns null for both and both hash to 31.
    if (arguments.containsKey("address") != that.arguments.containsKey("address")) {
      return false;
    }
    if (getAddress() != null ? !getAddress().equals(that.getAddress()) : that.getAddress() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getAddress() != null ? getAddress().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddressAddOrEditFragmentArgs{"
        + "address=" + getAddress()
        + "}";
  }
}
