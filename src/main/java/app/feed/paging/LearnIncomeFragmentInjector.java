package app.feed.paging;

import ir.mimelin.android.ui.income.tabs.learn.LearnIncomeFragment;

/**
 * Hilt's entry point for the income screen's learn tab (named by its Hilt base).
 */
public interface LearnIncomeFragmentInjector {
    void inject(LearnIncomeFragment fragment);
}
