/*
 * Assigns the given TransactionsContract to the activity's mPresenter field, replacing any earlier
 * value; a null provider is stored as is.
 */
package app.injection.payment;

import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity;

import app.transactions2.TransactionsContract;

public final class RecentPaymentActivityProviderInjector {
    public static void injectProvider(RecentPaymentActivity activity, TransactionsContract<TransactionListener> provider){
        activity.mPresenter=provider;
    }
}
