/*
 * The single method, inject, acts on an activity that already exists and returns nothing.
 */
package planeticket;

import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity;

/**
 * Entry point of the activity component that member-injects {@link PlaneTicketActivity}.
 */
public interface PlaneTicketActivityInjector {
    void inject(PlaneTicketActivity planeTicketActivity);
}
