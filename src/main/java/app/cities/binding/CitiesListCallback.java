/*
 * Declares one method through which implementers receive a cities-list screen instance.
 */
package app.cities.binding;

import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity;

public interface CitiesListCallback {
    void onCitiesListReady(CitiesListActivity citiesListScreen);
}
