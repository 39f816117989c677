/*
 * Declares one contract method that performs injection into a given MoreShopItemsFragment
 * instance.
 */
package app.navigation.shop;

import ir.mimelin.android.ui.shop.fragments.moreIShopItems.MoreShopItemsFragment;

public interface MoreShopItemsFragmentInjector { void injectMoreShopItemsFragment(MoreShopItemsFragment moreShopItemsFragment);
}
