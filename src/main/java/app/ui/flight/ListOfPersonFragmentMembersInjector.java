/*
 * Declares one method that injects members into a ListOfPersonFragment instance.
 */
package app.ui.flight;

import ir.mimelin.android.ui.vitrin.flight.refund.list_of_person.ListOfPersonFragment;

public interface ListOfPersonFragmentMembersInjector {
    void injectListOfPersonFragment(ListOfPersonFragment listOfPersonFragment);
}
