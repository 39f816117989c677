/*
 * Declares one callback that fills a SolraVia fragment's dependencies.
 */
package app.solravia.args;

import ir.mimelin.android.ui.vitrin.charities.recurrent.solraVia.SolraViaFragment;

public interface SolraViaInjector {
    void injectSolraViaFragment(SolraViaFragment fragment);
}
