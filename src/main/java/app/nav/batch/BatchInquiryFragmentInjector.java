/*
 * The DI component implements this member-injection entry point for BatchInquiryFragment.
 */
package app.nav.batch;

import ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchInquiryFragment;

/** Hands the batch inquiry its members (its presenter). */
public interface BatchInquiryFragmentInjector {
  void inject(BatchInquiryFragment fragment);
}
