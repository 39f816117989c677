package app.navigation.shop2;

import ir.mimelin.android.ui.shop.fragments.product.ProductFragment;

/**
 * Injection entry point for ProductFragment (Hilt's generated injector interface; the app
 * component implements it).
 */
public interface ProductFragmentInjector {
  void injectProductFragment(ProductFragment fragment);
}
