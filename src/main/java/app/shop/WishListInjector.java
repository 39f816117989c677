/*
 * Declares a member-injection hook that fills fields of the given fragment.
 */
package app.shop;

import ir.mimelin.android.ui.shop.fragments.purchase.wishlist.WishListFragment;

public interface WishListInjector {
  void inject(WishListFragment fragment);
}
