/*
 * Parses the licenceNumber string argument from a Bundle. A key that is present but holds null is
 * rejected with an IllegalArgumentException, and an absent key becomes an empty string. Equality
 * and hashing compare the string by value.
 */
package ui.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NegativeScoreArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static NegativeScoreArgs fromBundle(@NonNull Bundle bundle) {
    NegativeScoreArgs __result = new NegativeScoreArgs();
    // Sets the loader before reading, so values in the bundle are unparcelled with this class's
    // class loader.
    bundle.setClassLoader(NegativeScoreArgs.class.getClassLoader());
    if (bundle.containsKey("licenceNumber")) {
      String licenceNumber;
      licenceNumber = bundle.getString("licenceNumber");
      // The getter is @NonNull, so an explicit null stored under the key fails here instead of
      // surfacing later.
      if (licenceNumber == null) {
        throw new IllegalArgumentException("Argument \"licenceNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("licenceNumber", licenceNumber);
    } else {
      // Because of this default, getLicenceNumber returns a non-null string for any instance built
      // by fromBundle.
      __result.arguments.put("licenceNumber", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getLicenceNumber() {
    return (String) arguments.get("licenceNumber");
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
    NegativeScoreArgs that = (NegativeScoreArgs) object;
    if (arguments.containsKey("licenceNumber") != that.arguments.containsKey("licenceNumber")) {
      return false;
    }
    // Null-aware comparison: strings are compared with equals, and two nulls also count as equal.
    if (getLicenceNumber() != null ? !getLicenceNumber().equals(that.getLicenceNumber()) : that.getLicenceNumber() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For licenceNumber "A", whose String hash is 65, the result is 31 + 65 = 96.
    result = 31 * result + (getLicenceNumber() != null ? getLicenceNumber().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    // Produces text such as InquireNegativeCertificateScoreFragmentArgs{licenceNumber=A}.
    return "InquireNegativeCertificateScoreFragmentArgs{"
        + "licenceNumber=" + getLicenceNumber()
        + "}";
  }
}
