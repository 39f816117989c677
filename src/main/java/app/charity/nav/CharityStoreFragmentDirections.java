/*
 * Builds the two navigation actions that leave the charity store screen. One carries a Store to
 * the profit donation destination, and the other carries eight strings to the more-charity-items
 * destination. Each static factory calls the matching constructor, which checks the required
 * values and stores them in a per-instance map. getArguments later turns that map into a Bundle
 * for the navigation library, and getActionId supplies the action resource. equals and hashCode
 * cover the same keys plus the action id, so two instances built from equal arguments compare
 * equal and hash alike.
 */
package app.charity.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.shop.Store;

import java.io.Serializable;
import java.util.HashMap;

public class CharityStoreFragmentDirections {
  /**
   * Builds the donation action. A null store makes the constructor throw IllegalArgumentException.
   */
  @NonNull
  public static ActionToProfitDonationFragment actionCharityStoreFragmentToProfitDonationFragment(@NonNull Store store) {
    return new ActionToProfitDonationFragment(store);
  }

  /**
   * Builds the items action, and throws IllegalArgumentException if tag, productType,
   * componentType or title is null. Arguments pass through in declaration order, so swapping two
   * adjacent Strings such as storeId and categoryId still compiles but sends the wrong values.
   */
  @NonNull
  public static ActionToMoreCharityItemsFragment actionCharityStoreFragmentToMoreCharityItemsFragment(
      @NonNull String tag, @NonNull String productType, @NonNull String componentType,
      @Nullable String primaryColor, @Nullable String primaryDarkColor, @NonNull String title,
      @Nullable String storeId, @Nullable String categoryId) {
    return new ActionToMoreCharityItemsFragment(tag, productType, componentType, primaryColor, primaryDarkColor, title, storeId, categoryId);
  }

  /**
   * Navigation action that holds one required Store under the key store.
   */
  public static class ActionToProfitDonationFragment implements NavDirections {
    /**
     * Keyed by argument name. The constructor fills this map, and getStore and getArguments read
     * from it.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
      public ActionToProfitDonationFragment(@NonNull Store store) {
      // The @NonNull annotation is not enforced at run time, hence the explicit check. Nothing is
      // put into the map when the check fails.
      if (store == null) {
        throw new IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("store", store);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on each call, so adding keys to the returned Bundle does not affect
      // this object's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("store")) {
        Store store = (Store) arguments.get("store");
        // Parcelable is tried first, so a Store that is both Parcelable and Serializable is stored
        // as a Parcelable. A null store also takes this branch and is put as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(Store.class) || store == null) {
          __result.putParcelable("store", Parcelable.class.cast(store));
        } else if (Serializable.class.isAssignableFrom(Store.class)) {
          __result.putSerializable("store", Serializable.class.cast(store));
        } else {
          // Reached only when the store is non-null and Store is neither Parcelable nor
          // Serializable.
          throw new UnsupportedOperationException(Store.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    /**
     * Names the navigation-graph action to follow. It is also folded into equals and hashCode.
     */
    @Override
    public int getActionId() {
      return R.id.actionToProfitDonationFragment;
    }

