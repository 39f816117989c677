/*
 * Has a single inject method; ShopActivity's fields are filled only when the component calls it.
 */
package app.shop2;

import ir.mimelin.android.ui.shop.self.ShopActivity;

/**
 * Injection entry point for ShopActivity (Hilt's generated injector interface; the app component
 * implements it).
 */
public interface ShopInjector {
    void inject(ShopActivity activity);
}
