/*
 * Java contract between the transactions presenter and a list screen, extending PaymentView. Each
 * page arrives as an ArrayList, along with a haveToSaveInViewModel flag passed through to the
 * screen.
 */
package ui.transactions;

import java.util.ArrayList;

import app.inject.base.PaymentView;
import ir.mimelin.android.data.model.api.transaction.Transaction;

/**
 * A screen that lists the user's transactions page by page (app.transactions.TransactionsPresenter
 * feeds it): showTransactions hands over one page; showLoading and hideLoading bracket a request,
 * and isLoading tells whether one is still running. Java, so Kotlin callers read isLoading as a
 * property while screens implement it as a function.
 */
public interface TransactionListView extends PaymentView {
    void showTransactions(ArrayList<Transaction> data, boolean haveToSaveInViewModel);

    void showLoading();

    void hideLoading();

    boolean isLoading();
}
