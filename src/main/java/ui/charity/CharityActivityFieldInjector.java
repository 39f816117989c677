/*
 * Assigns the given MobileNetPresenter to the activity's mPresenter field; the activity must be
 * non-null, and a null presenter is stored as is.
 */
package ui.charity;

import presenter.MobileNetPresenter;

import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity;

public final class CharityActivityFieldInjector {
  public static void injectCharityField(BaseCharityActivity baseCharityActivityField,
      MobileNetPresenter charity) {
    baseCharityActivityField.mPresenter = charity;
  }
}
