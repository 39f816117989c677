/*
 * Stores the given TransactionsView in the fragment's presenter field, replacing any earlier value
 * without a null check.
 */
package app.navigation.ticket;

import ir.mimelin.android.ui.vitrin.flight.myTickets.MyTicketFragment;

public final class MyTicketFragmentProviderInjector {
    public static void injectProvider(MyTicketFragment fragment, app.transactions.TransactionsView<ui.transactions.TransactionListView> presenter){
        fragment.presenter=presenter;
    }
}
