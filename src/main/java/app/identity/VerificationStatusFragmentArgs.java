/*
 * Reads the one required identity verification response argument of the verification status screen
 * from a Bundle into an untyped map. A getter serves it, and equals, hashCode and toString read it
 * through that getter. Unlike the bill service arguments, this value must be non-null: fromBundle
 * rejects both a missing key and a null value.
 */
package app.identity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

public class VerificationStatusFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static VerificationStatusFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VerificationStatusFragmentArgs __result = new VerificationStatusFragmentArgs();
    bundle.setClassLoader(VerificationStatusFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("identityVerificationResponse")) {
      // The type check runs before the value is read, so a response class that a Bundle could not
      // carry fails with UnsupportedOperationException.
      if (!Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) && !Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      // bundle.get returns whatever object was stored under the key, and the cast throws
      // ClassCastException if it is of another type.
      __result.arguments.put("identityVerificationResponse", (IdentityVerificationResponse) bundle.get("identityVerificationResponse"));
    } else {
      throw new IllegalArgumentException("Required argument \"identityVerificationResponse\" is missing and does not have an android:defaultValue");
    }
    // This check runs on the stored map value after the key check, so a key present with a null
    // value still throws IllegalArgumentException.
    if (__result.arguments.get("identityVerificationResponse") == null) {
      throw new IllegalArgumentException("Argument \"identityVerificationResponse\" is marked as non-null but was passed a null value.");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public IdentityVerificationResponse getIdentityVerificationResponse() {
    return (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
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
    VerificationStatusFragmentArgs that = (VerificationStatusFragmentArgs) object;
    if (arguments.containsKey("identityVerificationResponse") != that.arguments.containsKey("identityVerificationResponse")) {
      return false;
    }
    if (getIdentityVerificationResponse() != null ? !getIdentityVerificationResponse().equals(that.getIdentityVerificationResponse()) : that.getIdentityVerificationResponse() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null response the hash would be 31 * 1 + 0 = 31, a case fromBundle never produces.
    result = 31 * result + (getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VerificationStatusFragmentArgs{"
        + "identityVerificationResponse=" + getIdentityVerificationResponse()
        + "}";
  }
}
