/*
 * Parses the special-fields form's arguments from its navigation Bundle. The product is required
 * and must not be null, and the colour is optional. Instances are made only through fromBundle,
 * and both fields are final.
 */
package app.nav.specialfield;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.shop.Product;

/**
 * Arguments of the special-fields form (Safe Args' Args of SpecialFieldFragment): the product
 * whose fields are filled in, and the colour chosen on its page.
 */
public class SpecialFieldFragmentArgs implements NavArgs {
  private final Product product;
  private final String color;

  private SpecialFieldFragmentArgs(Product product, String color) {
    this.product = product;
    this.color = color;
  }

  @NonNull
  public static SpecialFieldFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Sets the class loader so the app's own classes can be restored when the Bundle is read.
    bundle.setClassLoader(SpecialFieldFragmentArgs.class.getClassLoader());
    Product product = (Product) bundle.getSerializable("product");
    // A missing key and a stored null both end here, because getSerializable returns null in
    // either case.
    if (product == null) {
      throw new IllegalArgumentException("Required argument \"product\" is missing or null.");
    }
    // An absent "color" key gives a null colour, which getColor passes on as @Nullable.
    return new SpecialFieldFragmentArgs(product, bundle.getString("color"));
  }

  @NonNull
  public Product getProduct() {
    return product;
  }

  @Nullable
  public String getColor() {
    return color;
  }
}
