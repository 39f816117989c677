package flightresult;

import presenter.FlightResultPresenter;
import presenter.PresenterView;

import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;

public final class FlightResultMembersInjector
    {
  public static void injectPresenter(FlightResultFragment instance,
      FlightResultPresenter<PresenterView> presenter) {
    instance.presenter = presenter;
  }
}
