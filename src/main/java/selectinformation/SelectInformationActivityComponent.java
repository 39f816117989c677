/*
 * Hilt entry point; the activity component implements it to fill SelectInformationActivity's
 * injected fields.
 */
package selectinformation;

import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity;

/**
 * Entry point of the activity component that member-injects {@link SelectInformationActivity}.
 */
public interface SelectInformationActivityComponent {
    void injectSelectInformationActivity(SelectInformationActivity selectInformationActivity);
}
