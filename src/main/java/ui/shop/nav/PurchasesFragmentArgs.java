/*
 * Rebuilds the purchases screen's arguments from the Bundle it was opened with. fromBundle reads
 * hasCart and page as required values and purchaseId as optional, stores all three in a map, and
 * the typed getters, equals, hashCode and toString all read that map. An instance made with the
 * implicit no-argument constructor has an empty map, so its hasCart and page getters throw
 * NullPointerException when unboxing.
 */
package ui.shop.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PurchasesFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  public static PurchasesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PurchasesFragmentArgs __result = new PurchasesFragmentArgs();
    // Gives the Bundle this class's loader so values it unparcels resolve against the app's
    // classes.
    bundle.setClassLoader(PurchasesFragmentArgs.class.getClassLoader());
    // A missing required key fails at once with IllegalArgumentException rather than falling back
    // to a default.
    if (bundle.containsKey("hasCart")) {
      boolean hasCart = bundle.getBoolean("hasCart");
      __result.arguments.put("hasCart", hasCart);
    } else {
      throw new IllegalArgumentException("Required argument \"hasCart\" is missing and does not have an android:defaultValue");
    }

    String purchaseId;
    // Optional argument: both branches store something under purchaseId, so the key is always
    // present after fromBundle.
    if (bundle.containsKey("purchaseId")) {
      purchaseId = bundle.getString("purchaseId");
      __result.arguments.put("purchaseId", purchaseId);
    } else {
      __result.arguments.put("purchaseId", "null");
    }

    if (bundle.containsKey("page")) {
      int page = bundle.getInt("page");
      __result.arguments.put("page", page);
    } else {
      throw new IllegalArgumentException("Required argument \"page\" is missing and does not have an android:defaultValue");
    }

    return __result;
  }

  public boolean getHasCart() {
    // Unboxes the stored Boolean, so the key must be present, as fromBundle ensures.
    return (Boolean)this.arguments.get("hasCart");
  }

  @Nullable
  public String getPurchaseId() {
    return (String)this.arguments.get("purchaseId");
  }

  public int getPage() {
    return (Integer)this.arguments.get("page");
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else {
      if (object != null && this.getClass() == object.getClass()) {
        PurchasesFragmentArgs that = (PurchasesFragmentArgs)object;
        // Compares hasCart, purchaseId (null-safely) and page in turn; unlike the direction
        // classes there is no action id to compare.
        if (this.arguments.containsKey("hasCart") != that.arguments.containsKey("hasCart")) {
          return false;
        }

        if (this.getHasCart() != that.getHasCart()) {
          return false;
        }

        if (this.arguments.containsKey("purchaseId") != that.arguments.containsKey("purchaseId")) {
          return false;
        }

        if (this.getPurchaseId() != null) {
          if (!this.getPurchaseId().equals(that.getPurchaseId())) {
            return false;
          }
        } else if (that.getPurchaseId() != null) {
          return false;
        }

        if (this.arguments.containsKey("page") != that.arguments.containsKey("page")) {
          return false;
        }

        if (this.getPage() != that.getPage()) {
          return false;
        }

        return true;
      } else {
        return false;
      }
    }
  }

  public int hashCode() {
    int result = 1;
    result = 31 * result + (this.getHasCart() ? 1 : 0);
    result = 31 * result + (this.getPurchaseId() != null ? this.getPurchaseId().hashCode() : 0);
    // page is added as its raw int: hasCart true, a null purchaseId and page 2 give ((31 + 1) * 31
    // + 0) * 31 + 2 = 30754.
    result = 31 * result + this.getPage();
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("PurchasesFragmentArgs{");
    builder.append("hasCart=").append(this.getHasCart());
    builder.append(", ").append("purchaseId=").append(this.getPurchaseId());
    builder.append(", ").append("page=").append(this.getPage());
    builder.append("}");
    return builder.toString();
  }
}