    @SuppressWarnings("unchecked")
      @NonNull
    public Store getStore() {
      return (Store) arguments.get("store");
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
      ActionToProfitDonationFragment that = (ActionToProfitDonationFragment) object;
      // Key presence is compared before the values. An instance with the store key and one without
      // it are unequal even though getStore returns null for the missing key.
      if (arguments.containsKey("store") != that.arguments.containsKey("store")) {
        return false;
      }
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
      // With store hash h and action id a, the result is 31*(31*1 + h) + a = 961 + 31h + a. It is
      // computed in int, so large values wrap around.
      result = 31 * result + (getStore() != null ? getStore().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCharityStoreFragmentToProfitDonationFragment(actionId=" + getActionId() + "){"
          + "store=" + getStore()
          + "}";
    }
  }

  /**
   * Navigation action that carries eight String arguments. tag, productType, componentType and
   * title are required; the other four may be null.
   */
  public static class ActionToMoreCharityItemsFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
      public ActionToMoreCharityItemsFragment(@NonNull String tag, @NonNull String productType,
                                              @NonNull String componentType, @Nullable String primaryColor,
                                              @Nullable String primaryDarkColor, @NonNull String title,
                                              @Nullable String storeId, @Nullable String categoryId) {
      // Required values are checked in declaration order, so when several are null the message
      // names the first one. Earlier values are already in the map when a later check throws, but
      // the half-built object is never returned.
      if (tag == null) {
        throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag", tag);
      if (productType == null) {
        throw new IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productType", productType);
      if (componentType == null) {
        throw new IllegalArgumentException("Argument \"componentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("componentType", componentType);
      // Nullable arguments are put even when null, so the key still exists and getArguments writes
      // it as a null String.
      this.arguments.put("primaryColor", primaryColor);
      this.arguments.put("primaryDarkColor", primaryDarkColor);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      this.arguments.put("storeId", storeId);
      this.arguments.put("categoryId", categoryId);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always sets all eight keys, so each branch runs and the Bundle ends up
      // with all eight entries, null values included.
      if (arguments.containsKey("tag")) {
        String tag = (String) arguments.get("tag");
        __result.putString("tag", tag);
      }
      if (arguments.containsKey("productType")) {
        String productType = (String) arguments.get("productType");
        __result.putString("productType", productType);
      }
      if (arguments.containsKey("componentType")) {
        String componentType = (String) arguments.get("componentType");
        __result.putString("componentType", componentType);
      }
      if (arguments.containsKey("primaryColor")) {
        String primaryColor = (String) arguments.get("primaryColor");
        __result.putString("primaryColor", primaryColor);
      }
      if (arguments.containsKey("primaryDarkColor")) {
        String primaryDarkColor = (String) arguments.get("primaryDarkColor");
        __result.putString("primaryDarkColor", primaryDarkColor);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      if (arguments.containsKey("storeId")) {
        String storeId = (String) arguments.get("storeId");
        __result.putString("storeId", storeId);
      }
      if (arguments.containsKey("categoryId")) {
        String categoryId = (String) arguments.get("categoryId");
        __result.putString("categoryId", categoryId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionToMoreCharityItemsFragment;
    }

    @SuppressWarnings("unchecked")
      @NonNull
    public String getTag() {
      return (String) arguments.get("tag");
    }

    @SuppressWarnings("unchecked")
      @NonNull
    public String getProductType() {
      return (String) arguments.get("productType");
    }

    @SuppressWarnings("unchecked")
      @NonNull
    public String getComponentType() {
      return (String) arguments.get("componentType");
    }

    @SuppressWarnings("unchecked")
      @Nullable
    public String getPrimaryColor() {
      // Returns null when the caller passed null for this optional argument.
      return (String) arguments.get("primaryColor");
    }

    @SuppressWarnings("unchecked")
      @Nullable
    public String getPrimaryDarkColor() {
      return (String) arguments.get("primaryDarkColor");
    }

    @SuppressWarnings("unchecked")
      @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
      @Nullable
    public String getStoreId() {
      return (String) arguments.get("storeId");
    }

    @SuppressWarnings("unchecked")
      @Nullable
    public String getCategoryId() {
      return (String) arguments.get("categoryId");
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
      ActionToMoreCharityItemsFragment that = (ActionToMoreCharityItemsFragment) object;
      // Each argument is compared first by key presence and then by value, treating two nulls as
      // equal. The first mismatch returns false.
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
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("storeId") != that.arguments.containsKey("storeId")) {
        return false;
      }
      if (getStoreId() != null ? !getStoreId().equals(that.getStoreId()) : that.getStoreId() != null) {
        return false;
      }
      if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
        return false;
      }
      if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
        return false;
      }
      // Compared last. Two instances of this class always share the same action resource, so this
      // check alone never makes the result false.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Fields are folded in a fixed order with multiplier 31, and a null field adds 0. Because of
      // the order, swapping the values of tag and title usually changes the hash.
      result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
      result = 31 * result + (getProductType() != null ? getProductType().hashCode() : 0);
      result = 31 * result + (getComponentType() != null ? getComponentType().hashCode() : 0);
      result = 31 * result + (getPrimaryColor() != null ? getPrimaryColor().hashCode() : 0);
      result = 31 * result + (getPrimaryDarkColor() != null ? getPrimaryDarkColor().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getStoreId() != null ? getStoreId().hashCode() : 0);
      result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCharityStoreFragmentToMoreCharityItemsFragment(actionId=" + getActionId() + "){"
          + "tag=" + getTag()
          + ", productType=" + getProductType()
          + ", componentType=" + getComponentType()
          + ", primaryColor=" + getPrimaryColor()
          + ", primaryDarkColor=" + getPrimaryDarkColor()
          + ", title=" + getTitle()
          + ", storeId=" + getStoreId()
          + ", categoryId=" + getCategoryId()
          + "}";
    }
  }
}
