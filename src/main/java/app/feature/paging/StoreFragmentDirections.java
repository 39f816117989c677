/*
 * Describes navigation from the store screen to a product screen. actionStoreToProduct wraps an
 * isFromStore flag and a non-null Product in an action object. That object reports a fixed action
 * id, and its getArguments packs both values into a Bundle for the navigation library.
 * getDefaultAction gives an argument-free action for a separate id. Equality and hashing of the
 * product action cover both arguments and the id.
 */
package app.feature.paging;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.shop.Product;

import java.io.Serializable;
import java.util.HashMap;

public class StoreFragmentDirections {

    @NonNull
    public static ActionStoreFragmentToProductFragment actionStoreToProduct(boolean isFromStore,
                                                                            @NonNull Product product) {
        return new ActionStoreFragmentToProductFragment(isFromStore, product);
    }

    public static class ActionStoreFragmentToProductFragment implements NavDirections {
        /**
         * Name-keyed argument store; the constructor puts both keys, so an action built through it
         * carries both into getArguments.
         */
        public final HashMap arguments = new HashMap();

        public ActionStoreFragmentToProductFragment(boolean isFromStore,
                                                    @NonNull Product product) {
            this.arguments.put("isFromStore", isFromStore);
            // The flag is stored before this check, but a null product throws, so the constructor
            // never returns an action without a product.
            if (product == null) {
                throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("product", product);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("isFromStore")) {
                boolean isFromStore = (boolean) arguments.get("isFromStore");
                __result.putBoolean("isFromStore", isFromStore);
            }
            if (arguments.containsKey("product")) {
                Product product = (Product) arguments.get("product");
                // Product goes in as a Parcelable when its class implements Parcelable, otherwise
                // as a Serializable. The check is on the Product class itself, not on the runtime
                // object. A Product class with neither interface makes this call throw
                // UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(Product.class) || product == null) {
                    __result.putParcelable("product", Parcelable.class.cast(product));
                } else if (Serializable.class.isAssignableFrom(Product.class)) {
                    __result.putSerializable("product", Serializable.class.cast(product));
                } else {
                    throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        public boolean isFromStore() {
            return (boolean) arguments.get("isFromStore");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Product getProduct() {
            return (Product) arguments.get("product");
        }

        @Override
        public int getActionId() {
            // Fixed resource id that the navigation library uses to find the destination for these
            // arguments.
            return R.id.action_storeFragment_to_productFragment;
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
            ActionStoreFragmentToProductFragment that = (ActionStoreFragmentToProductFragment) object;
            if (arguments.containsKey("isFromStore") != that.arguments.containsKey("isFromStore")) {
                return false;
            }
            if (isFromStore() != that.isFromStore()) {
                return false;
            }
            if (arguments.containsKey("product") != that.arguments.containsKey("product")) {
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

        @Override
        public int hashCode() {
            int result = 1;
            // Example with the flag true and a product hash of 10: ((31+1)*31+10)*31+actionId =
            // 31062+actionId.
            result = 31 * result + (isFromStore() ? 1 : 0);
            result = 31 * result + (getProduct() != null ? getProduct().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionStoreFragmentToProductFragment(actionId=" + getActionId() + "){"
                    + "isFromStore=" + isFromStore()
                    + ", product=" + getProduct()
                    + "}";
        }
    }

    @NonNull
    public static NavDirections getDefaultAction() {
        // Action-only directions carry an empty argument bundle, so the destination reached
        // through this id gets no arguments from here.
        return new ActionOnlyNavDirections(R.id.getDefaultAction);
    }
}
