/*
 * Contract for supplying a StoreFragment's dependencies through a single inject call.
 */
package app.feature.paging;

import ir.mimelin.android.ui.shop.fragments.store.StoreFragment;

public interface StoreInjector {
    void inject(StoreFragment fragment);
}
