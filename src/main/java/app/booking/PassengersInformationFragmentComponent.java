/*
 * Its single method fills the fragment's injected fields from the bindings of the component that
 * implements it.
 */
package app.booking;

import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment;

/**
 * Entry point of the fragment component that member-injects {@link PassengersInformationFragment}.
 */
public interface PassengersInformationFragmentComponent {
    void injectPassengersInformationFragment(PassengersInformationFragment passengersInformationFragment);
}
