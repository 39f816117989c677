package app.wallet.transactions;

import ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity;

/** Hilt's entry point for the income details screen (named by its Hilt base). */
public interface UserIncomeInfoActivityComponent {
    void injectUserIncomeInfoActivity(UserIncomeInfoActivity activity);
}
