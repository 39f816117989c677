/*
 * Declares the single inject entry point for a transaction result activity.
 */
package app.transactions.result;

import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity;

public interface TransactionResultActivityInjector {
  void inject(TransactionResultActivity instance);
}
