/*
 * Hilt entry point whose method fills a ShopShowcaseFragment's injected fields.
 */
package shopshowcase;

import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment;

/**
 * Component that fills the injectable fields of a ShopShowcaseFragment.
 */
public interface ShopShowcaseFragmentInjector {
  void inject(ShopShowcaseFragment fragment);
}
