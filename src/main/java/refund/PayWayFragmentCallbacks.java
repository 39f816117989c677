/*
 * Writes the given refund presenter straight into a PayWayFragment's mPresenter field.
 */
package refund;

import ir.mimelin.android.ui.vitrin.flight.refund.pay_way.PayWayFragment;

public final class PayWayFragmentCallbacks {
    public static void setCallback(PayWayFragment instance,
            RefundPresenter<RefundActionView> installedMethod) {
        instance.mPresenter = installedMethod;
    }
}
