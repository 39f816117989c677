package billself;

import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity;

/**
 * Entry point of the activity component that member-injects BillActivity.
 */
public interface BillActivityInjector {
  void injectBillActivity(BillActivity activity);
}
