/*
 * AppComponentImpl's activity component implements it, setting only FlightActivity's base activity
 * fields.
 */
package flights;

import ir.mimelin.android.ui.vitrin.flight.FlightActivity;

/**
 * Entry point of the activity component that member-injects {@link FlightActivity}.
 */
public interface FlightActivityInjector {
    void inject(FlightActivity flightActivity);
}
