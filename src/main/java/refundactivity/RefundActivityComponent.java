/*
 * Hilt entry point; the activity component calls it to fill RefundActivity's injected fields.
 */
package refundactivity;

import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity;

/**
 * Entry point of the activity component that member-injects {@link RefundActivity}.
 */
public interface RefundActivityComponent {
    void injectRefundActivity(RefundActivity refundActivity);
}
