package app.inject.moneytransfer;

import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment;

public interface MoneyTransferInitiateFragment_GeneratedInjector {
    /**
     * Dependency injection entry that fills the first money transfer step's fields.
     */
    void inject(MoneyTransferInitiateFragment fragment);
}
