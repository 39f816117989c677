/*
 * Builds a navigation action with a fixed action id that carries one Store argument. The static
 * factory wraps the store in an action object that keeps it in a map. Callers of the NavDirections
 * interface read the destination through getActionId and the argument through getArguments, which
 * writes the store into a new Bundle on each call.
 */
package app.charity.nav2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.shop.Store;

import java.io.Serializable;
import java.util.HashMap;

public class MoreCharityItemsFragmentDirections {

    @NonNull
    public static ActionToCharityStoreFragment toCharityStoreFragment(@NonNull Store store) {
        return new ActionToCharityStoreFragment(store);
    }

    public static class ActionToCharityStoreFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionToCharityStoreFragment(@NonNull Store store) {
            // Rejects null at construction, so through this constructor the map always holds a
            // non-null store under "store".
            if (store == null) {
                throw new IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("store", store);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("store")) {
                Store store = (Store) arguments.get("store");
                // The branch depends only on the Store class, not on the instance, so every call
                // takes the same branch. A null store would go to putParcelable, because casting
                // null succeeds.
                if (Parcelable.class.isAssignableFrom(Store.class) || store == null) {
                    __result.putParcelable("store", Parcelable.class.cast(store));
                } else if (Serializable.class.isAssignableFrom(Store.class)) {
                    __result.putSerializable("store", Serializable.class.cast(store));
                } else {
                    throw new UnsupportedOperationException(Store.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_MoreCharityItemsFragment_to_charity_store_fragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Store getStore() {
            return (Store) arguments.get("store");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToCharityStoreFragment that = (ActionToCharityStoreFragment) object;
            if (arguments.containsKey("store") != that.arguments.containsKey("store")) {
                return false;
            }
            // Equality covers the store and the action id. The id is a constant, so in practice
            // the stores decide.
            if (getStore() != null ? !getStore().equals(that.getStore()) : that.getStore() != null) {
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
            // The result is 31 * (31 * 1 + store hash) + action id, wrapping on overflow; a null
            // store contributes 0.
            result = 31 * result + (getStore() != null ? getStore().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionMoreCharityItemsFragmentToCharityStoreFragment(actionId=" + getActionId() + "){" +
                "store=" + getStore() +
                "}";
        }
    }
}
