/*
 * One-method contract that receives a MyTicketFragment and returns nothing.
 */
package app.navigation.ticket;

import ir.mimelin.android.ui.vitrin.flight.myTickets.MyTicketFragment;

public interface MyTicketFragmentMembersInjector {
    void injectMembers(MyTicketFragment fragment);

}
