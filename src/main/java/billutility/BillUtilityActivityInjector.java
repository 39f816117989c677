package billutility;

import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity;

/**
 * Entry point of the activity component that member-injects BillUtilityActivity.
 */
public interface BillUtilityActivityInjector {
  void inject(BillUtilityActivity activity);
}
