/*
 * Hands an airport search presenter to a cities-list screen by assigning the screen's presenter
 * field directly.
 */
package app.cities.binding;

import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity;

public final class CitiesListBinder {
    public static void bindCallback(CitiesListActivity citiesListScreen, AirportSearchContract<AirportSearchView> presenter) {
        citiesListScreen.presenter = presenter;
    }
}
