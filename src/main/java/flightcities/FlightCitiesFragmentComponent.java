/*
 * AppComponentImpl's fragment component implements it by setting the fragment's presenter field to
 * a raw TransferPresenter.
 */
package flightcities;

import ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment;

/**
 * Entry point of the fragment component that member-injects {@link FlightCitiesFragment}.
 */
public interface FlightCitiesFragmentComponent {
    void injectFlightCitiesFragment(FlightCitiesFragment flightCitiesFragment);
}
