package app.navigation.ticket;

import ir.mimelin.android.ui.vitrin.flight.myTickets.MyTicketFragment;
import app.transactions.TransactionsView;
import ui.transactions.TransactionListView;

public final class MyTicketFragmentProviderInjector {
    /**
     * Overwrites any presenter the fragment already holds.
     */
    public static void injectProvider(MyTicketFragment fragment, TransactionsView<TransactionListView> presenter){
        fragment.presenter=presenter;
    }
}
