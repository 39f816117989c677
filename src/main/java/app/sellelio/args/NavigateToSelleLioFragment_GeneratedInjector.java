/*
 * Declares the single inject method through which the DI component fills a
 * NavigateToSelleLioFragment's injected fields.
 */
package app.sellelio.args;

import ir.mimelin.android.ui.vitrin.moneytransfer.navigateToSelleLio.NavigateToSelleLioFragment;

public interface NavigateToSelleLioFragment_GeneratedInjector {
    /**
     * Dependency injection entry that fills the bank portal step's fields.
     */
    void inject(NavigateToSelleLioFragment fragment);
}
