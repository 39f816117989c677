/*
 * Hilt entry point; the fragment component implements inject, which fills ResultRefundFragment's
 * injected fields.
 */
package resultrefunddi;

import ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.ResultRefundFragment;

/**
 * Injects ResultRefundFragment (the entry point Hilt generates for it); the fragment component
 * implements it.
 */
public interface ResultRefundFragmentInjector {
    void inject(ResultRefundFragment resultRefundFragment);
}
