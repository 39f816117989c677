/*
 * Its single method fills the fragment's injected fields from the component's bindings.
 */
package app.address3;

import ir.mimelin.android.ui.shop.cart.deliver.DeliverMethodInfoFragment;

/**
 * Hilt's injector of the checkout's delivery screen (Hilt_DeliverMethodInfoFragment calls it).
 */
public interface DeliverMethodInfoFragmentComponent {
    void inject(DeliverMethodInfoFragment fragment);
}
