/*
 * Rebuilds the store-cart screen's single required argument, a Cart, from the Bundle it was opened
 * with. fromBundle checks that the Cart type can travel in a Bundle, reads and null-checks the
 * value and stores it in a map; getCart, equals, hashCode and toString all read from that map.
 */
package ui.shop.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.shop.Cart;

import java.io.Serializable;
import java.util.HashMap;

public class StoreCartFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  public static StoreCartFragmentArgs fromBundle(@NonNull Bundle bundle) {
    StoreCartFragmentArgs __result = new StoreCartFragmentArgs();
    // Sets this class's loader on the Bundle so a parcelled Cart can be rebuilt with the app's
    // classes.
    bundle.setClassLoader(StoreCartFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("cart")) {
      // Checks the declared Cart class before reading: unless it implements Parcelable or
      // Serializable, an UnsupportedOperationException is thrown.
      if (!Parcelable.class.isAssignableFrom(Cart.class) && !Serializable.class.isAssignableFrom(Cart.class)) {
        throw new UnsupportedOperationException(Cart.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }

      // bundle.get returns an untyped value; the cast throws ClassCastException if something other
      // than a Cart sits under the key.
      Cart cart = (Cart)bundle.get("cart");
      // A key that is present but maps to null is rejected just like a missing key.
      if (cart == null) {
        throw new IllegalArgumentException("Argument \"cart\" is marked as non-null but was passed a null value.");
      }

      __result.arguments.put("cart", cart);
    } else {
      throw new IllegalArgumentException("Required argument \"cart\" is missing and does not have an android:defaultValue");
    }

    return __result;
  }

  @NonNull
  public Cart getCart() {
    return (Cart)this.arguments.get("cart");
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else {
      if (object != null && this.getClass() == object.getClass()) {
        StoreCartFragmentArgs that = (StoreCartFragmentArgs)object;
        if (this.arguments.containsKey("cart") != that.arguments.containsKey("cart")) {
          return false;
        }

        // Carts are compared with Cart.equals, and hashCode below uses Cart.hashCode over the same
        // single field.
        if (this.getCart() != null) {
          if (!this.getCart().equals(that.getCart())) {
            return false;
          }
        } else if (that.getCart() != null) {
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
    result = 31 * result + (this.getCart() != null ? this.getCart().hashCode() : 0);
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("StoreCartFragmentArgs{");
    builder.append("cart=").append(this.getCart());
    builder.append("}");
    return builder.toString();
  }
}
