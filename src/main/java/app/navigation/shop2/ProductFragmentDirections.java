/*
 * Static factories for every action that leaves the product screen. Each factory that takes
 * arguments fills a new Bundle and wraps it with its action id in BundleDirections; the cart
 * action carries no arguments. The key names must match what each destination reads, for example
 * ProductFragmentArgs, SpecialFieldFragmentArgs and ProductsPhotosFragmentArgs.
 */
package app.navigation.shop2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.element.Element;
import ir.mimelin.android.data.model.api.shop.Product;
import ir.mimelin.android.data.model.api.shop.Specification;

/**
 * Navigation actions leaving the product screen (Safe Args' Directions of ProductFragment).
 */
public class ProductFragmentDirections {
  private ProductFragmentDirections() {
  }

  /**
   * Reopens the product screen on top of itself with another product, using the same "product" and
   * "isFromStore" keys that ProductFragmentArgs.fromBundle reads.
   */
  @NonNull
  public static NavDirections actionProductFragmentSelf(boolean isFromStore, @NonNull Product product) {
    Bundle arguments = new Bundle();
    arguments.putBoolean("isFromStore", isFromStore);
    arguments.putSerializable("product", product);
    return new BundleDirections(R.id.action_productFragment_self, arguments);
  }

  /**
   * Passes the product type, the store id and whether the store was reached from the cart, each
   * under its own key.
   */
  @NonNull
  public static NavDirections actionProductFragmentToStoreFragment(@NonNull String productType,
      @NonNull String storeId, boolean isFromCart) {
    Bundle arguments = new Bundle();
    arguments.putString("productType", productType);
    arguments.putString("storeId", storeId);
    arguments.putBoolean("isFromCart", isFromCart);
    return new BundleDirections(R.id.action_productFragment_to_storeFragment, arguments);
  }

  /**
   * ActionOnlyNavDirections gives an empty argument Bundle.
   */
  @NonNull
  public static NavDirections actionProductFragmentToCartFragment() {
    return new ActionOnlyNavDirections(R.id.action_productFragment_to_cartFragment);
  }

  /**
   * Uses the keys "product" and "color" that SpecialFieldFragmentArgs.fromBundle reads; a null
   * colour stays null there.
   */
  @NonNull
  public static NavDirections actionProductFragmentToSpecialFieldsFragment(@NonNull Product product,
      @Nullable String color) {
    Bundle arguments = new Bundle();
    arguments.putSerializable("product", product);
    arguments.putString("color", color);
    return new BundleDirections(R.id.action_productFragment_to_specialFieldsFragment, arguments);
  }

  /**
   * The specifications go in as a Parcelable array, so Specification has to be Parcelable for this
   * to compile.
   */
  @NonNull
  public static NavDirections actionProductFragmentToProductSpecificationFragment(
      @NonNull Specification[] specifications) {
    Bundle arguments = new Bundle();
    arguments.putParcelableArray("specifications", specifications);
    return new BundleDirections(R.id.action_productFragment_to_productSpecificationFragment, arguments);
  }

  /**
   * Puts the array as a Serializable under "images" and the tapped index under "position".
   * ProductsPhotosFragmentArgs reads both back and copies the array element by element.
   */
  @NonNull
  public static NavDirections actionProductFragmentToProductsPhotosFragment(@NonNull Element[] images,
      int position) {
    Bundle arguments = new Bundle();
    arguments.putSerializable("images", images);
    arguments.putInt("position", position);
    return new BundleDirections(R.id.action_productFragment_to_productsPhotosFragment, arguments);
  }

  /**
   * Holds an action id and a ready-made Bundle. getArguments returns that same Bundle instance on
   * every call, so a change made through one call shows up in later calls.
   */
  private static final class BundleDirections implements NavDirections {
    private final int actionId;
    private final Bundle arguments;

    BundleDirections(int actionId, Bundle arguments) {
      this.actionId = actionId;
      this.arguments = arguments;
    }

    @Override
    public int getActionId() {
      return actionId;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      return arguments;
    }
  }
}
