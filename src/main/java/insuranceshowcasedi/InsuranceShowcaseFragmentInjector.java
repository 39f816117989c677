/*
 * AppComponentImpl's fragment component implements inject with an empty body, so injecting this
 * fragment sets no fields.
 */
package insuranceshowcasedi;

import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.InsuranceShowcaseFragment;

/**
 * Injection entry point for InsuranceShowcaseFragment (Hilt's generated injector interface; the
 * app component's fragment component implements it).
 */
public interface InsuranceShowcaseFragmentInjector {
    void inject(InsuranceShowcaseFragment fragment);
}
