/*
 * AppComponentImpl's fragment component implements it by setting the fragment's presenter to a raw
 * ZenmeNoImpl.
 */
package incomeinjection;

import ir.mimelin.android.ui.income.self.view.IncomeFragment;

/**
 * The fragment component is cast to this interface to inject IncomeFragment.
 */
public interface IncomeFragmentComponent {
  void injectIncomeFragment(IncomeFragment incomeFragment);
}
