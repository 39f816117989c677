/*
 * Hilt entry point that fills a TransactionsFragment's injected fields.
 */
package ui.transactions;

import ir.mimelin.android.ui.transactions.view.TransactionsFragment;

/**
 * The component's entry point that injects a TransactionsFragment's members.
 */
public interface TransactionsInjector {
    void inject(TransactionsFragment fragment);
}
