/*
 * Contract with a single method, inject, which takes the BaseCharityActivity to be filled.
 */
package ui.charity;

import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity;

public interface BaseCharityActivityInjector {
  void inject(BaseCharityActivity activity);
}
