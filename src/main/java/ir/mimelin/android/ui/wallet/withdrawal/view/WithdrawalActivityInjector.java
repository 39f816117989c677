/*
 * Hilt_WithdrawalActivity.injectIfNeeded casts the component to this and calls it once per
 * instance.
 */
package ir.mimelin.android.ui.wallet.withdrawal.view;

/**
 * Entry point of the component that member-injects {@link WithdrawalActivity}.
 */
public interface WithdrawalActivityInjector {
    void injectWithdrawalActivity(WithdrawalActivity withdrawalActivity);
}
