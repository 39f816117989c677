package app.injection.payment;

import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity;

/**
 * Entry point of the component that member-injects {@link RecentPaymentActivity}.
 */
public interface RecentPaymentActivity_GeneratedInjector {
    void injectMembers(RecentPaymentActivity activity);
}
