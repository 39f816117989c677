/*
 * Assigns the given presenter directly to the presenter field of a FlightResultFragment, without
 * any checks.
 */
package flightresult;

import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;

public final class FlightResultMembersInjector
    {
  public static void injectPresenter(FlightResultFragment instance,
      presenter.FlightResultPresenter<presenter.PresenterView> presenter) {
    instance.presenter = presenter;
  }
}
