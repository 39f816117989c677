/*
 * Rebuilds the two string navigation arguments of the bill service screen from a Bundle into an
 * untyped map. Getters read that map, and equals, hashCode and toString all go through the
 * getters. fromBundle is the only path here that fills the map from a Bundle: both keys must be
 * present, though either value may be null.
 */
package app.bill2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BillServiceFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static BillServiceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BillServiceFragmentArgs __result = new BillServiceFragmentArgs();
    // The class loader is set before any read so the Bundle can unpack values whose classes belong
    // to this app.
    bundle.setClassLoader(BillServiceFragmentArgs.class.getClassLoader());
    // A missing key throws, but a key mapped to null passes and is stored as null, so getBillId
    // then returns null.
    if (bundle.containsKey("billId")) {
      String billId;
      billId = bundle.getString("billId");
      __result.arguments.put("billId", billId);
    } else {
      throw new IllegalArgumentException("Required argument \"billId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("payId")) {
      String payId;
      payId = bundle.getString("payId");
      __result.arguments.put("payId", payId);
    } else {
      throw new IllegalArgumentException("Required argument \"payId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @Nullable
  public String getBillId() {
    return (String) arguments.get("billId");
  }

  @Nullable
  public String getPayId() {
    return (String) arguments.get("payId");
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
    BillServiceFragmentArgs that = (BillServiceFragmentArgs) object;
    // Presence is compared before value, so an absent key and a key stored as null are told apart
    // even though the getter returns null for both.
    if (arguments.containsKey("billId") != that.arguments.containsKey("billId")) {
      return false;
    }
    if (getBillId() != null ? !getBillId().equals(that.getBillId()) : that.getBillId() != null) {
      return false;
    }
    if (arguments.containsKey("payId") != that.arguments.containsKey("payId")) {
      return false;
    }
    if (getPayId() != null ? !getPayId().equals(that.getPayId()) : that.getPayId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the usual 31-based combination: with both values null the result is 31 * (31 * 1 + 0) +
    // 0 = 961.
    result = 31 * result + (getBillId() != null ? getBillId().hashCode() : 0);
    result = 31 * result + (getPayId() != null ? getPayId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BillServiceFragmentArgs{"
        + "billId=" + getBillId()
        + ", payId=" + getPayId()
        + "}";
  }
}
