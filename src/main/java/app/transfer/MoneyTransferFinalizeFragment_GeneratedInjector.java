/*
 * A one-method entry point; the fragment's injected fields stay unset until the component's inject
 * is called with it.
 */
package app.transfer;

import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment;

public interface MoneyTransferFinalizeFragment_GeneratedInjector {
    /**
     * Dependency injection entry that fills the card details step's fields.
     */
    void inject(MoneyTransferFinalizeFragment fragment);
}
