/*
 * A data-bound offer item calls this with the offer it shows when the offer is tapped.
 */
package app.nav.actions;

import app.insurance.carbody2.CarBodyOfferResponse;

/**
 * Receives a tap on a car-body insurance offer (the listener variable of DetailBinding).
 */
public interface OfferSelectionListener {
  void onOfferSelected(CarBodyOfferResponse.CompanyOffer offer);
}
