package app.inject.bill;

import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity;

/**
 * Entry point of the activity component that member-injects AddBillActivity.
 */
public interface AddBillInjector {
  void inject(AddBillActivity activity);
}
