/*
 * Declares one method that fills the dependencies of a FlightResultFragment.
 */
package flightresult;

import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;

public interface FlightResultFragmentInjector  {
    void inject(FlightResultFragment flightResultFragment);

}
