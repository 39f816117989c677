package category;

import ir.mimelin.android.ui.shop.fragments.category.CategoryFragment;

/**
 * Injection entry point for CategoryFragment (Hilt's generated injector interface; the app
 * component implements it).
 */
public interface CategoryFragmentComponent {
  void inject(CategoryFragment fragment);
}
