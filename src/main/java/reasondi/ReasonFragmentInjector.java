/*
 * Hilt entry point whose single method fills ReasonFragment's injected fields from the fragment
 * component.
 */
package reasondi;

import ir.mimelin.android.ui.vitrin.flight.refund.reason.ReasonFragment;

/** Injects ReasonFragment (the entry point Hilt generates for it); the fragment component implements it. */
public interface ReasonFragmentInjector {
    void inject(ReasonFragment reasonFragment);
}
