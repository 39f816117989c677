/*
 * Declares injection of dependencies into a PayWayFragment.
 */
package refund;

import ir.mimelin.android.ui.vitrin.flight.refund.pay_way.PayWayFragment;

public interface PayWayFragmentInjector {
    void inject(PayWayFragment fragment);
}
