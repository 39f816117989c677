/*
 * Parses the required identifier string argument from a Bundle. Both a missing key and a null
 * value throw IllegalArgumentException, so a parsed instance always holds a non-null identifier.
 * Equality, hashing and toString use that string by value.
 */
package ui.transaction;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MyInsuranceFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static MyInsuranceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MyInsuranceFragmentArgs __result = new MyInsuranceFragmentArgs();
    // Sets the loader before reading, so values in the bundle are unparcelled with this class's
    // class loader.
    bundle.setClassLoader(MyInsuranceFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("identifier")) {
      String identifier;
      identifier = bundle.getString("identifier");
      // A key that is present but holds null is rejected here, matching the @NonNull getter.
      if (identifier == null) {
        throw new IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("identifier", identifier);
    } else {
      // There is no default: a bundle without identifier fails at parse time.
      throw new IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getIdentifier() {
    return (String) arguments.get("identifier");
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
    MyInsuranceFragmentArgs that = (MyInsuranceFragmentArgs) object;
    if (arguments.containsKey("identifier") != that.arguments.containsKey("identifier")) {
      return false;
    }
    // Null-aware comparison: strings are compared with equals, and two nulls also count as equal.
    if (getIdentifier() != null ? !getIdentifier().equals(that.getIdentifier()) : that.getIdentifier() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For identifier "AB", the String hash is 65*31+66 = 2081, so the result is 31 + 2081 = 2112.
    result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    // Produces text such as MyInsuranceFragmentArgs{identifier=AB}.
    return "MyInsuranceFragmentArgs{"
        + "identifier=" + getIdentifier()
        + "}";
  }
}
