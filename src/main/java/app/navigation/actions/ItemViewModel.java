/*
 * A data-bound offer row calls this with its OfferData when the row is tapped.
 */
package app.navigation.actions;

import app.model3.OfferData;

/**
 * Receives a tap on a third-party insurance offer row (the viewModel variable of CardBinding).
 */
public interface ItemViewModel {
  void onOfferSelected(OfferData offer);
}
