/*
 * Assigns the given presenter directly to the mPresenter field of an EarnIncomeFragment, without
 * null checks.
 */
package app.income;

import app.cynofen.CynoFenView;

import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment;

public final class EarnIncomeMembersInjector  {
  public static void injectPresenter(EarnIncomeFragment instance,
      CynoFenView<ViewState> presenter) {
    instance.mPresenter = presenter;
  }


}
