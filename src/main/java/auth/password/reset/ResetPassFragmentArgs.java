/*
 * Reads the required "phone_number" string out of a navigation Bundle. fromBundle validates it and
 * stores it in the arguments map under that key, and getPhoneNumber, equals, hashCode and toString
 * all read it back from the map.
 */
package auth.password.reset;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ResetPassFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static ResetPassFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ResetPassFragmentArgs __result = new ResetPassFragmentArgs();
    bundle.setClassLoader(ResetPassFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("phone_number")) {
      String phoneNumber;
      phoneNumber = bundle.getString("phone_number");
      // getString returns null both for a stored null and for a non-string value under this key,
      // and either case is rejected here.
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phone_number\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phone_number", phoneNumber);
    } else {
      // A missing key has no fallback value, so callers must always pass the phone number.
      throw new IllegalArgumentException("Required argument \"phone_number\" is missing and does not have an android:defaultValue");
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
    ResetPassFragmentArgs that = (ResetPassFragmentArgs) object;
    if (arguments.containsKey("phone_number") != that.arguments.containsKey("phone_number")) {
      return false;
    }
    if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
      return false;
    }
    return true;
  }

  @NonNull
  @Override
  public String toString() {
    return "ResetPassFragmentArgs{"
        + "phoneNumber=" + getPhoneNumber()
        + "}";
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhoneNumber() {
    return (String) arguments.get("phone_number");
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // For example, a phone number whose String hash is h gives 31 + h, and an instance with an
    // empty map gives 31.
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    return result;
  }
}
