/*
 * Declares one callback that fills the given NavigateToSelleLio fragment's dependencies.
 */
package app.sellelio.args;

import ir.mimelin.android.ui.vitrin.moneytransfer.navigateToSelleLio.NavigateToSelleLioFragment;

public interface NavigateToSelleLioInjector {
    void injectNavigateToSelleLioFragment(NavigateToSelleLioFragment fragment);
}
