/*
 * Holds the eight arguments a shop-items list screen receives through navigation. fromBundle reads
 * them from a Bundle into the public arguments map, keyed by argument name. Every getter casts the
 * matching map entry back to its type, and equals, hashCode and toString all read through those
 * getters, so the map is the only store of state. An instance made with the default constructor
 * starts with an empty map, so its getters return null until fromBundle fills one.
 */
package app.navigation.shop;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.shop.IdType;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class MoreShopItemsFragmentArgs implements NavArgs {

    /**
     * Keys are the Bundle argument names. Values are Strings except idType, which holds an IdType.
     * The map is raw, so getters cast on read.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Validates and copies each argument in a fixed order: tag, productType, componentType,
     * idType, id, primaryColor, primaryDarkColor, toolbarTitle. Every key must be present, or an
     * IllegalArgumentException names the first missing one. The first four also reject a null
     * value, while the last four accept null and store it. For example, a Bundle holding tag and
     * productType but no componentType fails at componentType even if idType is present.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static MoreShopItemsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MoreShopItemsFragmentArgs result = new MoreShopItemsFragmentArgs();
        // Points the Bundle at this class's loader so that the IdType object read below can be
        // unmarshalled into the app's own class.
        bundle.setClassLoader(MoreShopItemsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("tag")) {
            String tag;
            tag = bundle.getString("tag");
            if (tag == null) {
                throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("tag", tag);
        } else {
            throw new IllegalArgumentException("Required argument \"tag\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("productType")) {
            String productType;
            productType = bundle.getString("productType");
            if (productType == null) {
                throw new IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("productType", productType);
        } else {
            throw new IllegalArgumentException("Required argument \"productType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("componentType")) {
            String componentType;
            componentType = bundle.getString("componentType");
            if (componentType == null) {
                throw new IllegalArgumentException("Argument \"componentType\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("componentType", componentType);
        } else {
            throw new IllegalArgumentException("Required argument \"componentType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("idType")) {
            IdType idType;
            // This type test runs at runtime on every call. An enum passes because every Java enum
            // is Serializable. A type implementing neither interface gets an
            // UnsupportedOperationException before the value is read.
            if (Parcelable.class.isAssignableFrom(IdType.class) || Serializable.class.isAssignableFrom(IdType.class)) {
                // Reads with the untyped get plus a cast, which covers both Parcelable and
                // Serializable storage.
                idType = (IdType) bundle.get("idType");
            } else {
                throw new UnsupportedOperationException(IdType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (idType == null) {
                throw new IllegalArgumentException("Argument \"idType\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("idType", idType);
        } else {
            throw new IllegalArgumentException("Required argument \"idType\" is missing and does not have an android:defaultValue");
        }
        // Unlike the four arguments above, id must exist as a key, but its value may be null and
        // is stored as is.
        if (bundle.containsKey("id")) {
            String id;
            id = bundle.getString("id");
            result.arguments.put("id", id);
        } else {
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("primaryColor")) {
            String primaryColor;
            primaryColor = bundle.getString("primaryColor");
            result.arguments.put("primaryColor", primaryColor);
        } else {
            throw new IllegalArgumentException("Required argument \"primaryColor\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("primaryDarkColor")) {
            String primaryDarkColor;
            primaryDarkColor = bundle.getString("primaryDarkColor");
            result.arguments.put("primaryDarkColor", primaryDarkColor);
        } else {
            throw new IllegalArgumentException("Required argument \"primaryDarkColor\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("toolbarTitle")) {
            String toolbarTitle;
            toolbarTitle = bundle.getString("toolbarTitle");
            result.arguments.put("toolbarTitle", toolbarTitle);
        } else {
            throw new IllegalArgumentException("Required argument \"toolbarTitle\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    /**
     * Compares the two maps argument by argument in declaration order and returns false at the
     * first difference. For each name it first checks that both maps agree on whether the key
     * exists. This matters because an absent key and a key mapped to null both make the getter
     * return null and would otherwise compare equal. It then compares the values with equals,
     * treating two nulls as equal.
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
        MoreShopItemsFragmentArgs that = (MoreShopItemsFragmentArgs) object;
        if (arguments.containsKey("tag") != that.arguments.containsKey("tag")) {
            return false;
        }
        if (getTag() != null ? !getTag().equals(that.getTag()) : that.getTag() != null) {
            return false;
        }
        if (arguments.containsKey("productType") != that.arguments.containsKey("productType")) {
            return false;
        }
        if (getProductType() != null ? !getProductType().equals(that.getProductType()) : that.getProductType() != null) {
            return false;
        }
        if (arguments.containsKey("componentType") != that.arguments.containsKey("componentType")) {
            return false;
        }
        if (getComponentType() != null ? !getComponentType().equals(that.getComponentType()) : that.getComponentType() != null) {
            return false;
        }
        if (arguments.containsKey("idType") != that.arguments.containsKey("idType")) {
            return false;
        }
        if (getIdType() != null ? !getIdType().equals(that.getIdType()) : that.getIdType() != null) {
            return false;
        }
        if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
            return false;
        }
        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
            return false;
        }
        if (arguments.containsKey("primaryColor") != that.arguments.containsKey("primaryColor")) {
            return false;
        }
        if (getPrimaryColor() != null ? !getPrimaryColor().equals(that.getPrimaryColor()) : that.getPrimaryColor() != null) {
            return false;
        }
        if (arguments.containsKey("primaryDarkColor") != that.arguments.containsKey("primaryDarkColor")) {
            return false;
        }
        if (getPrimaryDarkColor() != null ? !getPrimaryDarkColor().equals(that.getPrimaryDarkColor()) : that.getPrimaryDarkColor() != null) {
            return false;
        }
        if (arguments.containsKey("toolbarTitle") != that.arguments.containsKey("toolbarTitle")) {
            return false;
        }
        if (getToolbarTitle() != null ? !getToolbarTitle().equals(that.getToolbarTitle()) : that.getToolbarTitle() != null) {
            return false;
        }
        return true;
    }

    /**
     * Combines the eight getter results with a 31-multiplier chain that starts at 1 and counts a
     * null as 0, in int arithmetic that wraps on overflow. With only tag set, to a string of hash
     * h, and every other value null, the result is (31 + h) multiplied by 31 seven times. Key
     * presence is not hashed, which stays consistent with equals because equal objects hold equal
     * values.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
        result = 31 * result + (getProductType() != null ? getProductType().hashCode() : 0);
        result = 31 * result + (getComponentType() != null ? getComponentType().hashCode() : 0);
        result = 31 * result + (getIdType() != null ? getIdType().hashCode() : 0);
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        result = 31 * result + (getPrimaryColor() != null ? getPrimaryColor().hashCode() : 0);
        result = 31 * result + (getPrimaryDarkColor() != null ? getPrimaryDarkColor().hashCode() : 0);
        result = 31 * result + (getToolbarTitle() != null ? getToolbarTitle().hashCode() : 0);
        return result;
    }

    /**
     * Prints each argument through its getter, so an absent argument and a null one both show as
     * null.
     */
    @Override
    public String toString() {
        return "MoreShopItemsFragmentArgs{"
                + "tag=" + getTag()
                + ", productType=" + getProductType()
                + ", componentType=" + getComponentType()
                + ", idType=" + getIdType()
                + ", id=" + getId()
                + ", primaryColor=" + getPrimaryColor()
                + ", primaryDarkColor=" + getPrimaryDarkColor()
                + ", toolbarTitle=" + getToolbarTitle()
                + "}";
    }

    /**
     * Each getter casts the raw map value. The NonNull and Nullable annotations mirror which
     * arguments fromBundle rejects when null.
     */
    @NonNull
    public String getComponentType() {
        return (String) arguments.get("componentType");
    }

    @Nullable
    public String getId() {
        return (String) arguments.get("id");
    }

    @NonNull
    public IdType getIdType() {
        return (IdType) arguments.get("idType");
    }

    @Nullable
    public String getPrimaryColor() {
        return (String) arguments.get("primaryColor");
    }

    @Nullable
    public String getPrimaryDarkColor() {
        return (String) arguments.get("primaryDarkColor");
    }

    @NonNull
    public String getProductType() {
        return (String) arguments.get("productType");
    }

    @NonNull
    public String getTag() {
        return (String) arguments.get("tag");
    }

    @Nullable
    public String getToolbarTitle() {
        return (String) arguments.get("toolbarTitle");
    }

}
