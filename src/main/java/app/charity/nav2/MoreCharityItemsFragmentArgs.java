/*
 * Reads eight string arguments out of a Bundle into a map and exposes them through typed getters.
 * fromBundle fills the map. It checks that each key is present and, for tag, productType,
 * componentType and title, that the value is non-null, throwing IllegalArgumentException
 * otherwise. The getters, equals, hashCode and toString all read back through the same literal map
 * keys, so a key name must match between fromBundle and its getter.
 */
package app.charity.nav2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Implements NavArgs with no explicit constructor, so instances with content come from fromBundle;
 * a bare new instance has an empty map, and all its getters return null.
 */
public class MoreCharityItemsFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value. It is public and mutable, so any entry put here is seen
     * by the getters, equals and hashCode.
     */
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static MoreCharityItemsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Checks run in a fixed order and stop at the first failure, so a bundle lacking both tag
        // and title reports only tag.
        MoreCharityItemsFragmentArgs __result = new MoreCharityItemsFragmentArgs();
        // Sets the class loader the bundle uses to unparcel its contents, before any get call
        // reads from it.
        bundle.setClassLoader(MoreCharityItemsFragmentArgs.class.getClassLoader());
        // Presence is checked separately from the value. A key mapped to null passes here, and the
        // null check below catches it only for the non-null arguments.
        if (!bundle.containsKey("tag")) {
            throw new IllegalArgumentException("Required argument \"tag\" is missing and does not have an android:defaultValue");
        }
        String tag;
        tag = bundle.getString("tag");
        if (tag == null) {
            throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
        }
        __result.values.put("tag", tag);
        if (!bundle.containsKey("productType")) {
            throw new IllegalArgumentException("Required argument \"productType\" is missing and does not have an android:defaultValue");
        }
        String productType;
        productType = bundle.getString("productType");
        if (productType == null) {
            throw new IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.");
        }
        __result.values.put("productType", productType);
        if (!bundle.containsKey("componentType")) {
            throw new IllegalArgumentException("Required argument \"componentType\" is missing and does not have an android:defaultValue");
        }
        String componentType;
        componentType = bundle.getString("componentType");
        if (componentType == null) {
            throw new IllegalArgumentException("Argument \"componentType\" is marked as non-null but was passed a null value.");
        }
        __result.values.put("componentType", componentType);
        // primaryColor must be present as a key, but a null value is accepted and stored. The same
        // holds for primaryDarkColor, storeId and categoryId.
        if (!bundle.containsKey("primaryColor")) {
            throw new IllegalArgumentException("Required argument \"primaryColor\" is missing and does not have an android:defaultValue");
        }
        String primaryColor;
        primaryColor = bundle.getString("primaryColor");
        __result.values.put("primaryColor", primaryColor);
        if (!bundle.containsKey("primaryDarkColor")) {
            throw new IllegalArgumentException("Required argument \"primaryDarkColor\" is missing and does not have an android:defaultValue");
        }
        String primaryDarkColor;
        primaryDarkColor = bundle.getString("primaryDarkColor");
        __result.values.put("primaryDarkColor", primaryDarkColor);
        if (!bundle.containsKey("title")) {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        String title;
        title = bundle.getString("title");
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        __result.values.put("title", title);
        if (!bundle.containsKey("storeId")) {
            throw new IllegalArgumentException("Required argument \"storeId\" is missing and does not have an android:defaultValue");
        }
        String storeId;
        storeId = bundle.getString("storeId");
        __result.values.put("storeId", storeId);
        if (!bundle.containsKey("categoryId")) {
            throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
        }
        String categoryId;
        categoryId = bundle.getString("categoryId");
        __result.values.put("categoryId", categoryId);
        // At this point all eight keys are in the map, and four of them may hold null.
        return __result;
    }

    /**
     * Two instances are equal when, for each argument, both maps agree on whether the key exists
     * and the values are equal or both null.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MoreCharityItemsFragmentArgs that = (MoreCharityItemsFragmentArgs) object;
        // For objects from fromBundle every key is present, so these presence checks matter only
        // when values was changed directly. A missing key and a key mapped to null read the same
        // through the getter but compare as different here.
        if (values.containsKey("tag") != that.values.containsKey("tag")) {
            return false;
        }
        if (getTag() != null ? !getTag().equals(that.getTag()) : that.getTag() != null) {
            return false;
        }
        if (values.containsKey("productType") != that.values.containsKey("productType")) {
            return false;
        }
        if (getProductType() != null ? !getProductType().equals(that.getProductType()) : that.getProductType() != null) {
            return false;
        }
        if (values.containsKey("componentType") != that.values.containsKey("componentType")) {
            return false;
        }
        if (getComponentType() != null ? !getComponentType().equals(that.getComponentType()) : that.getComponentType() != null) {
            return false;
        }
        if (values.containsKey("primaryColor") != that.values.containsKey("primaryColor")) {
            return false;
        }
        if (getPrimaryColor() != null ? !getPrimaryColor().equals(that.getPrimaryColor()) : that.getPrimaryColor() != null) {
            return false;
        }
        if (values.containsKey("primaryDarkColor") != that.values.containsKey("primaryDarkColor")) {
            return false;
        }
        if (getPrimaryDarkColor() != null ? !getPrimaryDarkColor().equals(that.getPrimaryDarkColor()) : that.getPrimaryDarkColor() != null) {
            return false;
        }
        if (values.containsKey("title") != that.values.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        if (values.containsKey("storeId") != that.values.containsKey("storeId")) {
            return false;
        }
        if (getStoreId() != null ? !getStoreId().equals(that.getStoreId()) : that.getStoreId() != null) {
            return false;
        }
        if (values.containsKey("categoryId") != that.values.containsKey("categoryId")) {
            return false;
        }
        if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
            return false;
        }
        return true;
    }

    /**
     * Folds the eight values in the same order as equals, using 0 for null. Key presence is
     * ignored, which still agrees with equals, because a presence mismatch can only make objects
     * unequal.
     */
    @Override
    public int hashCode() {
        int result = 1;
        // Example: with tag "a" (hash 97), result after this step is 31 * 1 + 97 = 128; each later
        // step multiplies by 31 before adding and wraps on int overflow.
        result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
        result = 31 * result + (getProductType() != null ? getProductType().hashCode() : 0);
        result = 31 * result + (getComponentType() != null ? getComponentType().hashCode() : 0);
        result = 31 * result + (getPrimaryColor() != null ? getPrimaryColor().hashCode() : 0);
        result = 31 * result + (getPrimaryDarkColor() != null ? getPrimaryDarkColor().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getStoreId() != null ? getStoreId().hashCode() : 0);
        result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null values print as the text null, because string concatenation is used.
        return "MoreCharityItemsFragmentArgs{" +
            "tag=" + getTag() +
            ", productType=" + getProductType() +
            ", componentType=" + getComponentType() +
            ", primaryColor=" + getPrimaryColor() +
            ", primaryDarkColor=" + getPrimaryDarkColor() +
            ", title=" + getTitle() +
            ", storeId=" + getStoreId() +
            ", categoryId=" + getCategoryId() +
            "}";
    }

    /**
     * Each getter casts the stored Object to String, so a non-String placed in values directly
     * would throw ClassCastException. This one may return null, because fromBundle stores a null
     * categoryId as it is.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryId() {
        return (String) values.get("categoryId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getComponentType() {
        return (String) values.get("componentType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPrimaryColor() {
        return (String) values.get("primaryColor");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPrimaryDarkColor() {
        return (String) values.get("primaryDarkColor");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProductType() {
        return (String) values.get("productType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getStoreId() {
        return (String) values.get("storeId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTag() {
        return (String) values.get("tag");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
        return (String) values.get("title");
    }
}
