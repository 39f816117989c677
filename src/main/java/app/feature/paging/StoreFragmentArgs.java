/*
 * Holds the three navigation arguments a store screen receives, productType, storeId and
 * isFromCart, in a name-keyed map. fromBundle is the only shown way to fill it. It reads each key
 * from a Bundle, rejects a missing key or a null string, and returns an instance whose typed
 * getters cast values back out of the map. equals, hashCode and toString are built from those same
 * getters, so two instances match when all three values match.
 */
package app.feature.paging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class StoreFragmentArgs implements NavArgs {

    /**
     * Keys are argument names and values are stored boxed. The getters cast them back, so any
     * write to this map must keep a String for productType and storeId and a Boolean for
     * isFromCart.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static StoreFragmentArgs fromBundle(@NonNull Bundle bundle) {
        StoreFragmentArgs __result = new StoreFragmentArgs();
        // Set before any read so that class-based values inside the bundle resolve against the
        // app's class loader; the three values read here are only strings and a boolean.
        bundle.setClassLoader(StoreFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("productType")) {
            String productType;
            productType = bundle.getString("productType");
            if (productType == null) {
                throw new IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("productType", productType);
        } else {
            throw new IllegalArgumentException("Required argument \"productType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("storeId")) {
            String storeId;
            storeId = bundle.getString("storeId");
            if (storeId == null) {
                throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("storeId", storeId);
        } else {
            throw new IllegalArgumentException("Required argument \"storeId\" is missing and does not have an android:defaultValue");
        }
        // Unlike the two strings there is no null check here, because getBoolean returns false,
        // not null, when the stored value is not a boolean.
        if (bundle.containsKey("isFromCart")) {
            boolean isFromCart;
            isFromCart = bundle.getBoolean("isFromCart");
            __result.arguments.put("isFromCart", isFromCart);
        } else {
            throw new IllegalArgumentException("Required argument \"isFromCart\" is missing and does not have an android:defaultValue");
        }
        // Reached only when all three keys were present, so the getters on this result never see a
        // missing key.
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean isFromCart() {
        return (boolean) arguments.get("isFromCart");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getProductType() {
        return (String) arguments.get("productType");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getStoreId() {
        return (String) arguments.get("storeId");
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
        StoreFragmentArgs that = (StoreFragmentArgs) object;
        // Key presence is compared before the values, so an instance lacking a key never equals
        // one that holds it.
        if (arguments.containsKey("productType") != that.arguments.containsKey("productType")) {
            return false;
        }
        if (getProductType() != null ? !getProductType().equals(that.getProductType()) : that.getProductType() != null) {
            return false;
        }
        if (arguments.containsKey("storeId") != that.arguments.containsKey("storeId")) {
            return false;
        }
        if (getStoreId() != null ? !getStoreId().equals(that.getStoreId()) : that.getStoreId() != null) {
            return false;
        }
        if (arguments.containsKey("isFromCart") != that.arguments.containsKey("isFromCart")) {
            return false;
        }
        if (isFromCart() != that.isFromCart()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: productType "a" (hash 97), storeId "b" (hash 98) and isFromCart true give
        // ((31+97)*31+98)*31+1 = 126047.
        int result = 1;
        result = 31 * result + (getProductType() != null ? getProductType().hashCode() : 0);
        result = 31 * result + (getStoreId() != null ? getStoreId().hashCode() : 0);
        result = 31 * result + (isFromCart() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StoreFragmentArgs{"
                + "productType=" + getProductType()
                + ", storeId=" + getStoreId()
                + ", isFromCart=" + isFromCart()
                + "}";
    }
}
