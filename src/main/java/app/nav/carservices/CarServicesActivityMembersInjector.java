/*
 * Single-method injector that fills the injectable fields of CarServicesActivity when the activity
 * component calls it.
 */
package app.nav.carservices;

import ir.mimelin.android.ui.venesh.view.CarServicesActivity;

/**
 * The activity component is cast to this interface to inject CarServicesActivity.
 */
public interface CarServicesActivityMembersInjector {
  void injectMembers(CarServicesActivity carServicesActivity);
}
