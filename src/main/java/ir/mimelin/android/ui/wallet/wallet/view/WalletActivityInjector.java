package ir.mimelin.android.ui.wallet.wallet.view;

/**
 * Hilt entry point of WalletActivity.
 */
public interface WalletActivityInjector {
    /**
     * Implementations fill in the injected members of the given activity.
     */
    void injectWalletActivity(WalletActivity activity);
}
