package billphone;

import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity;

/**
 * Entry point of the activity component that member-injects BillPhoneActivity.
 */
public interface BillPhoneActivityInjector {
  void inject(BillPhoneActivity activity);
}
