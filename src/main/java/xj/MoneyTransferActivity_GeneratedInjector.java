/*
 * The component implements it; MoneyTransferActivity passes itself to inject to have its members
 * filled.
 */
package xj;

import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;

/**
 * Entry point of the component that member-injects {@link MoneyTransferActivity}.
 */
public interface MoneyTransferActivity_GeneratedInjector {
    void inject(MoneyTransferActivity moneyTransferActivity);
}
