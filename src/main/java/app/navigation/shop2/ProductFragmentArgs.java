/*
 * Parses the product screen's arguments from its navigation Bundle. The product is required, and
 * isFromStore is optional and defaults to false. A missing product and a null product fail with
 * two different messages, so the log shows which of the two happened.
 */
package app.navigation.shop2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.shop.Product;

/**
 * Arguments of the product screen (Safe Args' Args of ProductFragment): the product shown, and
 * whether it was opened from a store's page.
 */
public class ProductFragmentArgs implements NavArgs {
  private final Product product;
  private final boolean isFromStore;

  private ProductFragmentArgs(Product product, boolean isFromStore) {
    this.product = product;
    this.isFromStore = isFromStore;
  }

  @NonNull
  public static ProductFragmentArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(ProductFragmentArgs.class.getClassLoader());
    // Checked before the read, because getSerializable alone cannot tell a missing key from a
    // stored null.
    if (!bundle.containsKey("product")) {
      throw new IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue");
    }
    Product product = (Product) bundle.getSerializable("product");
    // The key is present but holds null, for example when it was put with a null value.
    if (product == null) {
      throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
    }
    // getBoolean returns false when "isFromStore" is absent.
    return new ProductFragmentArgs(product, bundle.getBoolean("isFromStore", false));
  }

  @NonNull
  public Product getProduct() {
    return product;
  }

  public boolean getIsFromStore() {
    return isFromStore;
  }
}
