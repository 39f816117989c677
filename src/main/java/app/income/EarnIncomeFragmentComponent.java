/*
 * Declares one method that fills the dependencies of an EarnIncomeFragment.
 */
package app.income;

import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment;

public interface EarnIncomeFragmentComponent  {
  void inject(EarnIncomeFragment earnIncomeFragment);
}
