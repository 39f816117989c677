/*
 * One-method contract that receives a RecentPaymentActivity and returns nothing.
 */
package app.injection.payment;

import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity;

public interface RecentPaymentActivityMembersInjector {
    void injectMembers(RecentPaymentActivity activity);

}
