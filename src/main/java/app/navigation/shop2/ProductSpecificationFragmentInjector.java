package app.navigation.shop2;

import ir.mimelin.android.ui.shop.fragments.product.ProductSpecificationFragment;

/**
 * Member-injection entry point of the product's specifications screen (Hilt's
 * ProductSpecificationFragment_GeneratedInjector).
 */
public interface ProductSpecificationFragmentInjector {
    void injectProductSpecificationFragment(ProductSpecificationFragment fragment);
}
