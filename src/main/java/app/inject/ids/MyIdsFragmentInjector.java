/*
 * Declares one contract method that performs injection into a given MyIdsFragment instance.
 */
package app.inject.ids;

import ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment;

public interface MyIdsFragmentInjector { void injectFragment(MyIdsFragment myIdsFragment);
}
