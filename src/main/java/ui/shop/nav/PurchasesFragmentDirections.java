/*
 * Offers the two navigation actions leaving the purchases screen: to the store screen with a
 * product type, store id and cart flag, and to the product screen with a store flag and a Product.
 * Each action class validates its non-null arguments in its constructor, keeps them in a map,
 * turns them into a Bundle for the navigation library in getArguments, and derives equals,
 * hashCode and toString from the arguments plus its fixed action id.
 */
package ui.shop.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.data.model.api.shop.Product;

import java.io.Serializable;
import java.util.HashMap;

public class PurchasesFragmentDirections {
  @NonNull
  public static PurchasesFragmentDirections.ActionPurchasesFragmentToStoreFragment actionToStore(@NonNull String productType, @NonNull String storeId,
      boolean isFromCart) {
    return new PurchasesFragmentDirections.ActionPurchasesFragmentToStoreFragment(productType, storeId, isFromCart);
  }

  @NonNull
  public static PurchasesFragmentDirections.ActionPurchasesFragmentToProductFragment actionToProduct(boolean isFromStore,
      @NonNull Product product) {
    return new PurchasesFragmentDirections.ActionPurchasesFragmentToProductFragment(isFromStore, product);
  }

  public static class ActionPurchasesFragmentToStoreFragment implements NavDirections {
    /**
     * Raw map of arguments; isFromCart is boxed to Boolean on insert and unboxed by its getter.
     */
    public final HashMap arguments = new HashMap();

    public ActionPurchasesFragmentToStoreFragment(@NonNull String productType,
        @NonNull String storeId, boolean isFromCart) {
      // productType is stored before storeId is checked; a null storeId throws and the partly
      // filled instance is never returned.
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
      // All three keys are set by the constructor, so each is copied into the Bundle.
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
      // Fixed id for this action, different from the product action's id; it also feeds equals and
      // hashCode.
      return 2131361967;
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
      return (Boolean)this.arguments.get("isFromCart");
    }

    public boolean equals(Object object) {
      if (this == object) {
        return true;
      } else {
        if (object != null && this.getClass() == object.getClass()) {
          PurchasesFragmentDirections.ActionPurchasesFragmentToStoreFragment that = (PurchasesFragmentDirections.ActionPurchasesFragmentToStoreFragment)object;
          // Checks key presence and then value for productType, storeId and isFromCart, then the
          // action id; any mismatch returns false.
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
      // 31-based fold over the same fields equals uses, so equal actions hash alike; null strings
      // count as 0.
      result = 31 * result + (this.getProductType() != null ? this.getProductType().hashCode() : 0);
      result = 31 * result + (this.getStoreId() != null ? this.getStoreId().hashCode() : 0);
      result = 31 * result + (this.isFromCart() ? 1 : 0);
      result = 31 * result + this.getActionId();
      return result;
    }

    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ActionPurchasesFragmentToStoreFragment(actionId=").append(this.getActionId()).append("){");
      builder.append("productType=").append(this.getProductType());
      builder.append(", ").append("storeId=").append(this.getStoreId());
      builder.append(", ").append("isFromCart=").append(this.isFromCart());
      builder.append("}");
      return builder.toString();
    }
  }

  public static class ActionPurchasesFragmentToProductFragment implements NavDirections {
    /**
     * Holds isFromStore boxed as a Boolean and the Product object passed to the constructor.
     */
    public final HashMap arguments = new HashMap();

    public ActionPurchasesFragmentToProductFragment(boolean isFromStore, @NonNull Product product) {
      // isFromStore is stored before product is checked; a null product throws and the instance is
      // discarded.
      this.arguments.put("isFromStore", isFromStore);
      if (product == null) {
        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
      } else {
        this.arguments.put("product", product);
      }
    }

    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("isFromStore")) {
        boolean isFromStore = (Boolean)this.arguments.get("isFromStore");
        __result.putBoolean("isFromStore", isFromStore);
      }

      if (this.arguments.containsKey("product")) {
        Product product = (Product)this.arguments.get("product");
        // The choice rests on the declared Product class, not the runtime object: if Product
        // implements Parcelable it is written with putParcelable; a null value also takes this
        // branch, since casting null succeeds for any type.
        if (Parcelable.class.isAssignableFrom(Product.class) || product == null) {
          __result.putParcelable("product", Parcelable.class.cast(product));
        } else {
          // Otherwise Product must be Serializable; if it is neither, the failure appears only
          // when getArguments runs, not at construction.
          if (!Serializable.class.isAssignableFrom(Product.class)) {
            throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
          }

          __result.putSerializable("product", Serializable.class.cast(product));
        }
      }

      return __result;
    }

    public int getActionId() {
      return 2131361965;
    }

    public boolean isFromStore() {
      // Unboxes the stored Boolean; the constructor always sets it.
      return (Boolean)this.arguments.get("isFromStore");
    }

    @NonNull
    public Product getProduct() {
      return (Product)this.arguments.get("product");
    }

    public boolean equals(Object object) {
      if (this == object) {
        return true;
      } else {
        if (object != null && this.getClass() == object.getClass()) {
          PurchasesFragmentDirections.ActionPurchasesFragmentToProductFragment that = (PurchasesFragmentDirections.ActionPurchasesFragmentToProductFragment)object;
          if (this.arguments.containsKey("isFromStore") != that.arguments.containsKey("isFromStore")) {
            return false;
          }

          if (this.isFromStore() != that.isFromStore()) {
            return false;
          }

          if (this.arguments.containsKey("product") != that.arguments.containsKey("product")) {
            return false;
          }

          // Products are compared with Product.equals, so whether two actions are equal depends on
          // how Product defines equality.
          if (this.getProduct() != null) {
            if (!this.getProduct().equals(that.getProduct())) {
              return false;
            }
          } else if (that.getProduct() != null) {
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
      result = 31 * result + (this.isFromStore() ? 1 : 0);
      // Uses Product.hashCode alongside Product.equals above, keeping the hash tied to the same
      // comparison.
      result = 31 * result + (this.getProduct() != null ? this.getProduct().hashCode() : 0);
      result = 31 * result + this.getActionId();
      return result;
    }

    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ActionPurchasesFragmentToProductFragment(actionId=").append(this.getActionId()).append("){");
      builder.append("isFromStore=").append(this.isFromStore());
      // The product is rendered through Product.toString.
      builder.append(", ").append("product=").append(this.getProduct());
      builder.append("}");
      return builder.toString();
    }
  }
}
