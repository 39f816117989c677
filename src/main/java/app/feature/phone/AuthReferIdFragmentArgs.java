/*
 * Holds two navigation arguments, phone and preRegisterResponse, in a raw map that fromBundle
 * fills. fromBundle reads both keys from a Bundle and throws if either key is absent or if phone
 * is null. The getters then cast the values back out of that map. equals, hashCode and toString
 * all work from those two values, so instances holding equal values compare equal.
 */
package app.feature.phone;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.auth.PreRegisterResponse;

import java.io.Serializable;
import java.util.HashMap;

public class AuthReferIdFragmentArgs implements NavArgs {
  /**
   * Untyped map keyed by argument name; an instance made by the no-argument constructor starts
   * empty, so both getters return null until entries are put in.
   */
  public final HashMap arguments = new HashMap();

  public AuthReferIdFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AuthReferIdFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AuthReferIdFragmentArgs __result = new AuthReferIdFragmentArgs();
    // Setting the class loader lets the bundle unparcel the PreRegisterResponse value, since
    // reading an app-defined Parcelable class can fail without it.
    bundle.setClassLoader(AuthReferIdFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("phone")) {
      String phone;
      phone = bundle.getString("phone");
      // A present key holding null is rejected, because getPhone is declared non-null.
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phone", phone);
    } else {
      throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("preRegisterResponse")) {
      PreRegisterResponse preRegisterResponse;
      // Checks that the type can be stored in a Bundle at all; the result depends only on how
      // PreRegisterResponse is declared, so every call takes the same branch.
      if (Parcelable.class.isAssignableFrom(PreRegisterResponse.class) || Serializable.class.isAssignableFrom(PreRegisterResponse.class)) {
        // Unlike phone, a null value here is accepted and stored, which matches the @Nullable
        // getter.
        preRegisterResponse = (PreRegisterResponse) bundle.get("preRegisterResponse");
      } else {
        throw new UnsupportedOperationException(PreRegisterResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("preRegisterResponse", preRegisterResponse);
    } else {
      throw new IllegalArgumentException("Required argument \"preRegisterResponse\" is missing and does not have an android:defaultValue");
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
    AuthReferIdFragmentArgs that = (AuthReferIdFragmentArgs) object;
    // Presence is compared before the values, because get returns null both for a missing key and
    // for a key stored with null.
    if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
      return false;
    }
    if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
      return false;
    }
    if (arguments.containsKey("preRegisterResponse") != that.arguments.containsKey("preRegisterResponse")) {
      return false;
    }
    if (getPreRegisterResponse() != null ? !getPreRegisterResponse().equals(that.getPreRegisterResponse()) : that.getPreRegisterResponse() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier hash over both values with null counted as 0, so objects that equals
    // treats as equal get the same hash.
    result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
    result = 31 * result + (getPreRegisterResponse() != null ? getPreRegisterResponse().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AuthReferIdFragmentArgs{"
        + "phone=" + getPhone()
        + ", preRegisterResponse=" + getPreRegisterResponse()
        + "}";
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhone() {
    return (String) arguments.get("phone");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public PreRegisterResponse getPreRegisterResponse() {
    return (PreRegisterResponse) arguments.get("preRegisterResponse");
  }
}
