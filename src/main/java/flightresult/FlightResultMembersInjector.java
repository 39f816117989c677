package flightresult;

import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;

public final class FlightResultMembersInjector
    {
  public static void injectPresenter(FlightResultFragment instance,
      FlightResultMvpPresenter<ContextExtensions> presenter) {
    instance.presenter = presenter;
  }
}
