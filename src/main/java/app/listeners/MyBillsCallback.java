/*
 * Declares one method through which implementers receive a bills fragment instance.
 */
package app.listeners;

import ir.mimelin.android.ui.vitrin.bill.myBills.MyBillsFragment;

public interface MyBillsCallback {
    void onFragmentReady(MyBillsFragment fragmentScreen);
}
