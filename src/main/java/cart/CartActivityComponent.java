package cart;

import ir.mimelin.android.ui.shop.cart.CartActivity;

/**
 * Hilt's injector of CartActivity (Hilt_CartActivity casts the activity component to it).
 */
public interface CartActivityComponent {
    void inject(CartActivity activity);
}
