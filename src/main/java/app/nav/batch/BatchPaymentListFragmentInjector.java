/*
 * The DI component implements this member-injection entry point for BatchPaymentListFragment.
 */
package app.nav.batch;

import ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchPaymentListFragment;

/** Hands the batch payment list its members (its presenter). */
public interface BatchPaymentListFragmentInjector {
  void inject(BatchPaymentListFragment fragment);
}
