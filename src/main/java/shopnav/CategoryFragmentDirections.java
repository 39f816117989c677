/*
 * Builds the three navigation actions that leave the category screen. The two that carry data fill
 * a fresh Bundle on each call and wrap it with its id in BundleDirections. The cart action carries
 * no arguments, so it uses ActionOnlyNavDirections, whose argument bundle is empty.
 */
package shopnav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.shop.Product;

/**
 * Navigation actions leaving the category screen (Safe Args' Directions of CategoryFragment).
 */
public class CategoryFragmentDirections {
  private CategoryFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCategoryFragmentToProductDetail(boolean isFromStore,
      @NonNull Product product) {
    Bundle arguments = new Bundle();
    arguments.putBoolean("isFromStore", isFromStore);
    arguments.putSerializable("product", product);
    return new BundleDirections(R.id.action_category_fragment_to_product_detail, arguments);
  }

  @NonNull
  public static NavDirections actionCategoryFragmentToProducts(@NonNull String productType,
      @NonNull String storeId, boolean isFromCart) {
    Bundle arguments = new Bundle();
    arguments.putString("productType", productType);
    arguments.putString("storeId", storeId);
    // isFromCart and isFromStore are plain booleans, so each direction always carries an explicit
    // true or false.
    arguments.putBoolean("isFromCart", isFromCart);
    return new BundleDirections(R.id.action_category_fragment_to_products, arguments);
  }

  @NonNull
  public static NavDirections actionCategoryFragmentToCartFragment() {
    return new ActionOnlyNavDirections(R.id.action_category_fragment_to_cartFragment);
  }

  /**
   * Holds the id and the bundle as given; getArguments hands back that same Bundle each time, so a
   * caller's edits persist.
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
