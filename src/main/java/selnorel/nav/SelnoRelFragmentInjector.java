/*
 * Contract for supplying a SelnoRelFragment's dependencies through one inject call.
 */
package selnorel.nav;

import ir.mimelin.android.ui.vitrin.bill.inquiry.SelnoRelFragment;

public interface SelnoRelFragmentInjector {
    void inject(SelnoRelFragment fragment);
}
