/*
 * Declares a member-injection hook that fills fields of the given activity.
 */
package app.information;

import ir.mimelin.android.ui.information.InformationActivity;

public interface InformationInjector {
  void inject(InformationActivity activity);
}
