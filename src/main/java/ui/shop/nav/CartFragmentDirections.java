/*
 * Offers the navigation actions leaving the cart screen: one to the store screen with three
 * arguments, and two argument-free actions to checkout and the shop. The argument-free ones are
 * plain ActionOnlyNavDirections wrapping a fixed id, while the store action is a class that checks
 * and stores its arguments in a map, writes them to a Bundle on request, and bases equals,
 * hashCode and toString on those arguments and its own id.
 */
package ui.shop.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class CartFragmentDirections {
  @NonNull
  public static CartFragmentDirections.ActionCartFragmentToStoreFragment actionToStore(
      @NonNull String productType, @NonNull String storeId, boolean isFromCart) {
    return new CartFragmentDirections.ActionCartFragmentToStoreFragment(productType, storeId, isFromCart);
  }

  @NonNull
  public static NavDirections actionToCheckout() {
    // Carries no arguments; only the fixed id is passed on to the navigation library.
    return new ActionOnlyNavDirections(2131361891);
  }

  @NonNull
  public static NavDirections actionToShop() {
    return new ActionOnlyNavDirections(2131361892);
  }

  public static class ActionCartFragmentToStoreFragment implements NavDirections {
    /**
     * isFromCart is stored boxed as a Boolean and unboxed again by its getter.
     */
    public final HashMap arguments = new HashMap();

    public ActionCartFragmentToStoreFragment(@NonNull String productType, @NonNull String storeId,
        boolean isFromCart) {
      // productType is checked and stored before storeId is checked; if storeId is null the
      // exception discards the half-filled object, so no returned instance lacks either key.
      if (productType == null) {
        throw new IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.");
      } else {
        this.arguments.put("productType", productType);
        if (storeId == null) {
          throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
        } else {
          this.arguments.put("storeId", storeId);
          this.arguments.put("isFromCart", isFromCart);
        }
      }
    }

    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("productType")) {
        String productType = (String)this.arguments.get("productType");
        __result.putString("productType", productType);
      }

      if (this.arguments.containsKey("storeId")) {
        String storeId = (String)this.arguments.get("storeId");
        __result.putString("storeId", storeId);
      }

      if (this.arguments.containsKey("isFromCart")) {
        boolean isFromCart = (Boolean)this.arguments.get("isFromCart");
        __result.putBoolean("isFromCart", isFromCart);
      }

      return __result;
    }

    public int getActionId() {
      return 2131361893;
    }

    @NonNull
    public String getProductType() {
      return (String)this.arguments.get("productType");
    }

    @NonNull
    public String getStoreId() {
      return (String)this.arguments.get("storeId");
    }

    public boolean isFromCart() {
      // Unboxes the stored Boolean; the constructor guarantees the key exists.
      return (Boolean)this.arguments.get("isFromCart");
    }

    public boolean equals(Object object) {
      if (this == object) {
        return true;
      } else {
        if (object != null && this.getClass() == object.getClass()) {
          CartFragmentDirections.ActionCartFragmentToStoreFragment that = (CartFragmentDirections.ActionCartFragmentToStoreFragment)object;
          // Fields are compared in the order productType, storeId, isFromCart, then the action id;
          // the first mismatch returns false.
          if (this.arguments.containsKey("productType") != that.arguments.containsKey("productType")) {
            return false;
          }

          if (this.getProductType() != null) {
            if (!this.getProductType().equals(that.getProductType())) {
              return false;
            }
          } else if (that.getProductType() != null) {
            return false;
          }

          if (this.arguments.containsKey("storeId") != that.arguments.containsKey("storeId")) {
            return false;
          }

          if (this.getStoreId() != null) {
            if (!this.getStoreId().equals(that.getStoreId())) {
              return false;
            }
          } else if (that.getStoreId() != null) {
            return false;
          }

          if (this.arguments.containsKey("isFromCart") != that.arguments.containsKey("isFromCart")) {
            return false;
          }

          if (this.isFromCart() != that.isFromCart()) {
            return false;
          }

          if (this.getActionId() == that.getActionId()) {
            return true;
          }
        }

        return false;
      }
    }

    public int hashCode() {
      int result = 1;
      // With productType "a" (hash 97), a null storeId and isFromCart true, the running value goes
      // 1, 128, 3968, 123009 before the id is folded in; int overflow wraps silently.
      result = 31 * result + (this.getProductType() != null ? this.getProductType().hashCode() : 0);
      result = 31 * result + (this.getStoreId() != null ? this.getStoreId().hashCode() : 0);
      result = 31 * result + (this.isFromCart() ? 1 : 0);
      result = 31 * result + this.getActionId();
      return result;
    }

    public String toString() {
      StringBuilder builder = new StringBuilder();
      // Output has the form ActionCartFragmentToStoreFragment(actionId=<id>){productType=...,
      // storeId=..., isFromCart=...}.
      builder.append("ActionCartFragmentToStoreFragment(actionId=").append(this.getActionId()).append("){");
      builder.append("productType=").append(this.getProductType());
      builder.append(", ").append("storeId=").append(this.getStoreId());
      builder.append(", ").append("isFromCart=").append(this.isFromCart());
      builder.append("}");
      return builder.toString();
    }
  }
}
