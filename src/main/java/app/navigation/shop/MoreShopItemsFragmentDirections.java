/*
 * Builds the navigation actions that leave the shop-items list screen. Static factories create one
 * action object per destination, either the product screen or the store screen. Each action stores
 * its arguments in a public values map at construction and exposes them through typed getters.
 * getArguments converts that map into a Bundle under the same key names, and getActionId supplies
 * the resource id of the navigation action. equals, hashCode and toString read through the getters
 * and include the action id.
 */
package app.navigation.shop;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.shop.Product;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class MoreShopItemsFragmentDirections {

    /**
     * The factories only forward to the constructors, so the null checks on non-null arguments run
     * there.
     */
    @NonNull
    public static ActionToProductFragment actionToProductFragment(boolean isFromStore, @NonNull Product product) {
        return new ActionToProductFragment(isFromStore, product);
    }

    @NonNull
    public static ActionToStoreFragment actionToStoreFragment(@NonNull String productType, @NonNull String storeId, boolean isFromCart) {
        return new ActionToStoreFragment(productType, storeId, isFromCart);
    }

    public static class ActionToProductFragment implements NavDirections {

        /**
         * Holds isFromStore as a boxed Boolean and product as a Product, keyed by argument name.
         * Only the constructor fills it.
         */
        public final HashMap values = new HashMap();

        /**
         * Stores isFromStore before testing product. A null product therefore throws after the
         * first entry is put, but the half-built object is never returned.
         */
        public ActionToProductFragment(boolean isFromStore, @NonNull Product product) {
            values.put("isFromStore", isFromStore);
            if (product == null) {
                throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
            }
            values.put("product", product);
        }

        public boolean isFromStore() {
            return (boolean) values.get("isFromStore");
        }

        @NonNull
        public Product getProduct() {
            return (Product) values.get("product");
        }

        @Override
        public int getActionId() {
            return R.id.action_moreShopItemsFragment_to_productFragment;
        }

        /**
         * Copies each stored value into a fresh Bundle on every call, skipping keys the map lacks.
         * The boolean goes in with putBoolean. The product is stored as Parcelable when Product
         * implements Parcelable, otherwise as Serializable, and a type with neither throws
         * UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (values.containsKey("isFromStore")) {
                boolean isFromStore;
                isFromStore = (boolean) values.get("isFromStore");
                __outBundle.putBoolean("isFromStore", isFromStore);
            }
            if (values.containsKey("product")) {
                Product product;
                product = (Product) values.get("product");
                // A null product takes the Parcelable branch whatever Product implements, because
                // casting null succeeds; the Bundle then holds null under the key.
                if (Parcelable.class.isAssignableFrom(Product.class) || product == null) {
                    __outBundle.putParcelable("product", Parcelable.class.cast(product));
                } else if (Serializable.class.isAssignableFrom(Product.class)) {
                    __outBundle.putSerializable("product", Serializable.class.cast(product));
                } else {
                    throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        /**
         * Checks the class first. Then, for each argument, it checks key presence and value, and
         * finally the action id. The boolean is compared with != after unboxing.
         */
        @SuppressWarnings("RedundantIfStatement")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToProductFragment that = (ActionToProductFragment) object;
            if (values.containsKey("isFromStore") != that.values.containsKey("isFromStore")) {
                return false;
            }
            if (isFromStore() != that.isFromStore()) {
                return false;
            }
            if (values.containsKey("product") != that.values.containsKey("product")) {
                return false;
            }
            if (getProduct() != null ? !getProduct().equals(that.getProduct()) : that.getProduct() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Hashes isFromStore as 1 or 0, then the product, then the action id, multiplying by 31 at
         * each step. With isFromStore true and a product hash p, the result is ((1*31 + 1)*31 +
         * p)*31 + actionId, that is 30752 + 31p + actionId, wrapping on int overflow.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (isFromStore() ? 1 : 0);
            result = 31 * result + (getProduct() != null ? getProduct().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Prints the action id before the arguments, all read through the getters.
         */
        @Override
        public String toString() {
            return "ActionMoreShopItemsFragmentToProductFragment(actionId=" + getActionId() + "){"
                    + "isFromStore=" + isFromStore()
                    + ", product=" + getProduct()
                    + "}";
        }

    }

    public static class ActionToStoreFragment implements NavDirections {

        /**
         * Holds productType and storeId as Strings and isFromCart as a boxed Boolean, all put by
         * the constructor.
         */
        public final HashMap values = new HashMap();

        /**
         * Rejects a null productType or storeId with an IllegalArgumentException. isFromCart is a
         * primitive and needs no check. Entries are stored in parameter order.
         */
        public ActionToStoreFragment(@NonNull String productType, @NonNull String storeId, boolean isFromCart) {
            if (productType == null) {
                throw new IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.");
            }
            values.put("productType", productType);
            if (storeId == null) {
                throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
            }
            values.put("storeId", storeId);
            values.put("isFromCart", isFromCart);
        }

        public boolean isFromCart() {
            return (boolean) values.get("isFromCart");
        }

        @NonNull
        public String getProductType() {
            return (String) values.get("productType");
        }

        @NonNull
        public String getStoreId() {
            return (String) values.get("storeId");
        }

        @Override
        public int getActionId() {
            return R.id.action_moreShopItemsFragment_to_storeFragment;
        }

        /**
         * Writes the two strings with putString and the flag with putBoolean under their map key
         * names, producing a new Bundle on each call. The destination reads them back by these
         * same names.
         */
        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (values.containsKey("productType")) {
                String productType;
                productType = (String) values.get("productType");
                __outBundle.putString("productType", productType);
            }
            if (values.containsKey("storeId")) {
                String storeId;
                storeId = (String) values.get("storeId");
                __outBundle.putString("storeId", storeId);
            }
            if (values.containsKey("isFromCart")) {
                boolean isFromCart;
                isFromCart = (boolean) values.get("isFromCart");
                __outBundle.putBoolean("isFromCart", isFromCart);
            }
            return __outBundle;
        }

        /**
         * Compares productType, storeId and isFromCart in that order, each by key presence and
         * then by value, and finally compares the action id.
         */
        @SuppressWarnings("RedundantIfStatement")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToStoreFragment that = (ActionToStoreFragment) object;
            if (values.containsKey("productType") != that.values.containsKey("productType")) {
                return false;
            }
            if (getProductType() != null ? !getProductType().equals(that.getProductType()) : that.getProductType() != null) {
                return false;
            }
            if (values.containsKey("storeId") != that.values.containsKey("storeId")) {
                return false;
            }
            if (getStoreId() != null ? !getStoreId().equals(that.getStoreId()) : that.getStoreId() != null) {
                return false;
            }
            if (values.containsKey("isFromCart") != that.values.containsKey("isFromCart")) {
                return false;
            }
            if (isFromCart() != that.isFromCart()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Uses the same 31-multiplier chain: productType hash, storeId hash, 1 or 0 for
         * isFromCart, then the action id. For example, string hashes a and b with isFromCart false
         * give ((31 + a)*31 + b)*961 + actionId, wrapping on overflow.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getProductType() != null ? getProductType().hashCode() : 0);
            result = 31 * result + (getStoreId() != null ? getStoreId().hashCode() : 0);
            result = 31 * result + (isFromCart() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Prints the action id first, then the three arguments through their getters.
         */
        @Override
        public String toString() {
            return "ActionMoreShopItemsFragmentToStoreFragment(actionId=" + getActionId() + "){"
                    + "productType=" + getProductType()
                    + ", storeId=" + getStoreId()
                    + ", isFromCart=" + isFromCart()
                    + "}";
        }

    }
}
